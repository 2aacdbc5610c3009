/*
 * Starts the launcher activity, checks that it asks for the horizontal main menu and finishes
 * itself, then builds that menu from the recorded intent. The menu's visible texts are gathered
 * depth-first and printed, and two section titles must be among them. The whole window is drawn
 * into a bitmap and saved as screens/main_menu.png. Native graphics mode lets the drawing produce
 * real pixels.
 */
package com.velralio.rits.ps.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.velralio.rits.ps.app.menu.HorizontalMenuActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * The start: the launcher leads to the main menu. Also the README's start command: it writes a
 * PNG of the main menu to target/screens/ and prints the texts shown.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class MfpScanPrintStartTest {

    @Test
    public void launcherShowsTheMainMenu() throws Exception {
        Activity start = Robolectric.buildActivity(MfpScanPrintStart.class).setup().get();
        // Advancing the paused main looper by 2 s runs any start the launcher posted with a delay
        // of up to that long.
        ShadowLooper.idleMainLooper(2, java.util.concurrent.TimeUnit.SECONDS);
        Intent next = Shadows.shadowOf(start).getNextStartedActivity();
        assertNotNull(next);
        assertEquals(HorizontalMenuActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(start.isFinishing());

        // Building from the recorded intent gives the menu whatever extras the launcher put in it.
        Activity menu = Robolectric.buildActivity(HorizontalMenuActivity.class, next).setup().get();
        // The menu slides from its column to the content page once built.
        ShadowLooper.idleMainLooper(1, java.util.concurrent.TimeUnit.SECONDS);
        View root = menu.getWindow().getDecorView();
        List<String> texts = new ArrayList<String>();
        collectTexts(root, texts);
        System.out.println("Main menu shows: " + texts);
        assertTrue(texts.contains(menu.getString(R.string.my_documents_title)));
        assertTrue(texts.contains(menu.getString(R.string.machine_list_title)));

        // Uses the laid-out size of the decor view. A zero width or height would make createBitmap
        // throw.
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        // A relative path, resolved against the working directory. mkdirs also returns quietly
        // when the folder already exists.
        File dir = new File("screens");
        dir.mkdirs();
        try (FileOutputStream out = new FileOutputStream(new File(dir, "main_menu.png"))) {
            // PNG is lossless, so the quality value of 100 has no effect on the output.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }

    private static void collectTexts(View view, List<String> texts) {
        // A view that is invisible or gone is skipped along with all of its children, so hidden
        // pages add no texts.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        // Empty TextViews are left out, so only shown text ends up in the list.
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            texts.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                collectTexts(group.getChildAt(i), texts);
            }
        }
    }
}
