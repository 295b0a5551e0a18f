/*
 * Stand-in for AdMob's AdView (Google Mobile Ads SDK), which no registry here serves. Ad services
 * are not rebuilt: it is an empty layout that loads nothing and only logs the request.
 */
package com.google.android.gms.ads;

import android.content.Context;
import android.util.Log;
import android.widget.FrameLayout;

public class AdView extends FrameLayout {

    private static final String TAG = "AdView";
    private String mAdUnitId;

    public AdView(Context context) {
        super(context);
    }

    public void setAdSize(AdSize adSize) {
    }

    public void setAdUnitId(String adUnitId) {
        mAdUnitId = adUnitId;
    }

    public void loadAd(AdRequest request) {
        Log.d(TAG, "loadAd " + mAdUnitId);
    }
}
