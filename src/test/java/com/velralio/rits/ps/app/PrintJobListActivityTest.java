/*
 * Robolectric tests for the print job list and the menu each row opens. Before each test the app's
 * singletons are rebuilt, the document folder is refilled, and one job for photo.jpg is stored by
 * saving its print settings; then the list activity is built. The menu helper taps the single row,
 * clicks one button in the dialog that opens, and returns the intent that button started. The
 * tests hand that intent to the screen it names, or confirm the delete dialog, and then check the
 * stored jobs and what the screen shows.
 */
package com.velralio.rits.ps.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.velralio.rits.ps.app.bean.JobSetting;
import com.velralio.rits.ps.app.component.PrintSettingCopy;
import com.velralio.rits.ps.app.ui.PrintJobViewActivity;
import com.velralio.rits.ps.app.ui.PrintSettingActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

/** Print jobs: the stored jobs, and each job's menu (preview, modify, delete). */
@RunWith(RobolectricTestRunner.class)
public class PrintJobListActivityTest {

    /**
     * The job stored in setup, kept to compare names and settings after the menu actions.
     */
    private JobSetting job;
    private PrintJobListActivity list;

    @Before
    public void storeAJob() throws Exception {
        // Runs before the job is saved, so the job goes into a fresh AppDataManager instead of one
        // left over from an earlier test.
        TestApp.fresh();
        TestApp.documents();
        job = TestApp.save(TestApp.open("photo.jpg"));
        list = Robolectric.buildActivity(PrintJobListActivity.class).setup().get();
        // Drops the intents recorded while setting up, so menu() returns only the activity its
        // button started.
        Shadows.shadowOf(list).clearNextStartedActivities();
    }

    /** Taps the job in the list and then a button of its menu. */
    private Intent menu(int button) {
        // Without this reset, getLatestDialog could return a dialog from an earlier tap instead of
        // the menu this tap opens.
        ShadowDialog.reset();
        ListView jobs = list.getListView();
        // Position 0 is the only stored job; no row view or id is needed to open its menu.
        jobs.performItemClick(null, 0, 0);
        Dialog menu = ShadowDialog.getLatestDialog();
        menu.findViewById(button).performClick();
        // Returns null when the button starts no activity, as with delete, which opens a dialog
        // instead.
        return Shadows.shadowOf(list).getNextStartedActivity();
    }

    @Test
    public void listsTheJobAndModifyChangesIt() {
        // The list adapter's items are the jobs' names, not JobSetting objects.
        assertEquals(1, list.getListView().getAdapter().getCount());
        assertEquals(job.getJobName(), list.getListView().getAdapter().getItem(0));

        PrintSettingActivity modify = Robolectric.buildActivity(PrintSettingActivity.class,
                menu(R.id.jobModifyPrintSetting)).setup().get();
        PrintSettingCopy copies = (PrintSettingCopy) modify.findViewById(R.id.printCopy);
        assertEquals("1", copies.getCopy());
        copies.setCopy("4");
        modify.findViewById(R.id.completeBtn).performClick();

        JobSetting changed = TestApp.job(list, "photo.jpg");
        assertEquals(job.getJobName(), changed.getJobName());
        assertEquals("4", changed.getPrintSetting().getPrintCopies());
        // One job, not two, shows that completing the settings replaced the job rather than adding
        // another.
        assertEquals(1, AppDataManager.getInstance().getJobSettings(list).getJobs().size());
    }

    @Test
    public void deleteRemovesTheJobAfterConfirming() {
        menu(R.id.deleteJob);
        AlertDialog confirm = (AlertDialog) ShadowDialog.getLatestDialog();
        confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Lets work posted to the main thread after the confirmation run before the stored jobs
        // and the adapter are checked.
        ShadowLooper.idleMainLooper();

        assertNull(TestApp.job(list, "photo.jpg"));
        assertEquals(0, list.getListView().getAdapter().getCount());
    }

    @Test
    public void previewShowsTheJobsDocument() {
        PrintJobViewActivity preview = Robolectric.buildActivity(PrintJobViewActivity.class,
                menu(R.id.jobPreviewBtn)).setup().get();
        ShadowLooper.idleMainLooper();
        assertEquals(job.getJobName(), ((TextView) preview.findViewById(R.id.machinelist_head_title)).getText());
        BitmapDrawable shown = (BitmapDrawable) ((ImageView) preview.findViewById(R.id.fileImageView)).getDrawable();
        // 300 x 200 is the size of the JPEG written by documents(), so the preview shows the photo
        // at its full size.
        assertEquals(300, shown.getBitmap().getWidth());
        assertEquals(200, shown.getBitmap().getHeight());
    }
}
