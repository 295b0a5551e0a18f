/*
 * Tests the foreground-app guard against a faked task list. The service polls on its own thread in
 * real time, so the tests sleep and count APP_LOCKED broadcasts instead of idling a looper. The
 * locked package, and Settings too, must draw broadcasts only while a lock is saved and the
 * service is alive.
 */
package com.zenderia.timeapplocker.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import com.zenderia.timeapplocker.main.LockedAppActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowActivityManager;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class DetectorServiceTest {

    private final Application app = RuntimeEnvironment.getApplication();
    private final ShadowActivityManager am =
            shadowOf((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE));

    /**
     * Replaces the running tasks with a single task whose top activity belongs to the given
     * package.
     */
    private void showOnTop(String packageName) {
        ActivityManager.RunningTaskInfo task = new ActivityManager.RunningTaskInfo();
        task.topActivity = new ComponentName(packageName, packageName + ".Main");
        am.setTasks(List.of(task));
    }

    /** Lets stale passes of the polling thread end, then counts the lock broadcasts of 600 ms. */
    private int lockBroadcastsAfterSettling() throws InterruptedException {
        // The 300 ms let a pass begun under the previous top app finish before the broadcasts are
        // cleared and counted.
        Thread.sleep(300);
        shadowOf(app).clearBroadcastIntents();
        return lockBroadcasts();
    }

    private int lockBroadcasts() throws InterruptedException {
        Thread.sleep(600);
        int count = 0;
        for (Intent intent : shadowOf(app).getBroadcastIntents()) {
            // Only the lock action counts; any other broadcast is ignored.
            count += "android.intent.action.APP_LOCKED".equals(intent.getAction()) ? 1 : 0;
        }
        return count;
    }

    @Test
    public void lockedAppOnTopIsSentBackToTheLockScreenUntilTheServiceStops() throws Exception {
        app.getSharedPreferences((String) null, 0).edit().putString("Apps_1", "com.example.alpha")
                .putInt("List_Size", 1).putLong("LockDuration", 60000L).commit();
        showOnTop("com.example.alpha");

        ServiceController<DetectorService> service = Robolectric.buildService(DetectorService.class).create();
        // Calling create alone already opens the lock screen, before any start command.
        assertEquals(LockedAppActivity.class.getName(),
                shadowOf(app).getNextStartedActivity().getComponent().getClassName());
        service.startCommand(0, 1);
        assertTrue(lockBroadcasts() > 0);
        // Once the main looper runs, the lock screen is started again, with
        // FLAG_ACTIVITY_NEW_TASK, as any start from outside an activity needs.
        shadowOf(Looper.getMainLooper()).idle();
        Intent lockScreen = shadowOf(app).getNextStartedActivity();
        assertEquals(LockedAppActivity.class.getName(), lockScreen.getComponent().getClassName());
        assertTrue((lockScreen.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);
        // The locked package's background processes were asked to be killed.
        assertEquals("com.example.alpha", am.getBackgroundPackage());

        showOnTop("com.example.other");
        assertEquals(0, lockBroadcastsAfterSettling());
        // Settings is guarded too, although it is not in the saved list.
        showOnTop("com.android.settings");
        assertTrue(lockBroadcasts() > 0);

        service.destroy();
        assertEquals(0, lockBroadcastsAfterSettling());
    }

    @Test
    public void withNoLockSavedNothingOpensAndNothingIsWatched() throws Exception {
        showOnTop("com.android.settings");
        Robolectric.buildService(DetectorService.class).create().startCommand(0, 1);
        // With no saved lock, create opens nothing and Settings on top draws no broadcast.
        assertNull(shadowOf(app).getNextStartedActivity());
        assertEquals(0, lockBroadcasts());
    }
}
