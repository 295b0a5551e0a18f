/*
 * Exercises the app picker opened with a 90-minute Duration extra: which installed apps it lists,
 * how select-all follows the row boxes, the confirm dialog that saves the lock, and the ways back
 * to MainActivity. Setup holds the loading tasks until the activity exists, then lays the list out
 * so that its rows exist as child views.
 */
package com.zenderia.timeapplocker.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.SharedPreferences;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.TextView;

import com.zenderia.timeapplocker.R;
import com.zenderia.timeapplocker.TestApps;
import com.zenderia.timeapplocker.utils.CustomAlertDialog;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class LockingActivityTest {

    private ActivityController<LockingActivity> controller;
    private LockingActivity activity;
    private ListView list;
    private CheckBox checkAll;

    @Before
    public void openWithInstalledApps() {
        TestApps.install("com.example.alpha", "Alpha", true);
        TestApps.install("com.example.beta", "Beta", true);
        // Installed without a launcher activity, so it is expected to be missing from the list.
        TestApps.install("com.example.hidden", "Hidden", false);
        TestApps.pauseTasks();
        Intent intent = new Intent().putExtra("Duration", 5400000L);
        controller = Robolectric.buildActivity(LockingActivity.class, intent).setup();
        activity = controller.get();
        // Runs the held loading work and its posts, after which the adapter is filled.
        TestApps.runTasks();
        list = activity.getListView();
        // A ListView under Robolectric has no child rows until it is measured and laid out;
        // without this, getChildAt would return null.
        relayout();
        checkAll = activity.findViewById(R.id.check_all);
    }

    /**
     * Lays the list out at 480 by 800, room for both rows; it is called again after select-all so
     * that the rows are rebound and show the new box states.
     */
    private void relayout() {
        list.measure(480, 800);
        list.layout(0, 0, 480, 800);
    }

    private CheckBox rowBox(int row) {
        return list.getChildAt(row).findViewById(R.id.app_action);
    }

    private List<String> shownPackages() {
        List<String> packages = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            packages.add(((TextView) list.getChildAt(i).findViewById(R.id.app_paackage)).getText().toString());
        }
        return packages;
    }

    @Test
    public void listsLaunchableAppsAndSelectAllFollowsTheRows() {
        assertEquals(List.of("com.example.alpha", "com.example.beta"), shownPackages());
        assertEquals("Alpha", ((TextView) list.getChildAt(0).findViewById(R.id.app_name)).getText().toString());

        // With one of two rows ticked, select-all stays off; ticking the second turns it on, and
        // unticking either turns it off again.
        rowBox(0).performClick();
        assertFalse(checkAll.isChecked());
        rowBox(1).performClick();
        assertTrue(checkAll.isChecked());
        rowBox(1).performClick();
        assertFalse(checkAll.isChecked());

        checkAll.performClick();
        relayout();
        assertTrue(rowBox(0).isChecked() && rowBox(1).isChecked());
        checkAll.performClick();
        relayout();
        assertFalse(rowBox(0).isChecked() || rowBox(1).isChecked());

        activity.findViewById(R.id.img_btn_back_Exceptions).performClick();
        assertEquals(MainActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void okAsksToConfirmAndYesSavesTheLock() {
        activity.findViewById(R.id.img_btn_locking_app).performClick();
        assertEquals("Please, Select Apps to lock", ShadowToast.getTextOfLatestToast());
        // With nothing ticked, OK only shows a toast and no confirm dialog opens.
        assertFalse(ShadowDialog.getLatestDialog() instanceof CustomAlertDialog);

        rowBox(0).performClick();
        rowBox(1).performClick();
        // The ticks must survive a pause and resume of the activity.
        controller.pause().resume();
        activity.findViewById(R.id.img_btn_locking_app).performClick();
        CustomAlertDialog dialog = (CustomAlertDialog) ShadowDialog.getLatestDialog();
        SharedPreferences prefs = activity.getSharedPreferences((String) null, 0);
        // The yes and no fields exist only once show has built the dialog's views; no closes the
        // dialog and saves nothing.
        dialog.no.performClick();
        assertFalse(dialog.isShowing());
        assertFalse(prefs.contains("List_Size"));

        activity.findViewById(R.id.img_btn_locking_app).performClick();
        dialog = (CustomAlertDialog) ShadowDialog.getLatestDialog();
        dialog.yes.performClick();
        // Packages are saved as Apps_1 to Apps_n in row order, together with their count and the
        // duration taken from the intent extra.
        assertEquals("com.example.alpha", prefs.getString("Apps_1", null));
        assertEquals("com.example.beta", prefs.getString("Apps_2", null));
        assertEquals(2, prefs.getInt("List_Size", 0));
        assertEquals(5400000L, prefs.getLong("LockDuration", 0));
        assertEquals(LockedAppActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void reopeningStartsWithAFreshSelection() {
        rowBox(0).performClick();
        // Builds a second activity; after a tick and an untick there, OK must still find the
        // selection empty, so the tick made in the first activity did not carry over.
        openWithInstalledApps();
        rowBox(0).performClick();
        rowBox(0).performClick();
        activity.findViewById(R.id.img_btn_locking_app).performClick();
        assertEquals("Please, Select Apps to lock", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void backKeyReturnsToMainActivity() {
        activity.onBackPressed();
        assertEquals(MainActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }
}
