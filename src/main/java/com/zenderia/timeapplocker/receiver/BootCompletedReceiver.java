/*
 * Handles two system broadcasts: after boot it starts DetectorService so locking resumes, and on
 * shutdown it writes the process-wide remaining lock time held in RemainingDuration into shared
 * preferences under "LockDuration", which DetectorService reads back when it is created.
 */
package com.zenderia.timeapplocker.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.util.Log;

import com.zenderia.timeapplocker.model.RemainingDuration;
import com.zenderia.timeapplocker.service.DetectorService;

public class BootCompletedReceiver extends BroadcastReceiver {

    private static final String TAG = BootCompletedReceiver.class.getSimpleName();
    private static final String LOCKED_APP = null;
    private RemainingDuration mRemaining;
    private SharedPreferences mPrefrences;

    @Override
    public void onReceive(Context context, Intent intent) {

        mPrefrences = context.getSharedPreferences(LOCKED_APP, Context.MODE_PRIVATE);

        // Both actions are tested in turn with case-insensitive matching, and an intent carrying
        // neither action only opens the preferences.
        if (intent.getAction().equalsIgnoreCase(Intent.ACTION_BOOT_COMPLETED)) {
            Log.d(TAG, "------ Service Started, After Boot -----");
            context.startService(new Intent(context, DetectorService.class));
        }
        if (intent.getAction().equalsIgnoreCase(Intent.ACTION_SHUTDOWN)) {
            mRemaining = RemainingDuration.getInstance();
            Log.d(TAG, "Remaining Time : " + mRemaining.getmTimeDuration());
            mPrefrences.edit().remove("LockDuration");
            // The stored value is whatever the static duration holds in this process; a fresh
            // instance shares it, so zero is saved if nothing set it since the process started.
            mPrefrences.edit().putLong("LockDuration", mRemaining.getmTimeDuration()).commit();

            Log.d(TAG, "------ Phone is going to switch off -----");
        }
    }
}
