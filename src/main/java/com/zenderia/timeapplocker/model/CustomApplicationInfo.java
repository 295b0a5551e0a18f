package com.zenderia.timeapplocker.model;

import android.graphics.drawable.Drawable;

/**
 * One installed app as the lists show it: its label, package name and icon.
 */
public class CustomApplicationInfo {

    private CharSequence mAppsName;
    private String mPackageName;
    private Drawable mIcon;

    public CustomApplicationInfo(CharSequence mAppsName, String mPackageName, Drawable mIcon) {
        this.mAppsName = mAppsName;
        this.mPackageName = mPackageName;
        this.mIcon = mIcon;
    }

    public CharSequence getmAppsName() {
        return mAppsName;
    }

    public String getmPackageName() {
        return mPackageName;
    }

    public Drawable getmIcon() {
        return mIcon;
    }
}
