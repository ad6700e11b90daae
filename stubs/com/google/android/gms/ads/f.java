/*
 * Stand-in for the ad SDK's banner view (the ad service is not rebuilt here). It shows a plain
 * placeholder once an ad is loaded; a() resumes it (shown), b() pauses it (hidden) and c()
 * destroys it (gone for good).
 */
package com.google.android.gms.ads;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

public class f extends TextView {

    private String adUnitId;

    private boolean destroyed;

    public f(Context context) {
        super(context);
        setVisibility(View.INVISIBLE);
    }

    public void setAdUnitId(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public void setAdSize(AdSize adSize) {
        // The placeholder has one size.
    }

    public void loadAd(AdRequest request) {
        if (destroyed) return;
        setText("Ad " + adUnitId);
        setVisibility(View.VISIBLE);
    }

    public void a() {
        if (!destroyed && getText().length() > 0) setVisibility(View.VISIBLE);
    }

    public void b() {
        if (!destroyed) setVisibility(View.INVISIBLE);
    }

    public void c() {
        destroyed = true;
        setVisibility(View.GONE);
    }

}
