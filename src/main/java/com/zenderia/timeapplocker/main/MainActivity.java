/*
 * Lets the user set a lock duration of 0 to 11 hours and 0 to 59 minutes with wrapping step
 * buttons. It converts the duration to milliseconds and hands it to LockingActivity as the
 * "Duration" extra. initUI must run before addOnClickListener, since the listeners attach to the
 * views it looks up. An ad banner is loaded into a layout, and an Appnext bubble is shown on each
 * resume and hidden on back. An info button opens a dialog.
 */
package com.zenderia.timeapplocker.main;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.appnext.appnextsdk.Appnext;
import com.zenderia.timeapplocker.R;
import com.zenderia.timeapplocker.utils.AdUtility;
import com.zenderia.timeapplocker.utils.CustomDialogClass;
import com.zenderia.timeapplocker.utils.MyAppNextAds;

public class MainActivity extends Activity {

	private static final String TAG = MainActivity.class.getSimpleName();
	private ImageButton mImgBtbSelectApps;
	private ImageButton mImgBtnHrsIncrement;
	private ImageButton mImgBtnHrsDecrement;
	private ImageButton mImgBtnMntIncrement;
	private ImageButton mImgBtnMntDecrement;
	private ImageButton mImgBtnInfo;
	private TextView mHours;
	private TextView mMinuts;

	private Context mContext;
	private long mDurationInMilliSecond;
	/**
	 * The values shown on screen; hours stays in 0..11 and minute in 0..59 because the step
	 * buttons wrap.
	 */
	private int hours = 0;
	private int minute = 0;
	/**
	 * These feed the duration; they start at 0 and change only when a step button is pressed.
	 */
	private int selectedHours;
	private int selectedMinute;
	private Appnext mAppNext;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main);
		mContext = this;
		initUI();

		mAppNext = MyAppNextAds.getIntance(this);

		LinearLayout layout = (LinearLayout) findViewById(R.id.advertisinglayout);
		AdUtility.loadAdmodAd(this, layout);

		// %02d pads to two digits, so 0 shows as 00 and 7 as 07.
		mHours.setText(String.format("%02d", hours));
		mMinuts.setText(String.format("%02d", minute));

		addOnClickListener();

	}

	@Override
	protected void onResume() {
		mAppNext.showBubble();
		super.onResume();
	}

	@Override
	public void onBackPressed() {
		// Hides the bubble first, then finishes this screen directly instead of running the
		// default back handling.
		mAppNext.hideBubble();
		finish();
	}

	/*
	 * UI Element Initialization.
	 */
	public void initUI() {
		mImgBtbSelectApps = (ImageButton) findViewById(R.id.img_btn_start);
		mImgBtnHrsIncrement = (ImageButton) findViewById(R.id.imb_btn_increment_hrs);
		mImgBtnHrsDecrement = (ImageButton) findViewById(R.id.imb_btn_decrement_hrs);
		mImgBtnMntIncrement = (ImageButton) findViewById(R.id.imb_btn_increment_mnt);
		mImgBtnMntDecrement = (ImageButton) findViewById(R.id.imb_btn_decrement_mnt);
		mImgBtnInfo = (ImageButton)findViewById(R.id.info);
		mHours = (TextView) findViewById(R.id.hours);
		mMinuts = (TextView) findViewById(R.id.minut);
	}

	/*
	 * Add Onclick Listener
	 */
	public void addOnClickListener() {

		mImgBtbSelectApps.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {

				changeInMilliSecond();
				System.out.println(mDurationInMilliSecond);
				Log.d(TAG, "----------------" + mDurationInMilliSecond);

				// A zero duration (00:00) shows a toast and stays here. Otherwise this screen is
				// finished, so leaving LockingActivity starts a new MainActivity with both
				// counters back at zero.
				if (mDurationInMilliSecond != 0) {
					Intent intent = new Intent(mContext, LockingActivity.class);
					intent.putExtra("Duration", mDurationInMilliSecond);
					startActivity(intent);
					finish();

				} else {
					Toast.makeText(mContext, "Please, Set Lock Duration",
							Toast.LENGTH_LONG).show();
				}

			}
		});

		mImgBtnHrsIncrement.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {

				// At 11, a further step wraps to 0 rather than going to 12.
				if (hours < 11) {
					mHours.setText(String.format("%02d", ++hours));
				} else {
					hours = 0;
					mHours.setText(String.format("%02d", hours));
				}

				// selectedHours is read back from the shown text, so it always matches hours; it is
				// set only by these buttons.
				selectedHours = Integer.valueOf(mHours.getText().toString());

			}
		});

		mImgBtnHrsDecrement.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {

				if (hours > 0) {
					mHours.setText(String.format("%02d", --hours));
				} else {
					// Stepping down from 0 wraps to 11.
					hours = 11;
					mHours.setText(String.format("%02d", hours));
				}
				selectedHours = Integer.valueOf(mHours.getText().toString());

			}
		});

		mImgBtnMntIncrement.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {

				// Minutes wrap the same way: 59 steps up to 0, and 0 steps down to 59 in the
				// decrement handler.
				if (minute < 59) {
					mMinuts.setText(String.format("%02d", ++minute));
				} else {
					minute = 0;
					mMinuts.setText(String.format("%02d", minute));
				}
				selectedMinute = Integer.valueOf(mMinuts.getText().toString());
			}
		});

		mImgBtnMntDecrement.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {

				if (minute > 0) {
					mMinuts.setText(String.format("%02d", --minute));
				} else {
					minute = 59;
					mMinuts.setText(String.format("%02d", minute));
				}
				selectedMinute = Integer.valueOf(mMinuts.getText().toString());

			}
		});

		mImgBtnInfo.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				CustomDialogClass cdd = new CustomDialogClass((Activity) mContext);
				cdd.show();
				
			}
		});

	}

	/*
	 * Convert Hours and minute to millisecond
	 */

	private void changeInMilliSecond() {

		// Int arithmetic is enough, since the largest value, 11 h 59 min, is 39,600,000 +
		// 3,540,000 = 43,140,000 ms. For example, 2 h 30 min gives 7,200,000 + 1,800,000 =
		// 9,000,000 ms.
		mDurationInMilliSecond = (selectedHours * 60 * 60 * 1000)
				+ (selectedMinute * 60 * 1000);

	}

}
