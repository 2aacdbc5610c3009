package com.velralio.rits.ps.app.adapter;

import android.app.Activity;
import android.app.ActivityGroup;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.velralio.rits.ps.app.AppDataManager;
import com.velralio.rits.ps.app.FileListActivity;
import com.velralio.rits.ps.app.common.ScanPrintIntents;
import com.velralio.rits.ps.app.menu.HorizontalMenuActivity;

/**
 * Adds a scanned document to My documents and, when the menu is showing the list, shows it there.
 */
public class FileListReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        String documentName = intent.getStringExtra(ScanPrintIntents.scanDocumentNameKey);
        if (documentName == null) {
            return;
        }
        AppDataManager.getInstance().addDocumentFromStorage(context, documentName);
        // The list runs inside the menu activity under the id "content".
        if (HorizontalMenuActivity.menuView != null
                && HorizontalMenuActivity.menuView.getContext() instanceof ActivityGroup) {
            Activity content = ((ActivityGroup) HorizontalMenuActivity.menuView.getContext())
                    .getLocalActivityManager().getActivity("content");
            if (content instanceof FileListActivity) {
                ((FileListActivity) content).reloadDocuments();
            }
        }
    }
}
