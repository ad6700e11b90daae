/*
 * Wraps one smart banner ad and passes lifecycle calls on to it. The constructor loads at once:
 * when the device is online it creates the AdView, adds it to the given container with the given
 * layout params, then sends a plain ad request. When offline, no view is created, adView stays
 * null, and destroy, resume and pause do nothing. The wrapper therefore never retries a load
 * later; a new AdBanner is needed for another attempt.
 */
package com.tordevo.android.support.ads;

import android.content.Context;
import android.view.ViewGroup;

import com.tordevo.android.support.Condition;
import com.tordevo.android.support.utils.NetworkUtils;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;

public class AdBanner implements AdLifecycle {

    private Context context;
    private String adUnitId;
    private AdView adView;
    private long loadTime;

    private Condition condition;

    public AdBanner(Context context, ViewGroup container, ViewGroup.LayoutParams lp, String adUnitId) {
        setup(context, container, lp, adUnitId);
    }

    private void setup(Context context, ViewGroup container, ViewGroup.LayoutParams lp, String adUnitId) {
        this.context = context;
        this.adUnitId = adUnitId;
        loadAd(container, lp);
        loadTime = System.currentTimeMillis() - 30 * 1000;
    }

    private void loadAd(ViewGroup container, ViewGroup.LayoutParams lp) {
        if (condition != null && condition.isSatisfied()) return;

        // Online status comes from NetworkUtils, which relies on App.getInstance having been set
        // in onCreate.
        if (NetworkUtils.isOnline()) {
            adView = new AdView(context);
            adView.setAdUnitId(adUnitId);
            adView.setAdSize(AdSize.SMART_BANNER);
            // The view is attached before the request is sent, and nothing here removes it again
            // if no ad arrives.
            container.addView(adView, lp);

            AdRequest adRequest = new AdRequest.Builder().build();
            adView.loadAd(adRequest);
        }
    }

    /**
     * Called when leaving the activity
     */
    @Override
    public void destroy() {
        if (adView != null) adView.destroy();
    }

    /**
     * Called when returning to the activity
     */
    @Override
    public void resume() {
        if (adView != null) adView.resume();
    }

    /**
     * Called when leaving the activity
     */
    @Override
    public void pause() {
        if (adView != null) adView.pause();
    }

}
