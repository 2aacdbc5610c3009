/*
 * Handles the three edit-mode buttons of FileListActivity by comparing the clicked view with the
 * activity's button fields, and works on the adapter's selection map, which is keyed by document
 * name.
 */
package com.velralio.rits.ps.app;

import android.view.View;

import com.velralio.rits.ps.app.bean.CusDocument;

import java.util.Map;

/**
 * The edit-mode buttons: select all / deselect all, rename the one selected file, delete the
 * selected files.
 */
class ActionClickListener implements View.OnClickListener {

    private final FileListActivity activity;

    ActionClickListener(FileListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (v == activity.selectAllButton) {
            // State 0 means this press selects all and state 1 means it clears all; the state
            // flips after each press.
            boolean select = activity.selectAllState == 0;
            // With no document list loaded, only the state flips and the buttons update.
            if (activity.documents != null) {
                for (CusDocument document : activity.documents.getDocuments()) {
                    activity.adapter.setItemSelected(document.getDocumentName(), select);
                }
            }
            activity.selectAllState = select ? 1 : 0;
            activity.adapter.notifyDataSetChanged();
            activity.updateButtons();
        } else if (v == activity.renameButton) {
            // Only the first selected entry found is renamed; the loop stops there even if no
            // document has that name.
            for (Map.Entry<String, Boolean> entry : activity.adapter.getSelectedItems().entrySet()) {
                if (entry.getValue()) {
                    CusDocument document = activity.documents.findDocument(entry.getKey());
                    if (document != null) {
                        activity.showRenameDialog(document);
                    }
                    break;
                }
            }
        } else if (v == activity.deleteButton) {
            // The delete listener receives the adapter's selection map at the moment of the press.
            activity.showDeleteDialog(
                    activity.new DeleteSelectedListener(activity.adapter.getSelectedItems()));
        }
    }

}
