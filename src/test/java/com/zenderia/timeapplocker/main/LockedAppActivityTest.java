/*
 * Checks the lock screen end to end. It lists the saved packages that are installed, starts
 * DetectorService and counts down from LockDuration. It ignores back, and after the full time it
 * reopens MainActivity, stops the service and clears the saved lock.
 */
package com.zenderia.timeapplocker.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.SharedPreferences;
import android.os.Looper;
import android.os.SystemClock;
import android.widget.ListAdapter;
import android.widget.TextView;

import com.zenderia.timeapplocker.R;
import com.zenderia.timeapplocker.TestApps;
import com.zenderia.timeapplocker.model.CustomApplicationInfo;
import com.zenderia.timeapplocker.model.RemainingDuration;
import com.zenderia.timeapplocker.service.DetectorService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class LockedAppActivityTest {

    @Test
    public void listsTheLockedAppsCountsDownAndEndsTheLock() {
        Application app = RuntimeEnvironment.getApplication();
        TestApps.install("com.example.alpha", "Alpha", true);
        TestApps.install("com.example.beta", "Beta", true);
        SharedPreferences prefs = app.getSharedPreferences((String) null, 0);
        // Two packages are saved, and com.example.gone is not installed, so the list should hold
        // only beta; 5400000 ms is 90 minutes, shown as 01 : 30.
        prefs.edit().putString("Apps_1", "com.example.beta").putString("Apps_2", "com.example.gone")
                .putInt("List_Size", 2).putLong("LockDuration", 5400000L).commit();

        // Tasks are held so that loading does not run inside setup; the clock start is taken after
        // setup, and the list is loaded only then.
        TestApps.pauseTasks();
        LockedAppActivity activity = Robolectric.buildActivity(LockedAppActivity.class).setup().get();
        long start = SystemClock.elapsedRealtime();
        TestApps.runTasks();
        assertEquals(DetectorService.class.getName(),
                shadowOf(app).getNextStartedService().getComponent().getClassName());
        ListAdapter list = activity.getListAdapter();
        assertEquals(1, list.getCount());
        assertEquals("com.example.beta", ((CustomApplicationInfo) list.getItem(0)).getmPackageName());
        assertEquals("01 : 30", ((TextView) activity.findViewById(R.id.total_time)).getText().toString());

        ShadowLooper looper = shadowOf(Looper.getMainLooper());
        looper.idleFor(Duration.ofSeconds(61));
        String remaining = ((TextView) activity.findViewById(R.id.rem_time)).getText().toString();
        // Taking 61 seconds off 5400 s leaves 5339 s, that is 1 h 28 min 59 s; the pattern accepts
        // 50 to 59 seconds, so the exact alignment of the tick does not matter.
        assertTrue(remaining, remaining.matches("01 : 28 : 5\\d"));
        long published = RemainingDuration.getInstance().getmTimeDuration();
        long left = 5400000L - (SystemClock.elapsedRealtime() - start);
        // The shared RemainingDuration must lie within one second above the real time left,
        // measured from the clock start taken after setup.
        assertTrue(published + " published, " + left + " left", published >= left && published < left + 1000);

        activity.onBackPressed();
        // Back is swallowed while the lock runs.
        assertFalse(activity.isFinishing());

        looper.idleFor(Duration.ofMinutes(90));
        assertTrue(activity.isFinishing());
        assertEquals(MainActivity.class.getName(),
                shadowOf(app).getNextStartedActivity().getComponent().getClassName());
        assertEquals(DetectorService.class.getName(),
                shadowOf(app).getNextStoppedService().getComponent().getClassName());
        assertFalse(prefs.contains("List_Size"));
    }
}
