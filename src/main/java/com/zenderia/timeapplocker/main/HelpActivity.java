/*
 * Shows an intro the first time it runs and otherwise forwards straight to SplashActivity. The
 * first-run flag lives in the PreferenceForIntro preferences. On the first run, the proceed button
 * swaps in screen_2 and then screen_3, and a further click opens SplashActivity and finishes this
 * activity.
 */
package com.zenderia.timeapplocker.main;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import com.zenderia.timeapplocker.R;
import com.zenderia.timeapplocker.utils.CustomDialogClass;

public class HelpActivity extends Activity {

    private static final String TAG = HelpActivity.class.getSimpleName();
    private SharedPreferences mPrefrencesForIntro;
    CustomDialogClass dialog;
    private Button mBtnProceed;
    /**
     * Counts proceed clicks: 0 shows screen_2, 1 shows screen_3, and any later click leaves the
     * intro.
     */
    private int mCounter = 0;
    private ImageView mImgHelp;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_help);
        Log.d(TAG, "---Start Help Activity--");
        mPrefrencesForIntro = getSharedPreferences("PreferenceForIntro", MODE_PRIVATE);
        mBtnProceed = (Button) findViewById(R.id.proceed);
        mImgHelp = (ImageView) findViewById(R.id.img_view);
        if (mPrefrencesForIntro.getBoolean("FirstFtart", true)) {
            // The flag is cleared and committed before the intro is shown, so quitting midway
            // still skips it on the next launch.
            SharedPreferences.Editor editor = mPrefrencesForIntro.edit();
            editor.putBoolean("FirstFtart", false);
            editor.commit();

            mBtnProceed.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    if (mCounter == 0) {
                        mImgHelp.setImageResource(R.drawable.screen_2);
                        mBtnProceed.setText("Next >>");
                        mCounter++;
                    }
                    else if (mCounter == 1) {
                        mImgHelp.setImageResource(R.drawable.screen_3);
                        mBtnProceed.setText("Start Apps Locker >>");
                        mCounter++;
                    }
                    else {
                        Intent i = new Intent(HelpActivity.this, SplashActivity.class);
                        startActivity(i);
                        finish();
                    }
                }
            });
        }
        else {
            // Later runs start SplashActivity and finish this activity, so it is not left on the
            // back stack.
            Intent i = new Intent(HelpActivity.this, SplashActivity.class);
            startActivity(i);
            finish();
        }
    }
}
