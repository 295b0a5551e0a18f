/*
 * Shows a list of launchable installed apps, lets the user pick some, and saves the picks with a
 * lock duration before moving to LockedAppActivity. The duration arrives as the "Duration" extra
 * from MainActivity. LoadApplications builds the ApplicationAdapter off the UI thread and attaches
 * it when done. The select-all checkbox and the static updateSelectAllOtion keep the adapter's
 * check state and the checkbox in step. On confirmation the picks are written to shared
 * preferences, and the back arrow or the back key starts a new MainActivity.
 */
package com.zenderia.timeapplocker.main;

import android.app.Activity;
import android.app.ListActivity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.CheckBox;
import android.widget.ImageButton;
import android.widget.Toast;

import com.zenderia.timeapplocker.R;
import com.zenderia.timeapplocker.adapter.ApplicationAdapter;
import com.zenderia.timeapplocker.model.CustomApplicationInfo;
import com.zenderia.timeapplocker.utils.CustomAlertDialog;

import java.util.ArrayList;
import java.util.List;

public class LockingActivity extends ListActivity {

	private static final String TAG = LockingActivity.class.getSimpleName();
	private static final String LOCKED_APP = null;

	private ImageButton mImgBtnOK;
	private ImageButton mImgBtnBack;
	/**
	 * Static so that the static updateSelectAllOtion can reach it; it holds the checkbox of the
	 * most recently created instance.
	 */
	private static CheckBox mCheckAll;

	private Context mContext;
	private long mDurationInMilliSecond;
	private SharedPreferences mPreferences;

	private PackageManager packageManager = null;
	private List<ApplicationInfo> applist = null;
	private List<String> mSeletedApps = null;

