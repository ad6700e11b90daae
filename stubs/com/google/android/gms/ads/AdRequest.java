/*
 * Stand-in for the ad SDK's ad request (the ad service is not rebuilt here): an empty request
 * that d_2 builds and f.loadAd takes.
 */
package com.google.android.gms.ads;

public class AdRequest {

    AdRequest() { }

}
