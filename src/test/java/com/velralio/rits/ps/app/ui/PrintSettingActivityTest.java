/*
 * Opens the print settings for a document through TestApp and drives its rows. The tap helper
 * resets ShadowDialog so the dialog it returns is the one the row opened, and enterCopies types a
 * count into the copy dialog and presses its back button. The tests check the saved job's name,
 * id, source and settings and the move to the job list; that copy count 0 and range "2-x" are
 * refused with toasts while their dialogs stay open and the defaults stay; and that defaults
 * edited from the preferences screen are used for the next job.
 */
package com.velralio.rits.ps.app.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Intent;
import android.view.KeyEvent;
import android.widget.EditText;

import com.velralio.rits.ps.app.MyPreferenceActivity;
import com.velralio.rits.ps.app.R;
import com.velralio.rits.ps.app.TestApp;
import com.velralio.rits.ps.app.bean.JobSetting;
import com.velralio.rits.ps.app.bean.PrintSetting;
import com.velralio.rits.ps.app.common.StringUtils;
import com.velralio.rits.ps.app.component.DropList;
import com.velralio.rits.ps.app.menu.HorizontalMenuActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Print settings: Save stores a job with the chosen values; wrong input is refused. */
@RunWith(RobolectricTestRunner.class)
public class PrintSettingActivityTest {

    @Before
    public void documents() throws Exception {
        TestApp.fresh();
        TestApp.documents();
    }

    /** Taps a setting row and returns the dialog it opens. */
    private static Dialog tap(PrintSettingActivity settings, int row) {
        // Without the reset, getLatestDialog could return a dialog from an earlier tap; after it,
        // the result is null if the row opens none.
        ShadowDialog.reset();
        settings.findViewById(row).performClick();
        return ShadowDialog.getLatestDialog();
    }

    private static void enterCopies(PrintSettingActivity settings, String copies) {
        Dialog dialog = tap(settings, R.id.printCopy);
        ((EditText) dialog.findViewById(R.id.copyEdit)).setText(copies);
        dialog.findViewById(R.id.print_copy_back_btn).performClick();
    }

    @Test
    public void saveStoresAJobWithTheChosenValues() {
        PrintSettingActivity settings = TestApp.open("photo.jpg");
        enterCopies(settings, "3");
        Dialog range = tap(settings, R.id.printRange);
        range.findViewById(R.id.rangeSpecial).performClick();
        ((EditText) range.findViewById(R.id.rangeSpecialInput)).setText("1");
        range.findViewById(R.id.printRangeBackBtn).performClick();
        ((DropList) settings.findViewById(R.id.printPaper)).setValue("A3");
        ((DropList) settings.findViewById(R.id.printFormat)).setValue("MONO");

        JobSetting job = TestApp.save(settings);
        // The name is the base name, 14 digits and the original extension, and the id is the SHA-1
        // of that name.
        assertTrue(job.getJobName(), job.getJobName().matches("photo_\\d{14}\\.jpg"));
        assertEquals(StringUtils.sha1(job.getJobName()), job.getJobId());
        // A job opened from the documents folder is stored with document source 0.
        assertEquals(0, job.getJobDocumentSource());
        PrintSetting chosen = job.getPrintSetting();
        assertEquals("3", chosen.getPrintCopies());
        assertEquals("SPECIFIED", chosen.getPrintRangeType());
        assertEquals("1", chosen.getPrintRangeSettingString());
        assertEquals("A3", chosen.getPrintPaperSize());
        assertEquals("MONO", chosen.getPrintFormat());
        // then the print job list
        Intent next = Shadows.shadowOf(settings).getNextStartedActivity();
        assertEquals(HorizontalMenuActivity.class.getName(), next.getComponent().getClassName());
        // The job list is reached through the main menu with selectid 100; the default of -1 makes
        // a missing extra fail.
        assertEquals(100, next.getIntExtra("selectid", -1));
        assertTrue(settings.isFinishing());
    }

    @Test
    public void aWrongCopyCountOrPageRangeIsRefusedWithItsMessage() {
        PrintSettingActivity settings = TestApp.open("report.pdf");
        enterCopies(settings, "0");
        assertEquals(settings.getString(R.string.setting_copy_invalid), ShadowToast.getTextOfLatestToast());
        // An invalid count shows its toast and leaves the copy dialog open.
        assertTrue(ShadowDialog.getLatestDialog().isShowing());

        Dialog range = tap(settings, R.id.printRange);
        range.findViewById(R.id.rangeSpecial).performClick();
        ((EditText) range.findViewById(R.id.rangeSpecialInput)).setText("2-x");
        range.findViewById(R.id.printRangeBackBtn).performClick();
        assertEquals(settings.getString(R.string.setting_invalid_print_range), ShadowToast.getTextOfLatestToast());
        assertTrue(range.isShowing());

        // Neither refused value reaches the job, which keeps one copy and range ALL.
        PrintSetting kept = TestApp.save(settings).getPrintSetting();
        assertEquals("1", kept.getPrintCopies());
        assertEquals("ALL", kept.getPrintRangeType());
    }

    @Test
    public void theDefaultsFromTheSettingsAreUsedForNewJobs() {
        MyPreferenceActivity preferences = Robolectric.buildActivity(MyPreferenceActivity.class).setup().get();
        Intent entry = preferences.findPreference("print_default_setting").getIntent();
        PrintSettingActivity defaults = Robolectric.buildActivity(PrintSettingActivity.class, entry).setup().get();
        // The defaults screen comes from the preference's intent and hides the Save button.
        assertFalse(defaults.findViewById(R.id.completeBtn).isShown());
        enterCopies(defaults, "2");
        ((DropList) defaults.findViewById(R.id.printPaper)).setValue("B5");
        // the back button sends this key
        defaults.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertTrue(defaults.isFinishing());

        // A new job opened afterwards starts with the two default values set above.
        PrintSetting used = TestApp.save(TestApp.open("photo.jpg")).getPrintSetting();
        assertEquals("2", used.getPrintCopies());
        assertEquals("B5", used.getPrintPaperSize());
    }
}
