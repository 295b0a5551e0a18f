/*
 * Stand-in for AdMob's AdSize (Google Mobile Ads SDK), which no registry here serves: only the
 * banner size that the app asks for.
 */
package com.google.android.gms.ads;

public class AdSize {

    public static final AdSize BANNER = new AdSize();

    private AdSize() {
    }
}
