/*
 * Stand-in for AdMob's AdRequest (Google Mobile Ads SDK), which no registry here serves: an empty
 * request made by its Builder.
 */
package com.google.android.gms.ads;

public class AdRequest {

    private AdRequest() {
    }

    public static class Builder {

        public AdRequest build() {
            return new AdRequest();
        }
    }
}
