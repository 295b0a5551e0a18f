/*
 * Runs the app-locking watch: on creation it loads the locked package list from shared
 * preferences, saved as "List_Size" plus keys "Apps_1" to "Apps_n", opens LockedAppActivity and
 * raises a running flag, or stops itself if no list was saved. On start a background thread polls
 * the top task every 200 ms while that flag holds, and when the foreground package matches a
 * locked app or the system settings package it broadcasts an APP_LOCKED action and passes that
 * package to ActivityManager.restartPackage. The volatile mStatus flag is shared between the
 * service and the thread, and onDestroy clears it to end the loop.
 */
package com.zenderia.timeapplocker.service;

import android.app.ActivityManager;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.IBinder;
import android.os.Looper;
import android.util.Log;

import com.zenderia.timeapplocker.main.LockedAppActivity;

import java.util.ArrayList;
import java.util.List;

public class DetectorService extends Service {

    private static final String TAG = "DetectorService";
    private static final String LOCKED_APP = null;
    private ArrayList<String> mSelectedApps;
    /**
     * Written on the service's main thread and read by the polling thread on every pass, hence
     * volatile so the loop sees the change.
     */
    private volatile boolean mStatus = false;
    private CheckRunningActivity mChecker;
    private SharedPreferences mPreferences;

    @Override
    public IBinder onBind(Intent intent) {
        throw new UnsupportedOperationException("Not yet implemented");
    }

    @Override
    public void onCreate() {

        mPreferences = getSharedPreferences(LOCKED_APP, Context.MODE_PRIVATE);
        mSelectedApps = new ArrayList<>();

        if (mPreferences.contains("List_Size")) {
            int mListSize = mPreferences.getInt("List_Size", 0);
            Log.d(TAG, "---Size List :" + mListSize);
            long mDurationInMilliSecond = mPreferences.getLong("LockDuration", 0);
            Log.d(TAG, "---Duration :" + mDurationInMilliSecond);

            // Keys are 1-based, so a List_Size of 3 reads Apps_1, Apps_2 and Apps_3; a missing key
            // adds an empty string.
            for (int i = 1; i <= mListSize; i++) {
                String mApp = mPreferences.getString("Apps_" + i, "");
                mSelectedApps.add(mApp);
                Log.d(TAG, "---Apps :" + mApp);
            }
            Log.d(TAG, "--------------Apps Name List --------------");
            for (String apps : mSelectedApps) {
                Log.d(TAG, "Apps Name : " + apps);
            }

            Intent i = new Intent(this, LockedAppActivity.class);
            i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(i);
            // Set before onStart runs, so the polling thread started there enters its loop.
            mStatus = true;
        } else {
            stopSelf();
        }
    }

    @Override
    public void onStart(Intent intent, int startId) {
        // Only the first start request spawns the polling thread.
        if (mChecker == null) {
            mChecker = new CheckRunningActivity(DetectorService.this);
            mChecker.start();
        }
    }

    @Override
    public void onDestroy() {
        mStatus = false;
        new CheckRunningActivity(DetectorService.this).start();

    }

    class CheckRunningActivity extends Thread {

        ActivityManager am = null;
        Context context = null;

        public CheckRunningActivity(Context con) {
            context = con;
            am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        }

        @Override
        public void run() {
            Looper.prepare();
            while (mStatus) {
                List<ActivityManager.RunningTaskInfo> taskInfo = am.getRunningTasks(1);
                try {
                    // The 200 ms pause sets the polling rate; the task list was read before the
                    // pause, so the check acts on the top app as it was then.
                    sleep(200);
                }
                catch (InterruptedException e) {
                    e.printStackTrace();
                }

                String currentRunningPackage = taskInfo.get(0).topActivity.getPackageName();
                Log.d(TAG, "Launched App Package:: " + currentRunningPackage);
                for (String apps : mSelectedApps) {

                    Log.d(TAG, "Locked App Package:: " + apps);

                    // One broadcast per pass, acting on the foreground app; none when the list is
                    // empty.
                    if (currentRunningPackage.equalsIgnoreCase(apps) || currentRunningPackage.equalsIgnoreCase("com.android.settings")) {
                        Intent i = new Intent();
                        i.setAction("android.intent.action.APP_LOCKED");
                        sendBroadcast(i);
                        am.restartPackage(currentRunningPackage);
                        break;

                    }
                }
            }
        }
    }

}
