/*
 * Runs the active lock. It reads the locked package names and lock length from SharedPreferences,
 * builds their rows on a background task, and then counts the lock down once per second.
 * DetectorService is started in onCreate, and each tick publishes the remaining milliseconds
 * through the RemainingDuration singleton. When the timer ends, the service is stopped, all the
 * preferences are cleared, and control returns to MainActivity. The countdown begins only after
 * the list has loaded, from the task's onPostExecute.
 */
package com.zenderia.timeapplocker.main;

import android.annotation.SuppressLint;
import android.app.ListActivity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.util.Log;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.appnext.appnextsdk.Appnext;
import com.zenderia.timeapplocker.R;
import com.zenderia.timeapplocker.adapter.SelectedApplicationAdapter;
import com.zenderia.timeapplocker.model.CustomApplicationInfo;
import com.zenderia.timeapplocker.model.RemainingDuration;
import com.zenderia.timeapplocker.service.DetectorService;
import com.zenderia.timeapplocker.utils.AdUtility;
import com.zenderia.timeapplocker.utils.MyAppNextAds;

import java.util.ArrayList;
import java.util.List;

public class LockedAppActivity extends ListActivity {

    private static final String TAG = LockedAppActivity.class.getSimpleName();
    private TextView mTotalTime;
    private TextView mRemainigntime;
    private List<ApplicationInfo> mApplicationList;
    private SelectedApplicationAdapter mSelectedListAdaptor = null;
    private ArrayList<String> mSelectedApps;
    private SharedPreferences mPreferences;
    private static final String LOCKED_APP = null;
    private PackageManager mPackageManager = null;
    private long mDurationInMilliSecond;
    private Context mContext;
    private RemainingDuration mRemaining;
    private long mRemainingDurationInMilliSecond;
    private Appnext mAppNext;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_loked_app);
        mPackageManager = getPackageManager();
        mContext = this;
        mAppNext = MyAppNextAds.getIntance(this);
        LinearLayout layout = (LinearLayout) findViewById(R.id.advertisinglayout);
        AdUtility.loadAdmodAd(this, layout);
        mSelectedApps = new ArrayList<String>();
        mRemaining = RemainingDuration.getInstance();
        mPreferences = getSharedPreferences(LOCKED_APP, MODE_PRIVATE);
        // Names are stored under keys Apps_1 through Apps_n, counting from 1, with n stored under
        // List_Size; with no stored size the loop reads nothing and no apps are listed.
        int mListSize = mPreferences.getInt("List_Size", 0);
        Log.d(TAG, "---Size List :" + mListSize);
        // With no stored LockDuration this is 0, and the timer started later finishes at once,
        // clearing the preferences and opening MainActivity.
        mDurationInMilliSecond = mPreferences.getLong("LockDuration", 0);
        // Starts equal to the full duration until the first tick replaces it.
        mRemainingDurationInMilliSecond = mDurationInMilliSecond;
        Log.d(TAG, "---Duration :" + mDurationInMilliSecond);
        for (int i = 1; i <= mListSize; i++) {
            String mApp = mPreferences.getString("Apps" + "_" + i, "");
            mSelectedApps.add(mApp);
            Log.d(TAG, "---Apps :" + mApp);
        }

        Log.d(TAG, "--------------Apps Name List --------------");
        for (String apps : mSelectedApps) {
            Log.d(TAG, "Apps Name : " + apps);

        }
        initUI();
        new LoadApplications().execute((Void[]) null);
        startService(new Intent(this, DetectorService.class));
    }

    private void initUI() {
        mTotalTime = (TextView) findViewById(R.id.total_time);
        mRemainigntime = (TextView) findViewById(R.id.rem_time);
    }

    @SuppressLint("InlinedApi")
    private void countDowntimer() {
        CountDownTimer mCount = new CountDownTimer(mDurationInMilliSecond, 1000) {

            @Override
            public void onTick(long millisUntilFinished) {
                // Splits the remaining time into hours, minutes and seconds; for example,
                // 5,025,000 ms gives 5025 s, 1 hour, 1425 / 60 = 23 minutes and 45 seconds, shown
                // as 01 : 23 : 45.
                int seconds = (int) (millisUntilFinished / 1000);
                int minutes = seconds % 3600 / 60;
                int hours = seconds / 3600;
                seconds = seconds % 60;

                mRemainigntime.setText(String.format("%02d : %02d : %02d", hours, minutes, seconds));

                // The shared remaining time is taken from millisUntilFinished, then published
                // through RemainingDuration.
                mRemainingDurationInMilliSecond = millisUntilFinished;
                mRemaining.setmTimeDuration(mRemainingDurationInMilliSecond);
            }

            @Override
            public void onFinish() {
                // Ends the lock: the detector stops, every key in these preferences is cleared
                // (names, size and duration), and the shared remaining time drops to 0 before
                // MainActivity opens.
                LockedAppActivity.this.stopService(new Intent(mContext, DetectorService.class));
                mPreferences.edit().clear().commit();
                mSelectedApps.clear();
                mRemaining.setmTimeDuration(0);
                Intent iLockedApp = new Intent(mContext, MainActivity.class);
                startActivity(iLockedApp);
                LockedAppActivity.this.finish();
            }
        };
        mCount.start();

        // Shows only the hours and minutes of the full duration and drops the seconds; for
        // example, 5,400,000 ms gives 5400 s and 01 : 30.
        mTotalTime.setText(String.format("%02d : %02d",
                mDurationInMilliSecond / 1000 / 3600,
                mDurationInMilliSecond / 1000 % 3600 / 60));
    }

    @Override
    protected void onResume() {
        mAppNext.showBubble();
        super.onResume();
    }
    
    /**
     * super is not called, so back does not finish the activity; it only hides the ad bubble.
     */
    @Override
    public void onBackPressed() {
        mAppNext.hideBubble();
    }
    /**
     * Keeps only apps that have a launch intent and whose package matches a locked name, ignoring
     * case; a name stored twice adds the app twice. An exception for one package is printed and
     * that package is skipped.
     */
    private List<ApplicationInfo> checkForLaunchIntent(List<ApplicationInfo> list) {
        ArrayList<ApplicationInfo> applist = new ArrayList<ApplicationInfo>();
        for (ApplicationInfo info : list) {
            try {

                if (mPackageManager.getLaunchIntentForPackage(info.packageName) != null) {
                    for (String apps : mSelectedApps) {

                        if (info.packageName.equalsIgnoreCase(apps))
                            applist.add(info);
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return applist;
    }

    private List<CustomApplicationInfo> getSelectedAppsData() {
        // Loads a label and an icon for each kept app; it is called from the background task's
        // doInBackground.
        mApplicationList = checkForLaunchIntent(mPackageManager.getInstalledApplications(PackageManager.GET_META_DATA));
        List<CustomApplicationInfo> mAllApps = new ArrayList<CustomApplicationInfo>();

        for (ApplicationInfo i : mApplicationList) {
            mAllApps.add(get(i.loadLabel(mPackageManager), i.packageName, i.loadIcon(mPackageManager)));
        }
        return mAllApps;
    }

    private CustomApplicationInfo get(CharSequence loadLabel, String pack, Drawable drawable) {

        return new CustomApplicationInfo(loadLabel, pack, drawable);

    }

    /**
     * Shows a progress dialog on the UI thread and builds the adapter off it. Back on the UI
     * thread, it sets the adapter, dismisses the dialog and starts the countdown. progress is
     * assigned in onPreExecute, which runs before onPostExecute dismisses it.
     */
    private class LoadApplications extends AsyncTask<Void, Void, Void> {

        private ProgressDialog progress = null;

        @Override
        protected Void doInBackground(Void... params) {
            mSelectedListAdaptor = new SelectedApplicationAdapter(LockedAppActivity.this,
                    R.layout.loked_application_list, getSelectedAppsData());
            return null;
        }

        @Override
        protected void onCancelled() {
            super.onCancelled();
        }

        @Override
        protected void onPostExecute(Void result) {
            super.onPostExecute(result);
            setListAdapter(mSelectedListAdaptor);
            progress.dismiss();
            countDowntimer();
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            progress = ProgressDialog.show(LockedAppActivity.this, null, "Loading Selected Application...");
        }
    }
}
