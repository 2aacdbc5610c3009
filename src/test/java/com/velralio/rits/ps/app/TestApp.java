package com.velralio.rits.ps.app;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;

import com.velralio.rits.ps.app.bean.JobSetting;
import com.velralio.rits.ps.app.common.FileUtils;
import com.velralio.rits.ps.app.ui.PrintSettingActivity;

import org.apache.pdfbox.pdmodel.PDDocument;
import org.apache.pdfbox.pdmodel.PDPage;
import org.robolectric.Robolectric;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Map;

/** The documents print tests start from, and the print settings screen as a viewer opens it. */
public class PrintJobs {

    /** A 300 x 200 JPEG and a two-page PDF in the document folder; no settings, no jobs. */
    public static File documents(Context context) throws Exception {
        new File("mnt/sdcard").mkdirs();
        File folder = new File(FileUtils.getDocumentDirectory());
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
        // the preferences and the job store outlive a test in the app's singletons
        AppPreferenceStore.getInstance().getPreferences(context).edit().clear().commit();
        AppDataManager.getInstance().getJobSettings(context).getJobs().clear();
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
