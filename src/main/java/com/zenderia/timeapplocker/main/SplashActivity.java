/*
 * Shows the splash layout, then after a fixed pause on the main thread starts MainActivity and
 * finishes itself, so the splash does not stay on the back stack.
 */
package com.zenderia.timeapplocker.main;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.zenderia.timeapplocker.R;

/**
 * Shows the app's name briefly, then opens MainActivity and closes itself.
 */
public class SplashActivity extends Activity {

    private static final String TAG = SplashActivity.class.getSimpleName();
    /**
     * Pause in milliseconds, two seconds; HelpActivityTest idles the main looper for exactly this
     * long before it expects MainActivity.
     */
    private static final long SPLASH_TIME_OUT = 2000;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);
        Log.d(TAG, "---Start Splash Activity--");
        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {

            @Override
            public void run() {
                Intent i = new Intent(SplashActivity.this, MainActivity.class);
                startActivity(i);
                // Finishing here means back from MainActivity cannot return to the splash.
                finish();
            }
        }, SPLASH_TIME_OUT);
    }
}
