/*
 * Builds the main menu activity, clicks entries in its bottom and top lists, and checks which
 * child activity its LocalActivityManager shows after each click. The second top entry does not
 * switch screens; it starts an image picker instead.
 */
package com.velralio.rits.ps.app.menu;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.content.Intent;

import com.velralio.rits.ps.app.FileListActivity;
import com.velralio.rits.ps.app.MachineListActivity;
import com.velralio.rits.ps.app.MyPreferenceActivity;
import com.velralio.rits.ps.app.PrintJobListActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowLooper;

/** Each entry of the main menu opens its screen. */
@RunWith(RobolectricTestRunner.class)
public class HorizontalMenuActivityTest {

    private static Class<?> content(HorizontalMenuActivity menu) {
        // Running the pending main-looper tasks first lets the screen switch from the last click
        // finish before the current activity is read.
        ShadowLooper.idleMainLooper();
        Activity current = menu.getLocalActivityManager().getCurrentActivity();
        return current.getClass();
    }

    @Test
    public void eachMenuEntryOpensItsScreen() {
        // selectedMenu is static, so it is reset to stop another test from changing which screen
        // opens first.
        HorizontalMenuView.selectedMenu = 0;
        HorizontalMenuActivity menu = Robolectric.buildActivity(HorizontalMenuActivity.class).setup().get();
        // The view is read from a static field that is set by the time setup returns.
        HorizontalMenuView view = HorizontalMenuActivity.menuView;
        assertEquals(FileListActivity.class, content(menu));

        // Clicks pass a null view with matching position and id: bottom positions 0, 1 and 2 open
        // the job list, the machine list and the preferences, and top position 0 returns to the
        // file list.
        view.bottomList.performItemClick(null, 0, 0);
        assertEquals(PrintJobListActivity.class, content(menu));
        view.bottomList.performItemClick(null, 1, 1);
        assertEquals(MachineListActivity.class, content(menu));
        view.bottomList.performItemClick(null, 2, 2);
        assertEquals(MyPreferenceActivity.class, content(menu));
        view.topList.performItemClick(null, 0, 0);
        assertEquals(FileListActivity.class, content(menu));

        view.topList.performItemClick(null, 1, 1);
        // Top position 1 starts an outside activity instead, a GET_CONTENT picker for any image
        // type.
        Intent picker = Shadows.shadowOf(menu).getNextStartedActivity();
        assertEquals(Intent.ACTION_GET_CONTENT, picker.getAction());
        assertEquals("image/*", picker.getType());
    }
}
