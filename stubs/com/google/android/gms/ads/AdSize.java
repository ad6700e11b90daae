/*
 * Stand-in for the ad SDK's banner sizes (the ad service is not rebuilt here): f is the banner
 * size that AdBanner asks for.
 */
package com.google.android.gms.ads;

public final class AdSize {

    public static final AdSize f = new AdSize();

    private AdSize() { }

}
