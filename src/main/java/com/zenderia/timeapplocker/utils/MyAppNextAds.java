package com.zenderia.timeapplocker.utils;

import android.content.Context;

import com.appnext.appnextsdk.Appnext;

public class MyAppNextAds {

    private static String APPID = "YOUR_APPNEXT_APP_ID";

    /**
     * A Static Method to get Appnext AD INSTANCE
     *
     * @param context Context used to create the ad instance
     * @return Appnext Ad Instance
     */
    public static Appnext getIntance(Context context) {

        // A fresh Appnext instance is built on every call; nothing is cached between calls.
        Appnext appnext = new Appnext(context);
        appnext.setAppID(APPID);

        return appnext;
    }
}
