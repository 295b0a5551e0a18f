/*
 * Help dialog with no title bar whose single close button dismisses it, the dialog acting as its
 * own click listener.
 */
package com.zenderia.timeapplocker.utils;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Button;

import com.zenderia.timeapplocker.R;

/**
 * Tells how to use the app; its button closes it.
 */
public class CustomDialogClass extends Dialog implements View.OnClickListener {

    public CustomDialogClass(Activity activity) {
        super(activity);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Has to run before setContentView, since a window feature cannot be requested once
        // content is added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.custom_dialog);
        Button close = (Button) findViewById(R.id.close);
        close.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        dismiss();
    }
}
