package com.velralio.rits.ps.app;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;

import com.velralio.rits.ps.app.bean.JobSetting;
import com.velralio.rits.ps.app.common.FileUtils;
import com.velralio.rits.ps.app.httpserver.HttpService;
import com.velralio.rits.ps.app.ui.PrintSettingActivity;

import org.apache.pdfbox.pdmodel.PDDocument;
import org.apache.pdfbox.pdmodel.PDPage;
import org.robolectric.Robolectric;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ServiceController;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.util.Map;

/** The app as a test starts it, the documents print tests use, and the print settings screen. */
public class TestApp {

    /**
     * The app's singletons live as long as its process, which here is the whole test run: start
     * them afresh, on this test's (empty) preferences.
     */
    public static void fresh() throws Exception {
        Field preferences = AppPreferenceStore.class.getDeclaredField("prefs");
        preferences.setAccessible(true);
        preferences.set(null, null);
        Constructor<AppDataManager> manager = AppDataManager.class.getDeclaredConstructor();
        manager.setAccessible(true);
        Field instance = AppDataManager.class.getDeclaredField("INSTANCE");
        instance.setAccessible(true);
        instance.set(null, manager.newInstance());
    }

    /**
     * Starts the app from its launcher and runs the HTTP server it asks for: under Robolectric
     * startService only records the intent.
     */
    public static ServiceController<HttpService> launch() {
        Activity start = Robolectric.buildActivity(MfpScanPrintStart.class).setup().get();
        Intent intent = Shadows.shadowOf(start.getApplication()).getNextStartedService();
        while (!intent.getComponent().getClassName().equals(HttpService.class.getName())) {
            intent = Shadows.shadowOf(start.getApplication()).getNextStartedService();
        }
        return Robolectric.buildService(HttpService.class, intent).create().startCommand(0, 1);
    }

    /** Stops the server and the services the launcher started. */
    public static void quit(ServiceController<HttpService> server) {
        AppDataManager.getInstance().stopServices(server.get());
        server.destroy();
    }

    /** An empty document folder with a 300 x 200 JPEG and a two-page PDF. */
    public static File documents() throws Exception {
        new File("mnt/sdcard").mkdirs();
        File folder = new File(FileUtils.getDocumentDirectory());
        for (File old : folder.listFiles()) {
            old.delete();
        }
        Bitmap photo = Bitmap.createBitmap(300, 200, Bitmap.Config.ARGB_8888);
        photo.eraseColor(Color.BLUE);
        try (FileOutputStream out = new FileOutputStream(new File(folder, "photo.jpg"))) {
            photo.compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        try (PDDocument pdf = new PDDocument()) {
            pdf.addPage(new PDPage());
            pdf.addPage(new PDPage());
            pdf.save(new File(folder, "report.pdf"));
        }
        return folder;
    }

    /** Print settings for a document, with the extras FileViewActivity.launchViewer gives. */
    public static PrintSettingActivity open(String name) {
        String type = FileUtils.getDocumentType(name);
        Bundle viewer = new Bundle();
        viewer.putInt("viewMode", 1);
        viewer.putString("fileName", name);
        viewer.putInt("sourceType", 0);
        viewer.putString("msofficetype", type);
        viewer.putBoolean("msoffice", false);
        if (type.equals("PDF")) {
            viewer.putBoolean("key_ispdf", true);
            viewer.putInt("key_pagecount", 2);
        }
        return Robolectric.buildActivity(PrintSettingActivity.class, new Intent().putExtras(viewer)).setup().get();
    }

    /** Save in the print settings; returns the job stored for the document. */
    public static JobSetting save(PrintSettingActivity settings) {
        settings.findViewById(R.id.completeBtn).performClick();
        return job(settings, settings.getIntent().getStringExtra("fileName"));
    }

    public static JobSetting job(Context context, String document) {
        for (Map.Entry<String, JobSetting> job : AppDataManager.getInstance().getJobSettings(context).getJobs().entrySet()) {
            if (job.getValue().getDocumentName().equals(document)) {
                return job.getValue();
            }
        }
        return null;
    }
}
