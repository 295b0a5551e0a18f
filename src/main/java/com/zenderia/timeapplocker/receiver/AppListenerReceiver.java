/*
 * Reacts to any broadcast it is registered for by opening LockedAppActivity, adding
 * FLAG_ACTIVITY_NEW_TASK because a receiver's context has no activity task to launch into.
 */
package com.zenderia.timeapplocker.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.zenderia.timeapplocker.main.LockedAppActivity;

public class AppListenerReceiver extends BroadcastReceiver {


    @Override
    public void onReceive(Context context, Intent intent) {

        Intent i = new Intent(context, LockedAppActivity.class);
        i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(i);

    }
}
