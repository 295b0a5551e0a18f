package com.zenderia.timeapplocker.utils;

import android.app.Activity;
import android.widget.LinearLayout;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;

public class AdUtility {

    private static String ADUNITID = "YOUR_ADMOB_AD_UNIT_ID";

    /**
     * Puts an AdMob banner into the given layout and loads an ad into it.
     *
     * @param activity Activity that shows the banner
     * @param layout   Layout that holds the banner
     */
    public static void loadAdmodAd(Activity activity, LinearLayout layout) {

        AdView adView = new AdView(activity);
        adView.setAdSize(AdSize.BANNER);
        adView.setAdUnitId(ADUNITID);
        layout.addView(adView);
        adView.loadAd(new AdRequest.Builder().build());
    }
}
