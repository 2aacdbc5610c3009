/*
 * Each test opens a settings screen, types into its fields and presses its back button. It then
 * checks that the screen finished and started the main menu on its settings entry, and opens a new
 * instance of the screen to see the value read back from storage. For the port, an out-of-range
 * value must instead show a toast, keep the screen open and leave the stored value unchanged.
 */
package com.velralio.rits.ps.app.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;

import com.velralio.rits.ps.app.AppPreferenceStore;
import com.velralio.rits.ps.app.R;
import com.velralio.rits.ps.app.menu.HorizontalMenuActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowToast;

/** The settings screens keep what is typed, and refuse a port out of range. */
@RunWith(RobolectricTestRunner.class)
public class SettingScreensTest {

    /**
     * setup() runs create, start and resume, so the returned screen has already filled its fields
     * from what is stored.
     */
    private static <T extends Activity> T open(Class<T> screen) {
        return Robolectric.buildActivity(screen).setup().get();
    }

    private static void type(Activity activity, int field, String text) {
        ((EditText) activity.findViewById(field)).setText(text);
    }

    private static String field(Activity activity, int field) {
        return ((EditText) activity.findViewById(field)).getText().toString();
    }

    /** Leaving a settings screen returns to the settings entry of the main menu. */
    private static void assertBackInSettings(Activity activity) {
        assertTrue(activity.isFinishing());
        Intent next = Shadows.shadowOf(activity).getNextStartedActivity();
        assertEquals(HorizontalMenuActivity.class.getName(), next.getComponent().getClassName());
        // getIntExtra returns -1 when the extra is absent, so a missing selectid fails here as
        // well as a wrong one.
        assertEquals(102, next.getIntExtra("selectid", -1));
    }

    @Test
    public void authenticationKeepsUserAndPassword() {
        AuthenticationSetting auth = open(AuthenticationSetting.class);
        type(auth, R.id.auth_username_value, "alice");
        type(auth, R.id.auth_password_value, "secret");
        auth.findViewById(R.id.auth_back_btn).performClick();
        assertBackInSettings(auth);

        // A second instance has none of the first one's views, so these values can only come from
        // what the back button stored.
        AuthenticationSetting again = open(AuthenticationSetting.class);
        assertEquals("alice", field(again, R.id.auth_username_value));
        assertEquals("secret", field(again, R.id.auth_password_value));
    }

    @Test
    public void portIsKeptOnlyInsideItsRange() {
        CusPortSetting port = open(CusPortSetting.class);
        port.findViewById(R.id.cusport_usedefault_value).performClick();
        // 70000 is above 65535, the largest TCP port, so the back button must refuse it.
        type(port, R.id.cusport_port_value, "70000");
        port.findViewById(R.id.cusport_back_btn).performClick();
        assertEquals(port.getString(R.string.setting_port_invalid), ShadowToast.getTextOfLatestToast());
        assertFalse(port.isFinishing());
        // 55355 is what getPrinterAddress gives when nothing has been saved, showing that the
        // refused port was not stored.
        assertEquals("55355", AppPreferenceStore.getInstance().getPrinterAddress(port));

        // The refused screen is still open, so the valid port is typed into the same field and
        // saved by the same button.
        type(port, R.id.cusport_port_value, "50000");
        port.findViewById(R.id.cusport_back_btn).performClick();
        assertBackInSettings(port);
        // A fresh screen shows 50000, so the accepted port was the one stored.
        assertEquals("50000", field(open(CusPortSetting.class), R.id.cusport_port_value));
    }

    @Test
    public void defaultFileNameIsKept() {
        DefaultFileNameSetting name = open(DefaultFileNameSetting.class);
        // The text is typed without clearing the field first; setText replaces whatever name the
        // screen loaded.
        type(name, R.id.default_filename_value, "Office");
        name.findViewById(R.id.default_filename_back_btn).performClick();
        assertBackInSettings(name);
        assertEquals("Office", field(open(DefaultFileNameSetting.class), R.id.default_filename_value));
    }
}
