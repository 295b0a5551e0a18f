/*
 * Tests the duration picker on MainActivity, the start button that hands the duration to
 * LockingActivity, the help dialog and the ad views shown on resume. The fields are set per test
 * instance, so each test gets its own activity, already through setup.
 */
package com.zenderia.timeapplocker.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.android.gms.ads.AdView;
import com.zenderia.timeapplocker.R;
import com.zenderia.timeapplocker.utils.CustomDialogClass;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    private final ActivityController<MainActivity> controller =
            Robolectric.buildActivity(MainActivity.class).setup();
    private final MainActivity activity = controller.get();

    private void click(int id, int times) {
        for (int i = 0; i < times; i++) {
            activity.findViewById(id).performClick();
        }
    }

    private String text(int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void durationButtonsWrapAndZeroDurationIsRefused() {
        assertEquals("00", text(R.id.hours));
        assertEquals("00", text(R.id.minut));
        // Hours wrap between 00 and 11, and minutes between 00 and 59, in both directions.
        click(R.id.imb_btn_decrement_hrs, 1);
        assertEquals("11", text(R.id.hours));
        click(R.id.imb_btn_increment_hrs, 1);
        assertEquals("00", text(R.id.hours));
        click(R.id.imb_btn_decrement_mnt, 1);
        assertEquals("59", text(R.id.minut));
        click(R.id.imb_btn_increment_mnt, 1);
        assertEquals("00", text(R.id.minut));

        // A zero duration is refused with a toast, and the activity stays open.
        click(R.id.img_btn_start, 1);
        assertEquals("Please, Set Lock Duration", ShadowToast.getTextOfLatestToast());
        assertEquals(null, shadowOf(activity).getNextStartedActivity());
        assertFalse(activity.isFinishing());
    }

    @Test
    public void startOpensLockingActivityWithTheDuration() {
        // Two hours and thirty minutes give 2 × 3600000 + 30 × 60000 = 9000000 ms, carried as the
        // Duration extra.
        click(R.id.imb_btn_increment_hrs, 2);
        click(R.id.imb_btn_increment_mnt, 30);
        click(R.id.img_btn_start, 1);
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(LockingActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(9000000L, next.getLongExtra("Duration", 0));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void infoButtonShowsTheDialogAndItsButtonClosesIt() {
        click(R.id.info, 1);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof CustomDialogClass);
        assertTrue(dialog.isShowing());
        // The close button is looked up on the dialog, not the activity, since it lives in the
        // dialog's layout.
        dialog.findViewById(R.id.close).performClick();
        assertFalse(dialog.isShowing());
    }

    @Test
    public void adsShowOnResumeAndTheBubbleHidesOnBack() {
        LinearLayout ads = activity.findViewById(R.id.advertisinglayout);
        // Setup runs through resume, so the banner AdView is already the layout's first child.
        assertTrue(ads.getChildAt(0) instanceof AdView);
        // The Appnext class logs each bubble call under its tag, so entry 0 is the show on resume
        // and entry 1 the hide on back, which also finishes the activity.
        assertEquals("showBubble YOUR_APPNEXT_APP_ID", ShadowLog.getLogsForTag("Appnext").get(0).msg);
        activity.onBackPressed();
        assertEquals("hideBubble YOUR_APPNEXT_APP_ID", ShadowLog.getLogsForTag("Appnext").get(1).msg);
        assertTrue(activity.isFinishing());
    }
}
