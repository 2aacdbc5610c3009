package com.velralio.rits.ps.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.preference.CheckBoxPreference;
import android.preference.EditTextPreference;
import android.view.KeyEvent;
import android.widget.EditText;
import android.widget.ListView;

import com.velralio.rits.ps.app.menu.HorizontalMenuActivity;
import com.velralio.rits.ps.app.search.HttpAccessMFPService;
import com.velralio.rits.ps.app.ui.AuthenticationSetting;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWifiInfo;

import java.net.InetAddress;
import java.util.Map;

/**
 * Machine list: in HTTP mode Search asks the addresses set in the settings, here the stand-in MFP
 * (stubs/java/mfp, run as its own program) answering on 127.0.0.2:80.
 */
@RunWith(RobolectricTestRunner.class)
public class MachineListActivityTest {

    private Context context;
    private MyPreferenceActivity settings;
    private MfpProcess mfp;
    /**
     * Null until search() builds the service, which is why teardown checks it. The authentication
     * test hands this same service a second intent.
     */
    private ServiceController<HttpAccessMFPService> search;

    /** HTTP search of the set addresses only, not of the phone's network. */
    @Before
    public void httpSearchOfTheSetAddresses() throws Exception {
        TestApp.fresh();
        context = RuntimeEnvironment.getApplication();
        // The screen is set up only to reach its preferences. setChecked stores each value, so the
        // menu and service built later read HTTP mode on and auto search off.
        settings = Robolectric.buildActivity(MyPreferenceActivity.class).setup().get();
        ((CheckBoxPreference) settings.findPreference("http_access_mode")).setChecked(true);
        ((CheckBoxPreference) settings.findPreference("auto_search")).setChecked(false);
        mfp = new MfpProcess("serve", "127.0.0.2", "80", "60", "MFP-C3000", "Floor 2");
        // Blocks for up to 10 s until a printed line contains this text, so no search is sent
        // before the program is ready.
        mfp.await("answers the search");
    }

    @After
    public void stop() throws Exception {
        if (search != null) {
            search.destroy();
        }
        mfp.stop();
    }

