/*
 * Drives the file search end to end. The document folder is emptied and two PNGs are written to
 * it. My documents is opened and its search header clicked, and the search screen is built from
 * the intent that click starts. A word that matches nothing and a differently cased part of one
 * name are searched. The single result is then clicked, and the viewer built from the resulting
 * intent must show that file's name and red pixels.
 */
package com.velralio.rits.ps.app.ui;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.widget.EditText;
import android.widget.ListView;

import com.velralio.rits.ps.app.FileListActivity;
import com.velralio.rits.ps.app.FileViewActivityTest;
import com.velralio.rits.ps.app.R;
import com.velralio.rits.ps.app.common.FileUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;

/** Search from My documents: a part of a name finds the file, which opens in the viewer. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class SearchFileActivityTest {

    /**
     * Sets the keyword and presses the button on the same activity each time, so every search
     * refills the list adapter the test already holds.
     */
    private static void search(SearchFileActivity search, String keyword) {
        ((EditText) search.findViewById(R.id.search_keyword)).setText(keyword);
        search.findViewById(R.id.search_button).performClick();
    }

    @Test
    public void findsByPartOfTheNameAndOpensTheResult() throws Exception {
        // Same preparation as TestApp.documents: emptying the folder means the two images below
        // are the only files a search can find.
        new File("mnt/sdcard").mkdirs();
        File folder = new File(FileUtils.getDocumentDirectory());
        for (File old : folder.listFiles()) {
            old.delete();
        }
        // The red image is the one the search must find; the closing assertion reads its pixel
        // back as opaque red, 0xFFFF0000.
        FileViewActivityTest.image(new File(folder, "invoice-march.png"), "png", 0xFF0000);
        FileViewActivityTest.image(new File(folder, "holiday.png"), "png", 0x0000FF);
        FileListActivity list = Robolectric.buildActivity(FileListActivity.class).setup().get();
        list.findViewById(R.id.filelist_head_search).performClick();
        // The search screen is built from the intent the list actually started, so it gets exactly
        // the extras the list gives it.
        Intent intent = Shadows.shadowOf(list).getNextStartedActivity();
        SearchFileActivity search = Robolectric.buildActivity(SearchFileActivity.class, intent).setup().get();
        ListView results = search.getListView();

        search(search, "zebra");
        assertEquals(0, results.getAdapter().getCount());
        // "VOICE" occurs in "invoice-march.png" only when case is ignored, and "holiday.png" has
        // no such part, so exactly one row is expected.
        search(search, "VOICE");
        assertEquals(1, results.getAdapter().getCount());

        // Clicks position 0, the only row, with no view; whatever the search then starts is what
        // the viewer below is built from.
        results.performItemClick(null, 0, 0);
        Intent open = Shadows.shadowOf(search).getNextStartedActivity();
        DocumentFileViewActivity viewer = Robolectric.buildActivity(DocumentFileViewActivity.class, open).setup().get();
        assertEquals("invoice-march.png", viewer.document.getDocumentName());
        assertEquals(0xFFFF0000, ((android.graphics.drawable.BitmapDrawable) ((android.widget.ImageView)
                viewer.findViewById(R.id.fileImageView)).getDrawable()).getBitmap().getPixel(5, 5));
    }
}
