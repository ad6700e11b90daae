/*
 * Stand-in for the ad SDK's request builder (the ad service is not rebuilt here): a() builds the
 * request.
 */
package com.google.android.gms.ads;

public class d_2 {

    public AdRequest a() {
        return new AdRequest();
    }

}
