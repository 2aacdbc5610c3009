/*
 * Before each test, empties the document folder, writes one grey JPEG there and opens it in
 * DocumentFileViewActivity. The menu helper taps the menu button, requires the file menu dialog to
 * be showing, taps one of its buttons and requires the dialog to close. The tests check that Save
 * as copies the photo to the public Pictures folder, that e-mail and Open with start choosers
 * wrapping SEND and VIEW intents, and that Print starts the print settings with the file name and
 * viewMode 1.
 */
package com.velralio.rits.ps.app.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Environment;
import android.os.Parcelable;
import android.view.View;

import com.velralio.rits.ps.app.FileViewActivityTest;
import com.velralio.rits.ps.app.R;
import com.velralio.rits.ps.app.common.FileUtils;
import com.velralio.rits.ps.app.component.FileMenuDialog;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPackageManager;

import java.io.File;

/** The viewer's menu: save to Pictures, e-mail, open with another app, print. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class DocumentFileViewActivityTest {

    private DocumentFileViewActivity viewer;

    @Before
    public void openPhoto() throws Exception {
        new File("mnt/sdcard").mkdirs();
        File folder = new File(FileUtils.getDocumentDirectory());
        // Old files are deleted so photo.jpg is the only document in the folder.
        for (File old : folder.listFiles()) {
            old.delete();
        }
        FileViewActivityTest.image(new File(folder, "photo.jpg"), "jpg", 0x808080);
        viewer = FileViewActivityTest.open("photo.jpg");
    }

    private void menu(int button) {
        viewer.findViewById(R.id.file_view_open_menu).performClick();
        // Here the dialog is expected at once, with no polling. The cast throws if the latest
        // dialog is some other kind.
        FileMenuDialog dialog = (FileMenuDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        dialog.findViewById(button).performClick();
        // Every menu button is expected to close the dialog.
        assertTrue(!dialog.isShowing());
    }

    private Intent started() {
        // Returns null if nothing was started.
        return Shadows.shadowOf(viewer).getNextStartedActivity();
    }

    @Test
    public void saveAsCopiesThePhotoToPictures() {
        File pictures = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
        // Deleting any earlier copy means that existence afterwards proves this save wrote it.
        new File(pictures, "photo.jpg").delete();
        menu(R.id.jpgFileSaveAs);
        assertTrue(new File(pictures, "photo.jpg").exists());
    }

    @Test
    public void sendByEmailAttachesTheFile() {
        menu(R.id.jpgFileSendByEmail);
        Intent chooser = started();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // The chooser wraps the real intent in EXTRA_INTENT.
        Intent mail = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, mail.getAction());
        Uri attached = mail.getParcelableExtra(Intent.EXTRA_STREAM);
        // Checks only the last path segment, so the exact Uri form does not matter.
        assertEquals("photo.jpg", attached.getLastPathSegment());
    }

    @Test
    public void openWithOffersOtherAppsOnly() throws Exception {
        ShadowPackageManager packages = Shadows.shadowOf(RuntimeEnvironment.getApplication().getPackageManager());
        // Registers an outside activity that accepts VIEW of image/jpeg over file Uris, so the
        // photo has a handler besides this app.
        ComponentName other = new ComponentName("org.example.gallery", "org.example.gallery.View");
        packages.addActivityIfNotPresent(other);
        IntentFilter filter = new IntentFilter(Intent.ACTION_VIEW);
        filter.addCategory(Intent.CATEGORY_DEFAULT);
        filter.addDataScheme("file");
        filter.addDataType("image/jpeg");
        packages.addIntentFilterForActivity(other, filter);

        menu(R.id.jpgFileOpenByApp);
        Intent chooser = started();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent view = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals("image/jpeg", view.getType());
        // The wrapped intent is pinned to the outside app's package.
        assertEquals("org.example.gallery", view.getPackage());
        // this app's launcher takes image views too, and is left out
        view.setPackage(null);
        // Once the package is cleared, both handlers match; EXTRA_INITIAL_INTENTS is empty, so the
        // chooser adds no further targets.
        assertEquals(2, viewer.getPackageManager().queryIntentActivities(view, 0).size());
        Parcelable[] more = chooser.getParcelableArrayExtra(Intent.EXTRA_INITIAL_INTENTS);
        assertEquals(0, more.length);
    }

    @Test
    public void printOpensThePrintSettings() {
        menu(R.id.jpgFilePrint);
        Intent print = started();
        assertEquals(PrintSettingActivity.class.getName(), print.getComponent().getClassName());
        assertEquals("photo.jpg", print.getStringExtra("fileName"));
        // A default of 0 makes a missing viewMode extra fail the check.
        assertEquals(1, print.getIntExtra("viewMode", 0));
    }
}
