/*
 * Stand-in for the Appnext SDK's Appnext class, which no registry here serves. Ad services are
 * not rebuilt: it shows no bubble and only logs the calls that the app makes.
 */
package com.appnext.appnextsdk;

import android.content.Context;
import android.util.Log;

public class Appnext {

    private static final String TAG = "Appnext";
    private String mAppId;

    public Appnext(Context context) {
    }

    public void setAppID(String appId) {
        mAppId = appId;
    }

    public void showBubble() {
        Log.d(TAG, "showBubble " + mAppId);
    }

    public void hideBubble() {
        Log.d(TAG, "hideBubble " + mAppId);
    }
}
