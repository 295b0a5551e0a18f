/*
 * Sends boot and shutdown broadcasts to the app: boot must start DetectorService, and shutdown
 * must write the shared remaining time into LockDuration.
 */
package com.zenderia.timeapplocker.receiver;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import com.zenderia.timeapplocker.model.RemainingDuration;
import com.zenderia.timeapplocker.service.DetectorService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class BootCompletedReceiverTest {

    private final Application app = RuntimeEnvironment.getApplication();

    private void send(String action) {
        app.sendBroadcast(new Intent(action));
        // Registered receivers run on the main looper, so it is idled for the broadcast to be
        // handled before the asserts.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void bootStartsTheGuardAndShutdownSavesTheRemainingTime() {
        send(Intent.ACTION_BOOT_COMPLETED);
        assertEquals(DetectorService.class.getName(),
                shadowOf(app).getNextStartedService().getComponent().getClassName());

        // The singleton's value at shutdown, here 1234000 ms, is what the saved LockDuration must
        // equal.
        RemainingDuration.getInstance().setmTimeDuration(1234000L);
        send(Intent.ACTION_SHUTDOWN);
        assertEquals(1234000L, app.getSharedPreferences((String) null, 0).getLong("LockDuration", 0));
    }
}
