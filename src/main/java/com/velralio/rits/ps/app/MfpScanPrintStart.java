/*
 * Launcher screen: prepares the app's data and services, fades in the splash over 1.5 seconds, and
 * gives the launch intent to AnimationEndListener. handleIntent opens either the viewer for a file
 * that another app asked to open or the main menu, and then finishes the splash.
 */
package com.velralio.rits.ps.app;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;

import com.velralio.rits.ps.app.menu.HorizontalMenuActivity;
import com.velralio.rits.ps.app.ui.OtherAppFileViewActivity;

/**
 * Launcher: starts the services, shows the splash and then opens the main menu, or the viewer
 * for a file that another app asked to open.
 */
public class MfpScanPrintStart extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.splash);

        AppDataManager appDataManager = AppDataManager.getInstance();
        appDataManager.ensureUuid(this);
        appDataManager.syncJobs(this);
        appDataManager.startServices(this);

        Animation animation = new AlphaAnimation(0.3f, 1.0f);
        animation.setDuration(1500);
        animation.setAnimationListener(new AnimationEndListener(this, getIntent()));
        View splash = findViewById(R.id.splash_image);
        splash.startAnimation(animation);
    }

    void handleIntent(Intent intent) {
        Intent next;
        if (Intent.ACTION_VIEW.equals(intent.getAction()) && intent.getData() != null) {
            // The copy keeps the action, data and extras of the request; only its target class
            // changes.
            next = new Intent(intent);
            next.setClass(this, OtherAppFileViewActivity.class);
        } else {
            next = new Intent(this, HorizontalMenuActivity.class);
        }
        startActivity(next);
        // Finished so that back from the next screen does not return to the splash.
        finish();
    }
}
