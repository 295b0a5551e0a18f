package com.zenderia.timeapplocker.utils;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.view.Window;
import android.widget.Button;

import com.zenderia.timeapplocker.R;

/**
 * Asks whether to lock the ticked apps. The caller sets the listeners of yes and no after show(),
 * which has built the views by then.
 */
public class CustomAlertDialog extends Dialog {

    public Button yes;
    public Button no;

    public CustomAlertDialog(Activity activity) {
        super(activity);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.custom_alert_dialog);
        yes = (Button) findViewById(R.id.yes);
        no = (Button) findViewById(R.id.no);
    }
}
