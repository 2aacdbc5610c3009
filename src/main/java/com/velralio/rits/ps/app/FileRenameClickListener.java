/*
 * Renames a document to the text typed in the dialog and keeps the original extension, so typing
 * "report" with extension "pdf" requests "report.pdf". AppDataManager.renameFile returns a status
 * code. The codes -1, 2, 3 and 1 each show a failure message, and any other value counts as
 * success, which updates the in-memory document list and the adapter.
 */
package com.velralio.rits.ps.app;

import android.content.DialogInterface;
import android.widget.EditText;

import com.velralio.rits.ps.app.bean.Document;
import com.velralio.rits.ps.app.common.FileUtils;

class FileRenameClickListener implements DialogInterface.OnClickListener {

    private final FileListActivity activity;

    private final EditText text;

    private final String extension;

    private final Document document;

    FileRenameClickListener(FileListActivity activity, EditText text, String extension,
            Document document) {
        this.activity = activity;
        this.text = text;
        this.extension = extension;
        this.document = document;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        String newName;
        String docName;
        String newFileName = text.getText().toString();
        // Empty input skips the rename and only closes the dialog.
        if (newFileName != null && newFileName.length() > 0) {
            newName = newFileName + "." + extension;
            int status = AppDataManager.getInstance().renameFile(activity,
                    document.getDocumentName(), newName);
            dialog.cancel();
            if (status == -1) {
                activity.showMessage(R.string.file_rename_msg_failed);
            } else if (status == 2) {
                activity.showMessage(R.string.file_not_find);
            } else if (status == 3) {
                activity.showMessage(R.string.file_rename_msg_invalid);
            } else if (status == 1) {
                activity.showMessage(R.string.file_rename_msg_new_name_exist);
            } else {
                // The old name is read before setDocumentName changes it, because the temp-file
                // cleanup, findDocument and the adapter rename all need the old name to locate
                // their entries.
                docName = document.getDocumentName();
                FileUtils.deleteEmptyTempFile(docName);
                activity.documents.findDocument(docName).setDocumentName(newName);
                activity.adapter.rename(docName, newName);
            }
        } else {
            dialog.cancel();
        }
    }

}