    /** The phone's Wi-Fi, connected, with this machine's address. */
    private void wifi(boolean connected) throws Exception {
        // The detailed state stays CONNECTED and only the coarse State switches. The same info is
        // set both for TYPE_WIFI and as the active network, so either lookup sees it.
        NetworkInfo wifi = ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI,
                0, true, connected ? NetworkInfo.State.CONNECTED : NetworkInfo.State.DISCONNECTED);
        ConnectivityManager connectivity = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        Shadows.shadowOf(connectivity).setNetworkInfo(ConnectivityManager.TYPE_WIFI, wifi);
        Shadows.shadowOf(connectivity).setActiveNetworkInfo(wifi);
        WifiInfo info = ShadowWifiInfo.newInstance();
        Shadows.shadowOf(info).setInetAddress(InetAddress.getByName("127.0.0.1"));
        Shadows.shadowOf((WifiManager) context.getSystemService(Context.WIFI_SERVICE)).setConnectionInfo(info);
    }

    /** Search on the machine list, run the service it starts, and wait for the list. */
    private MachineListActivity search(String address) throws Exception {
        ((EditTextPreference) settings.findPreference("mfp_ip_1")).setText(address);
        // Wi-Fi must be up before the click, because without it Search is refused with a toast, as
        // the third test shows.
        wifi(true);
        // Machine list in the main menu (bottom entry 1)
        HorizontalMenuActivity menu = Robolectric.buildActivity(HorizontalMenuActivity.class,
                new Intent().putExtra("selectid", 101)).setup().get();
        // Idling lets the menu create its embedded activity, so that getCurrentActivity returns
        // the list.
        ShadowLooper.idleMainLooper();
        MachineListActivity list = (MachineListActivity) menu.getLocalActivityManager().getCurrentActivity();
        list.findViewById(R.id.machinelist_head_search).performClick();
        // The click sets searching at once, before any reply has come back.
        assertTrue(list.searching);
        // startService only records the intent under Robolectric
        Intent intent = Shadows.shadowOf(list).getNextStartedService();
        // startCommand with flags 0 and startId 1 runs onStartCommand with the intent the list
        // recorded. That intent is also taken off the shadow's queue.
        search = Robolectric.buildService(HttpAccessMFPService.class, intent).create().startCommand(0, 1);
        // Polls up to 100 times at 100 ms, about 10 s in all. Each sleep gives the request time to
        // reach the program, and each idle runs what was posted back to the main looper, where
        // searching can clear.
        for (int i = 0; i < 100 && list.searching; i++) {
            Thread.sleep(100);
            ShadowLooper.idleMainLooper();
        }
        // Fails here if the loop ran out of time with the search still running.
        assertFalse(list.searching);
        return list;
    }

    @SuppressWarnings("unchecked")
    private static Map<String, String> row(MachineListActivity list, int position) {
        // Each adapter item is a map keyed by name, location and address. A position past
        // getCount() fails in getItem.
        return (Map<String, String>) ((ListView) list.findViewById(R.id.machinelist_list)).getAdapter().getItem(position);
    }

    @Test
    public void searchFindsTheMfpAtTheSetAddressAndListsIt() throws Exception {
        MachineListActivity list = search("127.0.0.2");
        assertEquals(1, ((ListView) list.findViewById(R.id.machinelist_list)).getAdapter().getCount());
        assertEquals("MFP-C3000", row(list, 0).get("name"));
        assertEquals("Floor 2", row(list, 0).get("location"));
        assertEquals("127.0.0.2", row(list, 0).get("address"));
        // The program logs the request path, the phone's address and the default user, Guest.
        mfp.await("POST /rws/sop/ezcsservice/mps/search/ from phone 127.0.0.1, user Guest");
    }

    @Test
    public void anAddressWithoutAnMfpFindsNothing() throws Exception {
        MachineListActivity list = search("127.0.0.3");
        assertEquals(0, ((ListView) list.findViewById(R.id.machinelist_list)).getAdapter().getCount());
        // A search that finds nothing leaves the device list null, not an empty list.
        assertNull(AppDataManager.getInstance().getDeviceList());
    }

    @Test
    public void withoutWifiTheMachinesAreDroppedAndSearchIsRefused() throws Exception {
        MachineListActivity list = search("127.0.0.2");
        assertEquals(1, AppDataManager.getInstance().getDeviceList().getDevices().size());
        // This changes only the shadows. The broadcast below is what tells the app that Wi-Fi went
        // away.
        wifi(false);
        NetworkInfo lost = ((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE))
                .getNetworkInfo(ConnectivityManager.TYPE_WIFI);
        context.sendBroadcast(new Intent(WifiManager.NETWORK_STATE_CHANGED_ACTION).putExtra(WifiManager.EXTRA_NETWORK_INFO, lost));
        // Delivers the broadcast, after which the list object remains but holds no devices.
        ShadowLooper.idleMainLooper();
        assertTrue(AppDataManager.getInstance().getDeviceList().getDevices().isEmpty());

        list.findViewById(R.id.machinelist_head_search).performClick();
        assertEquals(list.getString(R.string.msg_wifi_unavailable), ShadowToast.getTextOfLatestToast());
        // Null means no service was requested. The first search's intent was already taken off the
        // queue inside search().
        assertNull(Shadows.shadowOf(list).getNextStartedService());
    }

    @Test
    public void leavingTheAuthenticationSettingsSendsThemToTheKnownMachines() throws Exception {
        search("127.0.0.2");
        AuthenticationSetting auth = Robolectric.buildActivity(AuthenticationSetting.class).setup().get();
        ((EditText) auth.findViewById(R.id.auth_username_value)).setText("alice");
        // The back key is what sends the changed settings out.
        auth.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));

        Intent resend = Shadows.shadowOf(auth).getNextStartedService();
        assertEquals("127.0.0.2", resend.getStringArrayListExtra("AddressIntent").get(0));
        // the running search service takes the intent, as startService hands it on
        search.withIntent(resend).startCommand(0, 2);
        // Passes only if the new user name reached the program with the resent request.
        mfp.await("from phone 127.0.0.1, user alice");
    }
}
