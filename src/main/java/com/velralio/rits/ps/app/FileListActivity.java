/*
 * Shows the stored documents as a list that loads on a background thread, sorts by date, size or
 * name, and switches between a normal mode that opens files and an edit mode for multi-select,
 * rename and delete. FileLoadThread fills the shared documents field and posts messages to
 * uiHandler, while refreshList and reloadDocuments refill the adapter directly. sortMode, editMode
 * and selectAllState are package fields that the listener classes built with this activity read
 * and change. updateEditMode, updateSortRadios and updateButtons redraw the controls from those
 * fields. onResume resets sorting to date, reloads the list and registers the shake listener,
 * which onPause unregisters.
 */
package com.velralio.rits.ps.app;

import android.app.AlertDialog;
import android.app.ListActivity;
import android.content.DialogInterface;
import android.content.Intent;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.TextView;

import com.velralio.rits.ps.app.adapter.FileListAdapter;
import com.velralio.rits.ps.app.bean.CusDocument;
import com.velralio.rits.ps.app.bean.Document;
import com.velralio.rits.ps.app.bean.DocumentList;
import com.velralio.rits.ps.app.common.FileUtils;
import com.velralio.rits.ps.app.component.FileListItem;
import com.velralio.rits.ps.app.httpserver.handlers.AppContextProvider;
import com.velralio.rits.ps.app.ui.util.InputFilterFactory;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Map.Entry;
import java.util.Set;
import java.util.Timer;

/**
 * File List Activity.
 */
public class FileListActivity extends ListActivity {

        /**
         * Static, so once the first initViews sets it false it stays false for every later
         * instance in the same process; the host-name check runs only on that first creation.
         */
        private static boolean firstRun = true;

    /**
     * Receives FileLoadThread's messages; initViews creates it before the first load starts.
     */
    public Handler uiHandler;

    private ShakeSensorListener sensorListener;

    private ImageButton searchButton;

    private Button editButton;

    Button selectAllButton;

    Button renameButton;

    Button deleteButton;

    private LinearLayout normalLayout;

    private LinearLayout editLayout;

    private ListView listView;

    RadioButton sortByNameButton;

    RadioButton sortByDateButton;

    RadioButton sortBySizeButton;

    /**
     * 0 labels the select button as select all and any other value as deselect all; entering edit
     * mode resets it to 0.
     */
    int selectAllState = 0;

    /**
     * Written by loadDocuments, including from the load thread, and by reloadDocuments; it is null
     * while a load started by loadFileList is pending, and delete then does nothing.
     */
    DocumentList documents = null;

    FileListAdapter adapter = null;

    private View.OnClickListener searchClickListener = new SearchClickListener(this);

    /**
     * 1 sorts by date, 2 by size and any other value by name; loadDocuments and updateSortRadios
     * use the same mapping.
     */
    int sortMode = 1;

    /**
     * 0 is normal mode, where a tap opens a file; 1 is edit mode, where a tap toggles selection.
     */
    int editMode = 0;

    /**
     * Set when the host-name dialog is shown, so checkAuthRequired returns at once while it stays
     * set.
     */
    private boolean loading = false;

    /**
     * Direction flags handed to AppDataManager for each sort; onResume sets dateSortFlag to false.
     */
    boolean nameSortFlag = true;

    boolean dateSortFlag = false;

    boolean sizeSortFlag = true;

    Timer timer = null;

    private SensorManager sensorManager;

        private View.OnClickListener sortClickListener = new SortClickListener(this);

    private View.OnClickListener actionClickListener = new ActionClickListener(this);

    private View.OnClickListener editClickListener = new EditClickListener(this);

    private AdapterView.OnItemLongClickListener itemLongClickListener =
            new ItemLongClickListener(this);

    /**
     * Loads the list off the UI thread: posts what=0 before loading and what=1 after, with
     * getFileResult 1 and the list in obj, or 0 and no obj when the loaded list is null.
     */
    private class FileLoadThread extends Thread {

        @Override
        public void run() {
            Message msg = new Message();
            msg.what = 0;
            uiHandler.sendMessage(msg);
            // Runs on this worker thread and also stores the list into the documents field.
            DocumentList docs = loadDocuments(true);
            // A fresh Message is built for what=1 because the what=0 one already belongs to the
            // handler's queue once sent.
            msg = new Message();
            msg.what = 1;
            Bundle data = new Bundle();
            // A null list gives getFileResult 0 and no obj, while a non-null list, even one with
            // no documents, gives 1 with the list in obj.
            if (docs == null) {
                data.putInt("getFileResult", 0);
                msg.setData(data);
            } else {
                data.putInt("getFileResult", 1);
                msg.setData(data);
                msg.obj = docs;
            }
            uiHandler.sendMessage(msg);
        }

    }