	private ApplicationAdapter listadaptor = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_locking);

		packageManager = getPackageManager();
		mContext = this;

		Bundle extras = getIntent().getExtras();
		// MainActivity starts this screen only after checking that the duration is non-zero.
		mDurationInMilliSecond = extras.getLong("Duration");

		mImgBtnOK = (ImageButton) findViewById(R.id.img_btn_locking_app);
		mImgBtnBack = (ImageButton) findViewById(R.id.img_btn_back_Exceptions);
		mCheckAll = (CheckBox) findViewById(R.id.check_all);

		mImgBtnBack.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent iLockedApp = new Intent(mContext, MainActivity.class);
				startActivity(iLockedApp);
				finish();
			}
		});

		mCheckAll.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				
				// Pushes the new state into the adapter's static select-all flag, then
				// notifyDataSetChanged redraws the rows so they show it.
				ApplicationAdapter.setCheckAll(mCheckAll.isChecked());
				listadaptor.notifyDataSetChanged();
				
			}
		});

		// The load runs asynchronously, so the adapter is not built yet when the next lines run;
		// the handlers below read the selection only when clicked.
		new LoadApplications().execute();
		// Taken once here; the OK handler checks and saves whatever this list holds at click time.
		mSeletedApps = ApplicationAdapter.getSelectedApps();
		Log.d(TAG, "============ " + mSeletedApps);

		mImgBtnOK.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// With nothing picked, a toast asks for a selection and nothing is saved;
				// otherwise a confirm dialog decides.
				if (mSeletedApps.isEmpty()) {
					Toast.makeText(mContext, "Please, Select Apps to lock",
							Toast.LENGTH_LONG).show();
				} else {
					final CustomAlertDialog dialog = new CustomAlertDialog(
							(Activity) mContext);
					dialog.show();
					dialog.yes.setOnClickListener(new OnClickListener() {

						@Override
						public void onClick(View v) {

							Log.d(TAG, "============ " + mSeletedApps);

							mPreferences = getSharedPreferences(LOCKED_APP,
									MODE_PRIVATE);
							Editor editor = mPreferences.edit();
							int i = 0;
							// Save selected apps
							for (String apps : mSeletedApps) {
								// Pre-increment makes keys start at Apps_1: picks [a, b] are saved
								// as Apps_1=a, Apps_2=b, with List_Size=2.
								editor.putString("Apps_" + ++i, apps);
								Log.d(TAG, "++++++" + i + "+++" + apps);
							}
							// Save List Size
							editor.putInt("List_Size", mSeletedApps.size());
							Log.d(TAG, "++++++List Size+++"
									+ mSeletedApps.size());

							// Save Lock Duration
							editor.putLong("LockDuration", mDurationInMilliSecond);
							// commit writes synchronously, so the picks and duration are stored
							// before the next screen is started.
							editor.commit();

							Intent iLockedApp = new Intent(mContext,
									LockedAppActivity.class);
							startActivity(iLockedApp);
							finish();

							Log.d(TAG,
									"*************List of Selected Apps****************");
							Log.d(TAG, "APPS : " + mSeletedApps.toString());

							dialog.dismiss();
						}

					});
					dialog.no.setOnClickListener(new OnClickListener() {

						@Override
						public void onClick(View v) {
							dialog.dismiss();
						}
					});

				}

			}
		});

	}

	/*
	 * Go back to the main screen instead of leaving the app.
	 */
	@Override
	public void onBackPressed() {
		Intent iLockedApp = new Intent(mContext, MainActivity.class);
		startActivity(iLockedApp);
		finish();
	}

	/*
	 * Keep only applications that can be launched
	 */
	private List<ApplicationInfo> checkForLaunchIntent(
			List<ApplicationInfo> list) {
		ArrayList<ApplicationInfo> applist = new ArrayList<ApplicationInfo>();
		for (ApplicationInfo info : list) {
			try {
				// Keeps only packages that have a launch intent, dropping one name by
				// case-insensitive match; an exception for one entry is printed, that entry is
				// skipped, and the loop carries on.
				if (null != packageManager
						.getLaunchIntentForPackage(info.packageName) && (!info.packageName.equalsIgnoreCase("com.zenderia.timeapplocker.main"))) {
					applist.add(info);
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return applist;
	}

	/*
	 * Getting all installed Apps
	 */
	private List<CustomApplicationInfo> getAppsData() {
		// GET_META_DATA returns all installed applications, and checkForLaunchIntent narrows them
		// before any label or icon is loaded.
		applist = checkForLaunchIntent(packageManager
				.getInstalledApplications(PackageManager.GET_META_DATA));

		List<CustomApplicationInfo> mAllApps = new ArrayList<CustomApplicationInfo>();

		for (ApplicationInfo i : applist) {
			Log.d(TAG, "Package Name:" + i.packageName);

			// A second package name is excluded here, so labels and icons are loaded only for apps
			// that pass both filters.
			if (!i.packageName.equalsIgnoreCase("com.zenderia.timeapplocker")) {
				mAllApps.add(get(i.loadLabel(packageManager), i.packageName,
						i.loadIcon(packageManager)));
			}
		}

		return mAllApps;
	}

	private CustomApplicationInfo get(CharSequence apps, String pack,
			Drawable icon) {
		return new CustomApplicationInfo(apps, pack, icon);
	}

	private class LoadApplications extends AsyncTask<Void, Void, Void> {
		private ProgressDialog progress = null;

		@Override
		protected Void doInBackground(Void... params) {

			// Runs on a worker thread, so the slow label and icon loading in getAppsData stays off
			// the UI thread; the adapter is attached later.
			listadaptor = new ApplicationAdapter(LockingActivity.this,
					R.layout.application_list, getAppsData());
			return null;
		}

		@Override
		protected void onCancelled() {
			super.onCancelled();
		}

		@Override
		protected void onPostExecute(Void result) {

			// Runs on the UI thread after doInBackground, so the list gets the finished adapter
			// and the dialog opened in onPreExecute is closed.
			setListAdapter(listadaptor);
			progress.dismiss();
			super.onPostExecute(result);

		}

		@Override
		protected void onPreExecute() {

			progress = ProgressDialog.show(LockingActivity.this, null,
					"Loading Installed Application...");
			super.onPreExecute();
		}

	}

	/*
	 * Checked All Adapter Upadater
	 */
	public static void updateSelectAllOtion(boolean[] selectionStatus) {
		// Val stays true only if every entry is true, and an empty array leaves it true. For
		// example, {true, false, true} unchecks the box and {true, true} checks it.
		boolean Val = true;
		for (int i = 0; i < selectionStatus.length; i++) {

			if (selectionStatus[i] == false) {
				Val = false;
			}

		}
		if (Val == true) {
			mCheckAll.setChecked(true);
		} else {
			mCheckAll.setChecked(false);
		}

	}

}
