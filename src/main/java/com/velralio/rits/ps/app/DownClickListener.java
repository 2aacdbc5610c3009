package com.velralio.rits.ps.app;

import android.os.Bundle;
import android.view.View;

import com.velralio.rits.ps.app.bean.DocumentList;

/**
 * Shows the next document of the list the viewer was opened from ("filePreviewType" 1: the
 * search results, else My documents), by naming it in the intent and rendering again.
 */
class DownClickListener implements View.OnClickListener {

    final FileViewActivity activity;

    DownClickListener(FileViewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        Bundle bundle = activity.getIntent().getExtras();
        if (bundle == null || activity.document == null) {
            return;
        }
        DocumentList list;
        if (bundle.getInt("filePreviewType") == 1) {
            list = AppDataManager.getInstance().getCachedDocumentList();
        } else {
            list = AppDataManager.getInstance().getDocumentList();
        }
        if (list == null) {
            return;
        }
        int index = list.indexOf(activity.document.getDocumentName());
        if (index < 0 || index >= list.getDocuments().size() - 1) {
            return;
        }
        String fileName = list.getDocuments().get(index + 1).getDocumentName();
        activity.getIntent().putExtra("fileListSelectFileName", fileName);
        activity.onInitState();
        activity.refreshViews();
        activity.renderByType();
    }

}