    /**
     * Picks the AppDataManager sort from sortMode and passes that sort's direction flag, stores
     * the result in documents and returns it. For example, sortMode 2 sorts by size with
     * sizeSortFlag, and 0 or any unknown value falls to name. The boolean is passed straight
     * through: true from the load thread, false from refreshList.
     */
    private DocumentList loadDocuments(boolean defaultFileNameFormat) {
        switch (sortMode) {
            case 1:
                documents =
                        AppDataManager.getInstance().sortDocumentsByDate(dateSortFlag, this, defaultFileNameFormat);
                break;
            case 2:
                documents =
                        AppDataManager.getInstance().sortDocumentsBySize(sizeSortFlag, this, defaultFileNameFormat);
                break;
            default:
                documents =
                        AppDataManager.getInstance().sortDocumentsByName(nameSortFlag, this, defaultFileNameFormat);
                break;
        }

        return documents;
    }

    /**
     * One-button alert for a string resource; its OK button gets a FileListNegativeListener.
     */
    void showMessage(int id) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setMessage(id);
        builder.setPositiveButton(R.string.dialog_ok,
                new FileListNegativeListener(this));
        AlertDialog alertDialog = builder.create();
        alertDialog.show();
    }

    /**
     * OK runs the given listener through ChainedDialogClickListener, and Cancel uses
     * FileListCancelListener.
     */
    private void showAuthDialog(DialogInterface.OnClickListener onClickListener) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setMessage(R.string.FileList_alert_auth_msg);
        builder.setTitle(R.string.FileList_alert_auth_title);
        builder.setCancelable(true);
        builder.setPositiveButton(R.string.dialog_ok, new ChainedDialogClickListener(
                this, onClickListener));
        builder.setNegativeButton(R.string.dialog_cancel,
                new FileListCancelListener(this));
        AlertDialog alertDialog = builder.create();
        alertDialog.show();
    }

    /**
     * Edit-mode tap: toggles the row's checkbox first so isChecked holds the new state. It records
     * that state in the adapter under the text of the filename view, mirrors it on the row, then
     * refreshes the action buttons. A row without a checkbox changes nothing but still refreshes
     * the buttons.
     */
    private void toggleItemSelection(ListView l, View v, int position, long id) {
        CheckBox checkbox = (CheckBox) v.findViewById(R.id.fileitem_status);
        TextView filename = (TextView) v.findViewById(R.id.fileitem_filename);
        if (checkbox != null) {
            checkbox.toggle();
            if (filename != null) {
                adapter.setItemSelected(filename.getText().toString(), checkbox.isChecked());
                FileListItem item = (FileListItem) v;
                if (item != null) {
                    item.setSelected(checkbox.isChecked(), editMode);
                }
            }
        }
        updateButtons();
    }

    /**
     * Puts the adapter's selected count into the delete message, so 3 selected rows fill the
     * format with 3; OK passes through ChainedDialogClickListener to the given listener.
     */
    final void showDeleteDialog(DialogInterface.OnClickListener onClickListener) {
        int count = adapter.getSelectedCount();
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setMessage(String.format(this.getResources().getString(R.string.file_delete_msg),
                count));
        builder.setTitle(R.string.file_delete_dialog_title);
        builder.setCancelable(true);
        builder.setPositiveButton(R.string.dialog_ok, new ChainedDialogClickListener(this,
                onClickListener));
        builder.setNegativeButton(R.string.dialog_cancel, new FileListCancelListener(
                this));
        AlertDialog alertDialog = builder.create();
        alertDialog.show();
    }

    /**
     * The filename comes from the row view's tag, not from position; a row without a tag opens
     * nothing.
     */
    private void openItem(ListView l, View v, int position, long id) {
        Object obj = v.getTag();
        if (obj != null) {
            String filename = obj.toString();
            openFile(filename);
        }
    }

    /**
     * Shows the auth dialog only when no host name is stored, whether null or empty; its OK button
     * opens the auth settings screen.
     */
    private void checkAuthRequired() {
        if (loading) {
            return;
        }
        AppPreferenceStore ps = AppPreferenceStore.getInstance();
        String hostName = ps.getHostName(this);

        if (hostName == null || hostName != null && hostName.length() == 0) {
            loading = true;
            showAuthDialog(new AuthOkListener());
        }
    }

    private void initHandler() {
        uiHandler = null;
        uiHandler = new UiHandler(this);
    }

    /**
     * The three sort radios share one listener object, and the select-all, rename and delete
     * buttons share another.
     */
    private void bindListeners() {
        editButton.setOnClickListener(editClickListener);
        searchButton.setOnClickListener(searchClickListener);
        sortByNameButton.setOnClickListener(sortClickListener);
        sortByDateButton.setOnClickListener(sortClickListener);
        sortBySizeButton.setOnClickListener(sortClickListener);
        selectAllButton.setOnClickListener(actionClickListener);
        renameButton.setOnClickListener(actionClickListener);
        deleteButton.setOnClickListener(actionClickListener);
        listView.setOnItemLongClickListener(itemLongClickListener);
    }

    /**
     * Order matters: bindListeners needs the buttons found first, the handler must exist before
     * loadFileList starts a thread that posts to it, and updateEditMode needs the adapter and
     * layouts.
     */
    private void initViews() {
        setContentView(R.layout.filelist_main);
        searchButton = (ImageButton) findViewById(R.id.filelist_head_search);
        editButton = (Button) findViewById(R.id.filelist_head_edit);
        selectAllButton = (Button) findViewById(R.id.filelist_select_all);
        renameButton = (Button) findViewById(R.id.filelist_rename);
        deleteButton = (Button) findViewById(R.id.filelist_delete);
        normalLayout = (LinearLayout) findViewById(R.id.file_layout_normal);
        editLayout = (LinearLayout) findViewById(R.id.file_layout_edit);
        sortByNameButton = (RadioButton) findViewById(R.id.filelist_sort_by_name);
        sortByDateButton = (RadioButton) findViewById(R.id.filelist_sort_by_date);
        sortBySizeButton = (RadioButton) findViewById(R.id.filelist_sort_by_size);
        adapter = new FileListAdapter(this);
        listView = getListView();
        listView.setLongClickable(true);
        listView.setChoiceMode(ListView.CHOICE_MODE_MULTIPLE);
        listView.setAdapter(adapter);
        bindListeners();
        initHandler();
        updateEditMode();
        loadFileList();
        if (firstRun) {
            checkAuthRequired();
            firstRun = false;
        }
    }

    /**
     * Shown by the back key in normal mode; OK goes to ExistOkListener.
     */
    private void showExistDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setMessage(R.string.exist_msg);
        builder.setCancelable(true);
        builder.setPositiveButton(R.string.dialog_ok, new ExistOkListener(this));
        builder.setNegativeButton(R.string.dialog_cancel,
                new FileListCancelListener(this));
        AlertDialog alertDialog = builder.create();
        alertDialog.show();
    }

    /**
     * Update buttons.
     */
    final void updateButtons() {
        // Rename is enabled only for exactly one selected item and delete for one or more: 0
        // selected disables both, 1 enables both, 3 enables only delete.
        int count = adapter.getSelectedCount();
        if (selectAllState == 0) {
            selectAllButton.setText(R.string.filelist_btn_select_all);
        } else {
            selectAllButton.setText(R.string.filelist_btn_deselect_all);
        }
        if (count == 1) {
            renameButton.setEnabled(true);
        } else {
            renameButton.setEnabled(false);
        }
        if (count > 0) {
            deleteButton.setEnabled(true);
        } else {
            deleteButton.setEnabled(false);
        }
    }

    /**
     * Update sort type.
     */
    final void updateSortRadios() {
        // Clears all three radios before checking the one that sortMode maps to, so exactly one
        // ends up checked.
        sortByNameButton.setChecked(false);
        sortByDateButton.setChecked(false);
        sortBySizeButton.setChecked(false);
        RadioButton radio = sortByNameButton;
        switch (sortMode) {
            case 1:
                radio = sortByDateButton;
                break;
            case 2:
                radio = sortBySizeButton;
                break;
            default:
                radio = sortByNameButton;
                break;
        }
        radio.setChecked(true);
    }

    /**
     * Update edit status.
     */
    final void updateEditMode() {
        // The adapter is told the mode and redrawn before the layouts are swapped, in both
        // directions.
        adapter.setEditMode(editMode);
        adapter.notifyDataSetChanged();
        if (editMode != 1) {
            editButton.setText(R.string.filelist_btn_edit);
            editButton.setBackgroundResource(R.drawable.filelist_edit_button_bg);
            searchButton.setVisibility(View.VISIBLE);
            normalLayout.setVisibility(View.VISIBLE);
            editLayout.setVisibility(View.GONE);
            // Back in normal mode, the radios are resynced with sortMode.
            updateSortRadios();
        } else {
            // Entering edit mode always starts with the select-all label and recounts the buttons
            // from the adapter's current selection.
            selectAllState = 0;
            editButton.setText(R.string.filelist_btn_edit_complete);
            editButton.setBackgroundResource(R.drawable.complete_button_bg);
            searchButton.setVisibility(View.INVISIBLE);
            normalLayout.setVisibility(View.GONE);
            editLayout.setVisibility(View.VISIBLE);
            updateButtons();
        }
    }

    /**
     * Refresh file list.
     */
    public void refreshList() {
        // In edit mode this does nothing and the rows shown stay as they are; otherwise it reloads
        // synchronously on the calling thread, passing false for the name-format argument.
        if (editMode == 0) {
            loadDocuments(false);
            adapter.setDocuments(documents);
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * Show rename dialog.
     *
     * @param document
     */
    protected void showRenameDialog(Document document) {
        LayoutInflater factory = LayoutInflater.from(this);
        final View textEntryView = factory.inflate(R.layout.file_rename_dialog, null);
        EditText fileNameEditText = (EditText) textEntryView.findViewById(R.id.renameEditText);
        // Only the name without its extension is editable, capped at 128 characters by the length
        // filter; the extension and the document go to FileRenameClickListener, which acts on OK.
        fileNameEditText.setFilters(InputFilterFactory.getInstance().createLengthFilters(128));
        final String docName = document.getDocumentName();
        String noExtFileName = FileUtils.removeExtension(docName);
        String extName = FileUtils.getFileExtension(docName);
        fileNameEditText.setText(noExtFileName);
        DialogInterface.OnClickListener renameOnClickListener =
                new FileRenameClickListener(this, fileNameEditText, extName, document);
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle(R.string.file_rename_title);
        builder.setCancelable(true);
        builder.setView(textEntryView);
        builder.setPositiveButton(R.string.dialog_ok, renameOnClickListener);
        builder.setNegativeButton(R.string.dialog_cancel,
                new FileListCancelListener(this));

        AlertDialog alertDialog = builder.create();
        alertDialog.show();
    }

    /**
     * Open file by filename.
     *
     * @param filename
     */
    public void openFile(String filename) {
        // filePreviewType 0 and the file name are the viewer's extras. The current list is handed
        // to AppDataManager before the file is marked, and the adapter is redrawn before
        // navigation.
        Bundle bundle = new Bundle();
        bundle.putInt("filePreviewType", 0);
        bundle.putString("fileListSelectFileName", filename);
        AppDataManager.getInstance().setDocumentList(documents);
        AppDataManager.getInstance().markFile(this, filename);
        adapter.notifyDataSetChanged();
        AppNavigator.openFileView(this, bundle);
    }

    /**
     * Reload documents.
     */
    public void reloadDocuments() {
        // Takes the list back from AppDataManager, the same store openFile writes to, without
        // sorting or reading from disk.
        documents = AppDataManager.getInstance().getDocumentList();
        adapter.setDocuments(documents);
        adapter.notifyDataSetChanged();
    }

    /**
     * Retrieve file from disk.
     */
    public void loadFileList() {
        // The field is cleared at once and filled again by the load thread; until then delete
        // finds no list.
        documents = null;
        FileLoadThread loadThread = new FileLoadThread();
        loadThread.start();
    }

    /**
     * On activity result.
     *
     * @param requestCode
     *            the request code
     * @param resultCode
     *            the result code
     * @param data
     *            the data
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Each of these returns skips super: a non-OK result, no intent, a null name from
        // openFileFromIntent, or the name "office_file".
        if (resultCode != RESULT_OK) {
            return;
        }
        if (data == null) {
            return;
        }
        String filename = AppDataManager.getInstance().openFileFromIntent(this, data);
        if (filename == null) {
            return;
        }
        if ("office_file".equals(filename)) {
            return;
        }
        Bundle bundle = new Bundle();
        bundle.putString("fileListSelectFileName", filename);
        AppNavigator.openSelectedFile(this, bundle);

        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * On create.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // initViews must come first, and it also starts the first load; the shake listener is
        // built here but registered only in onResume.
        initViews();
        AppContextProvider.getInstance().setContext(this);
        FileUtils.updateDateFormat(this);
        sensorListener = new ShakeSensorListener(this);
    }

    /**
     * On destroy.
     *
     */
    @Override
    protected void onDestroy() {
        System.out.println("------onDestroy");
        Log.i("FileListActivity", ">>>>>>>>>>>>>>>>onDestroy");
        // Cancels the timer, if one was set, before the activity is destroyed.
        if (timer != null) {
            timer.cancel();
        }
        super.onDestroy();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        Log.i("onKeyDown", "onKeyDown");

        // Back is always consumed: in edit mode it leaves edit mode, and in normal mode it asks
        // before exiting.
        if (keyCode == KeyEvent.KEYCODE_BACK) {

            if (editMode == 1) {
                editMode = 0;
                updateEditMode();
            } else {
                showExistDialog();
            }
            return true;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }

    /**
     * On list item click.
     *
     *
     */
    @Override
    protected void onListItemClick(ListView l, View v, int position, long id) {
        if (editMode == 0) {
            openItem(l, v, position, id);
        } else {
            // multi selection
            toggleItemSelection(l, v, position, id);
        }
    }

    /**
     * On pause.
     *
     */
    @Override
    protected void onPause() {
        super.onPause();
        // Unregister the listener
        if (sensorManager != null) {
            // Unregisters what onResume registered, so the accelerometer is listened to only while
            // the activity is resumed.
            sensorManager.unregisterListener(sensorListener);
        }
    }

    /**
     * On resume.
     *
     */
    @Override
    protected void onResume() {
        super.onResume();
        System.out.println("------onResume");
        Log.i("FileListActivity", ">>>>>>>>>>>>>>>>>onResume");
        FileUtils.updateDateFormat(this);
        // Each resume resets sorting to date with dateSortFlag false, whatever was chosen before,
        // and reloads the list.
        dateSortFlag = false;
        sortMode = 1;
        sortByDateButton.setChecked(true);
        sortByNameButton.setChecked(false);
        sortBySizeButton.setChecked(false);
        loadFileList();
        // shake
        sensorManager = (SensorManager) getSystemService(SENSOR_SERVICE);
        // Registers on the default accelerometer with SENSOR_DELAY_NORMAL.
        sensorManager.registerListener(sensorListener,
                sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER),
                SensorManager.SENSOR_DELAY_NORMAL);
    }

    /**
     * the listener for deleting document.
     */
    class DeleteSelectedListener implements DialogInterface.OnClickListener {

        /**
         * Maps a document name to whether it is selected; only entries whose value is true are
         * deleted.
         */
        private Map<String, Boolean> selectedItems = null;

        public DeleteSelectedListener(Map<String, Boolean> selectedItems) {
            this.selectedItems = selectedItems;
        }

        @Override
        public void onClick(DialogInterface dialog, int which) {
            // A null or empty selection, or no loaded list, ends the click without leaving edit
            // mode.
            if (selectedItems == null) {
                return;
            }

            if (selectedItems.size() == 0) {
                return;
            }

            if (documents == null) {
                return;
            }

            // Matching documents are gathered first and removed afterwards, so every lookup sees
            // the list before any removal; names not found in the list are skipped.
            List<CusDocument> deleteList = new ArrayList<CusDocument>();
            Set<Entry<String, Boolean>> entrys = selectedItems.entrySet();

            for (Entry<String, Boolean> entry : entrys) {
                if (entry.getValue()) {
                    CusDocument doc = documents.findDocument(entry.getKey());
                    if (doc != null) {
                        deleteList.add(doc);
                    }
                }
            }
            // Each document is dropped from the list, its jobs removed, its file deleted and its
            // adapter row dropped, all by document name.
            for (CusDocument document : deleteList) {
                String docName = document.getDocumentName();
                documents.getDocuments().remove(document);
                AppDataManager.getInstance().removeJobsByName(FileListActivity.this, docName);
                AppDataManager.getInstance().deleteFile(FileListActivity.this, docName);
                adapter.removeItem(docName);
            }

            // After deletion the screen returns to normal mode, which also redraws the sort
            // radios.
            editMode = 0;

            updateEditMode();

        }
    }

    /**
     * OK button of the auth dialog: opens the auth settings screen.
     */
    private class AuthOkListener implements DialogInterface.OnClickListener {

        @Override
        public void onClick(DialogInterface dialog, int which) {
            AppNavigator.openAuthSettings(FileListActivity.this);
        }

    }


}
