package com.velralio.rits.ps.app;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.velralio.rits.ps.app.menu.HorizontalMenuActivity;
import com.velralio.rits.ps.app.menu.HorizontalMenuView;
import com.velralio.rits.ps.app.ui.AuthenticationSettingStart;
import com.velralio.rits.ps.app.ui.DocumentFileViewActivity;
import com.velralio.rits.ps.app.ui.PhotoFileViewActivity;
import com.velralio.rits.ps.app.ui.PrintJobViewActivity;
import com.velralio.rits.ps.app.ui.PrintSettingActivity;
import com.velralio.rits.ps.app.ui.SearchFileActivity;
import com.velralio.rits.ps.app.ui.UserGuideActivity;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * Moves between the app's screens, keeps the viewer and print-setting screens that are open so
 * they can be closed together, and shows the loading indicator.
 */
public class AppNavigator {

    /** Menu selections of HorizontalMenuActivity: bottom items are numbered from 100. */
    private static final int MENU_MY_DOCUMENTS = 0;
    private static final int MENU_PRINT_JOBS = 100;
    private static final int MENU_SETTINGS = 102;

    private static AppNavigator instance;

    private final List<Activity> screens = new ArrayList<Activity>();

    private ProgressDialog loading;

    public static synchronized AppNavigator getInstance() {
        if (instance == null) {
            instance = new AppNavigator();
        }
        return instance;
    }

    public synchronized void register(Activity activity) {
        if (!screens.contains(activity)) {
            screens.add(activity);
        }
    }

    /** Closes the open screens of this class, so only the one about to open remains. */
    public synchronized void openScreen(Class<? extends Activity> screenClass) {
        for (Iterator<Activity> it = screens.iterator(); it.hasNext();) {
            Activity activity = it.next();
            if (screenClass.isInstance(activity)) {
                activity.finish();
                it.remove();
            }
        }
    }

    /** Forgets a screen that is closing. */
    public static void closeActivity(Activity activity) {
        synchronized (getInstance()) {
            getInstance().screens.remove(activity);
        }
    }

    /** Hides the loading indicator and closes every open screen. */
    public synchronized void release() {
        hideLoading();
        for (Activity activity : screens) {
            activity.finish();
        }
        screens.clear();
    }

    public void showLoading(Context context) {
        hideLoading();
        loading = new ProgressDialog(context);
        loading.setMessage(context.getString(R.string.ms_office_loading));
        loading.setCancelable(false);
        loading.show();
    }

    public void hideLoading() {
        if (loading != null) {
            loading.dismiss();
            loading = null;
        }
    }

    public static void openSelectedFile(Activity activity, Bundle bundle) {
        start(activity, PhotoFileViewActivity.class, bundle);
    }

    public static void openFileView(Activity activity, Bundle bundle) {
        start(activity, DocumentFileViewActivity.class, bundle);
    }

    public static void openAuthSettings(Activity activity) {
        start(activity, AuthenticationSettingStart.class, null);
    }

    public static void openPrintSetting(Context context, Bundle bundle) {
        start(context, PrintSettingActivity.class, bundle);
    }

    public static void openPreview(Context context, Bundle bundle) {
        start(context, PrintJobViewActivity.class, bundle);
    }

    public static void handlePreferenceClick(Activity activity) {
        start(activity, UserGuideActivity.class, null);
    }

    /** Back to the search results, which keep their state. */
    public static void goToSearchFileList(Activity activity) {
        Intent intent = new Intent(activity, SearchFileActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        activity.startActivity(intent);
    }

    public static void showMyDocuments(Activity activity) {
        // Selection 0 is the menu's default and is not passed on, so it is set here.
        HorizontalMenuView.selectedMenu = MENU_MY_DOCUMENTS;
        showMenu(activity, MENU_MY_DOCUMENTS);
    }

    public static void showJobList(Activity activity) {
        showMenu(activity, MENU_PRINT_JOBS);
    }

    public static void showSettings(Activity activity) {
        showMenu(activity, MENU_SETTINGS);
    }

    /** Back to the main menu, which is started again with these extras. */
    public static void navigateTo(Activity activity, Bundle extras) {
        Intent intent = new Intent(activity, HorizontalMenuActivity.class);
        intent.putExtras(extras);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        activity.startActivity(intent);
    }

    private static void showMenu(Activity activity, int selectId) {
        Bundle extras = new Bundle();
        extras.putInt("selectid", selectId);
        navigateTo(activity, extras);
    }

    private static void start(Context context, Class<? extends Activity> screen, Bundle bundle) {
        Intent intent = new Intent(context, screen);
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        context.startActivity(intent);
    }
}
