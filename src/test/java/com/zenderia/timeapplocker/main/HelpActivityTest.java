/*
 * Drives the first-run tour through the app's launcher intent and checks the hand-off from the
 * splash to MainActivity. The tour test also shows that a finished tour is remembered, since a
 * second launch of HelpActivity skips straight to SplashActivity.
 */
package com.zenderia.timeapplocker.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.widget.Button;
import android.widget.ImageView;

import com.zenderia.timeapplocker.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class HelpActivityTest {

    private final Application app = RuntimeEnvironment.getApplication();

    /**
     * Resolves the launcher intent of the app's own package and asserts that it targets
     * HelpActivity, so the tests also fail if the manifest's launcher entry moves.
     */
    private HelpActivity launch() {
        Intent launcher = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        assertEquals(HelpActivity.class.getName(), launcher.getComponent().getClassName());
        return Robolectric.buildActivity(HelpActivity.class, launcher).setup().get();
    }

    private int shownImage(HelpActivity activity) {
        ImageView image = activity.findViewById(R.id.img_view);
        // Robolectric records the resource each drawable was loaded from, which lets the test tell
        // the screens apart by id.
        return shadowOf(image.getDrawable()).getCreatedFromResId();
    }

    @Test
    public void launcherIntentStartsTheTourOnItsFirstScreen() {
        HelpActivity activity = launch();
        assertEquals(R.drawable.screen_1, shownImage(activity));
        assertTrue(activity.findViewById(R.id.proceed).isShown());
    }

    @Test
    public void tourShowsThreeScreensThenSplashAndLaterLaunchesSkipIt() {
        HelpActivity activity = launch();
        Button proceed = activity.findViewById(R.id.proceed);
        proceed.performClick();
        assertEquals(R.drawable.screen_2, shownImage(activity));
        // The button label changes with the screen: the second screen reads Next >>, and the third
        // names the start of the app.
        assertEquals("Next >>", proceed.getText().toString());
        proceed.performClick();
        assertEquals(R.drawable.screen_3, shownImage(activity));
        assertEquals("Start Apps Locker >>", proceed.getText().toString());
        proceed.performClick();
        assertEquals(SplashActivity.class.getName(),
                shadowOf(app).getNextStartedActivity().getComponent().getClassName());
        assertTrue(activity.isFinishing());

        // A new instance after the tour finishes at once and starts SplashActivity again, without
        // showing screen one.
        HelpActivity later = launch();
        assertTrue(later.isFinishing());
        assertEquals(SplashActivity.class.getName(),
                shadowOf(app).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void splashOpensMainActivityAfterItsPause() {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        assertEquals(null, shadowOf(app).getNextStartedActivity());
        // Two seconds of looper time match the splash pause; before that, no activity has been
        // started.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertEquals(MainActivity.class.getName(),
                shadowOf(app).getNextStartedActivity().getComponent().getClassName());
        assertTrue(splash.isFinishing());
    }
}
