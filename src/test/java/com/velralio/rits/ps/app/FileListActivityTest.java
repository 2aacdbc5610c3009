/*
 * Tests FileListActivity under Robolectric against the document folder on disk. Before each test
 * the folder is emptied and three files are written with chosen sizes and modification times, so
 * each sort order is known in advance. start launches the activity and pumps the main looper until
 * the adapter lists all three files, since the list loads off the main thread. The tests then
 * press the sort buttons, or drive the rename and delete dialogs through ShadowDialog, and check
 * both the adapter's names and the files on disk.
 */
package com.velralio.rits.ps.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.widget.EditText;

import com.velralio.rits.ps.app.bean.CusDocument;
import com.velralio.rits.ps.app.common.FileUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

/** My documents: the files in the document folder, sorted, renamed and deleted. */
@RunWith(RobolectricTestRunner.class)
public class FileListActivityTest {

    private File folder;

    @Before
    public void placeDocuments() throws Exception {
        // The relative mnt/sdcard tree is made in the working directory before the document folder
        // is listed; listFiles returns null for a folder that does not exist, and the loop below
        // would then throw.
        new File("mnt/sdcard").mkdirs();
        folder = new File(FileUtils.getDocumentDirectory());
        // The folder is on disk rather than in a temporary directory, so files left by an earlier
        // test are removed first.
        for (File old : folder.listFiles()) {
            old.delete();
        }
        // name order b, c, d; date order (newest first) c, d, b; size order (smallest first) d, b, c
        write("c.jpg", 300, 3000);
        write("b.pdf", 200, 1000);
        write("d.png", 100, 2000);
    }

    private void write(String name, int size, long age) throws Exception {
        File file = new File(folder, name);
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(new byte[size]);
        }
        // Modification time is a fixed base plus the age in seconds, so a larger age is newer:
        // c.jpg at base plus 3000 s, d.png plus 2000 s, b.pdf plus 1000 s.
        file.setLastModified(1700000000000L + age * 1000);
    }

    private static FileListActivity start() throws Exception {
        FileListActivity activity = Robolectric.buildActivity(FileListActivity.class).setup().get();
        // Clears dialogs shown during start-up, so getLatestDialog later returns the one a test
        // opens.
        ShadowDialog.reset();
        waitForList(activity, 3);
        return activity;
    }

    /** The list loads on its own thread and reports through the UI handler. */
    private static void waitForList(FileListActivity activity, int count) throws Exception {
        // Up to 100 rounds of 20 ms, about two seconds, idling the main looper each round so the
        // list's posted result gets delivered.
        for (int i = 0; i < 100 && activity.adapter.getCount() != count; i++) {
            Thread.sleep(20);
            ShadowLooper.idleMainLooper();
        }
        assertEquals(count, activity.adapter.getCount());
    }

    private static List<String> shown(FileListActivity activity) {
        List<String> names = new ArrayList<String>();
        for (int i = 0; i < activity.adapter.getCount(); i++) {
            names.add(((CusDocument) activity.adapter.getItem(i)).getDocumentName());
        }
        return names;
    }

    @Test
    public void listsTheDocumentFolderAndSortsByNameDateAndSize() throws Exception {
        FileListActivity activity = start();
        // With no sort chosen the list is newest first.
        assertEquals("[c.jpg, d.png, b.pdf]", shown(activity).toString());

        // The first press sorts by name ascending; a second press on the same button reverses the
        // order.
        activity.sortByNameButton.performClick();
        assertEquals("[b.pdf, c.jpg, d.png]", shown(activity).toString());
        activity.sortByNameButton.performClick();
        assertEquals("[d.png, c.jpg, b.pdf]", shown(activity).toString());

        // Size sorts smallest first: 100, 200, then 300 bytes.
        activity.sortBySizeButton.performClick();
        assertEquals("[d.png, b.pdf, c.jpg]", shown(activity).toString());
    }

    @Test
    public void renamesASelectedFileAndRefusesAnEmptyName() throws Exception {
        FileListActivity activity = start();
        // Enters edit mode, where files can be selected.
        activity.findViewById(R.id.filelist_head_edit).performClick();
        activity.adapter.setItemSelected("b.pdf", true);
        // The buttons' enabled state follows the selection only once updateButtons reads it.
        activity.updateButtons();
        assertTrue(activity.renameButton.isEnabled());

        activity.renameButton.performClick();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        EditText name = (EditText) dialog.findViewById(R.id.renameEditText);
        // The dialog offers the name without its extension.
        assertEquals("b", name.getText().toString());
        name.setText("");
        // An empty name is refused: after confirming, b.pdf is still there.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        assertTrue(new File(folder, "b.pdf").exists());

        activity.renameButton.performClick();
        dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.renameEditText)).setText("report");
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        assertFalse(new File(folder, "b.pdf").exists());
        assertTrue(new File(folder, "report.pdf").exists());
        assertTrue(shown(activity).contains("report.pdf"));
    }

    @Test
    public void deletesTheSelectedFilesAfterConfirming() throws Exception {
        FileListActivity activity = start();
        activity.findViewById(R.id.filelist_head_edit).performClick();
        activity.adapter.setItemSelected("c.jpg", true);
        activity.adapter.setItemSelected("d.png", true);
        activity.updateButtons();

        activity.deleteButton.performClick();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();

        assertFalse(new File(folder, "c.jpg").exists());
        assertFalse(new File(folder, "d.png").exists());
        assertEquals("[b.pdf]", shown(activity).toString());
        // After the delete the activity leaves edit mode.
        assertEquals(0, activity.editMode);
    }
}
