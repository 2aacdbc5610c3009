/*
 * Covers photo print from the main menu. The pick helper opens the menu, clicks top entry 1 and
 * answers the picker with a file Uri, as the system picker would. One test checks that a green PNG
 * is copied into the temp directory, shown in PhotoFileViewActivity, and offered for print without
 * save-as or open-with, with sourceType 1. The other writes a two-frame GIF and expects no
 * activity and a refusal toast.
 */
package com.velralio.rits.ps.app.menu;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.view.View;
import android.widget.ImageView;

import com.velralio.rits.ps.app.FileViewActivityTest;
import com.velralio.rits.ps.app.R;
import com.velralio.rits.ps.app.common.FileUtils;
import com.velralio.rits.ps.app.component.FileMenuDialog;
import com.velralio.rits.ps.app.ui.PhotoFileViewActivity;
import com.velralio.rits.ps.app.ui.PrintSettingActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.awt.image.BufferedImage;
import java.io.File;

import javax.imageio.IIOImage;
import javax.imageio.ImageIO;
import javax.imageio.ImageWriter;
import javax.imageio.stream.ImageOutputStream;

/** Photo print: the main menu picks an image, which is copied to TEMP, shown and offered for print. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PhotoPrintTest {

    /**
     * Holds the source images, in a folder separate from the app's own folders.
     */
    private File picked;

    @Before
    public void folders() {
        // Both folders are relative to the working directory and created before each test; mkdirs
        // does nothing if they already exist.
        new File("mnt/sdcard").mkdirs();
        picked = new File("picked");
        picked.mkdirs();
    }

    /** Chooses Photo print in the main menu and answers the picker with the file. */
    private static ShadowActivity pick(File file) {
        // Resets the static menu selection so the menu opens on its first screen whatever ran
        // before.
        HorizontalMenuView.selectedMenu = 0;
        HorizontalMenuActivity menu = Robolectric.buildActivity(HorizontalMenuActivity.class).setup().get();
        ShadowLooper.idleMainLooper();
        HorizontalMenuActivity.menuView.topList.performItemClick(null, 1, 1);
        ShadowActivity shadow = Shadows.shadowOf(menu);
        Intent picker = shadow.getNextStartedActivity();
        assertEquals(Intent.ACTION_GET_CONTENT, picker.getAction());
        // An absolute file Uri is delivered as a RESULT_OK activity result, which is what the menu
        // reacts to.
        shadow.receiveResult(picker, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(file.getAbsoluteFile())));
        return shadow;
    }

    @Test
    public void aPickedPhotoIsCopiedShownAndOfferedForPrint() throws Exception {
        // Writes a PNG filled with pure green.
        FileViewActivityTest.image(new File(picked, "holiday.png"), "png", 0x00FF00);
        Intent view = pick(new File(picked, "holiday.png")).getNextStartedActivity();
        assertEquals(PhotoFileViewActivity.class.getName(), view.getComponent().getClassName());
        // The viewer receives the name of the copy, not the picked path, and the copy must already
        // exist in the temp directory.
        String copy = view.getStringExtra("fileListSelectFileName");
        assertTrue(new File(FileUtils.getTempDirectory(), copy).exists());

        PhotoFileViewActivity viewer = Robolectric.buildActivity(PhotoFileViewActivity.class, view).setup().get();
        Bitmap shown = ((BitmapDrawable) ((ImageView) viewer.findViewById(R.id.fileImageView)).getDrawable()).getBitmap();
        int color = shown.getPixel(20, 15);
        // The thresholds allow a small colour drift while still telling green apart from any other
        // fill.
        assertTrue(Color.green(color) > 240 && Color.red(color) < 16);

        // the menu button sends the menu key from a thread of its own
        viewer.findViewById(R.id.file_view_open_menu).performClick();
        // Polls up to 100 × 20 ms for the menu dialog to appear.
        for (int i = 0; i < 100 && !(ShadowDialog.getLatestDialog() instanceof FileMenuDialog); i++) {
            Thread.sleep(20);
            ShadowLooper.idleMainLooper();
        }
        View menu = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        // For a picked photo the menu hides Save as and Open with, leaving Print.
        assertEquals(View.GONE, menu.findViewById(R.id.jpgFileSaveAs).getVisibility());
        assertEquals(View.GONE, menu.findViewById(R.id.jpgFileOpenByApp).getVisibility());
        menu.findViewById(R.id.jpgFilePrint).performClick();
        Intent print = Shadows.shadowOf(viewer).getNextStartedActivity();
        assertEquals(PrintSettingActivity.class.getName(), print.getComponent().getClassName());
        assertEquals(copy, print.getStringExtra("fileName"));
        // The default of 0 makes a missing extra fail the check, separately from a wrong value.
        assertEquals(1, print.getIntExtra("sourceType", 0));
    }

    @Test
    public void aGifOfManyFramesIsRefused() throws Exception {
        File gif = new File(picked, "moving.gif");
        // The ImageIO file stream does not shorten an existing file, so a longer earlier file
        // would leave trailing bytes behind the new GIF.
        gif.delete();
        ImageWriter writer = ImageIO.getImageWritersByFormatName("gif").next();
        try (ImageOutputStream out = ImageIO.createImageOutputStream(gif)) {
            writer.setOutput(out);
            // Starts a multi-frame sequence with no stream metadata, then writes two blank 8×8
            // frames.
            writer.prepareWriteSequence(null);
            for (int i = 0; i < 2; i++) {
                writer.writeToSequence(new IIOImage(new BufferedImage(8, 8, BufferedImage.TYPE_INT_RGB), null, null), null);
            }
            writer.endWriteSequence();
        }
        ShadowActivity menu = pick(gif);
        // A multi-frame GIF starts no viewer, and the toast shows the unsupported-frames message.
        assertNull(menu.getNextStartedActivity());
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.gif_frames_unsupport), ShadowToast.getTextOfLatestToast());
    }
}
