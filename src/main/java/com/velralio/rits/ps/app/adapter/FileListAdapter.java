/*
 * Rows are built from the DocumentList handed in by setDocuments. getView draws each document's
 * icon, name and mark state, date, size and selection state, and tags the row with the file name.
 * Selection lives in a map keyed by file name rather than by position. So removeItem and rename
 * must update that map alongside the list, and each change of edit mode starts with no selection.
 */
package com.velralio.rits.ps.app.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.velralio.rits.ps.app.AppDataManager;
import com.velralio.rits.ps.app.FileListActivity;
import com.velralio.rits.ps.app.bean.CusDocument;
import com.velralio.rits.ps.app.bean.DocumentList;
import com.velralio.rits.ps.app.component.FileListItem;

import java.util.HashMap;
import java.util.Map;

/**
 * Rows of My documents: one FileListItem per document, tagged with the file name. Selections are
 * kept by file name and cleared whenever the edit mode is set.
 */
public class FileListAdapter extends BaseAdapter {

    private final FileListActivity activity;

    /**
     * This is null until setDocuments is called, and getCount reports 0 in that state.
     */
    private DocumentList documents = null;

    /**
     * The edit mode is passed unchanged to every row's setSelected, together with the row's own
     * selection.
     */
    private int editMode = 0;

    /**
     * Entries may hold false. A name that is absent counts the same as unselected.
     */
    private final Map<String, Boolean> selectedItems = new HashMap<String, Boolean>();

    public FileListAdapter(FileListActivity activity) {
        this.activity = activity;
    }

    public void setDocuments(DocumentList documents) {
        this.documents = documents;
    }

    public void setEditMode(int editMode) {
        this.editMode = editMode;
        selectedItems.clear();
    }

    public void setItemSelected(String fileName, boolean selected) {
        selectedItems.put(fileName, selected);
    }

    public Map<String, Boolean> getSelectedItems() {
        return selectedItems;
    }

    /**
     * Only true values are counted. For example, {a=true, b=false, c=true} gives 2, even though
     * the map has three keys.
     */
    public int getSelectedCount() {
        int count = 0;
        for (Boolean selected : selectedItems.values()) {
            if (selected) {
                count++;
            }
        }
        return count;
    }

    /**
     * Drops the file's row and its selection.
     */
    public void removeItem(String fileName) {
        // The selection is dropped even when no document list is set or the name is not found.
        selectedItems.remove(fileName);
        if (documents != null) {
            CusDocument document = documents.findDocument(fileName);
            if (document != null) {
                // The matching document is removed from the list that DocumentList holds, so every
                // other holder of that list sees it shrink.
                documents.getDocuments().remove(document);
            }
        }
        notifyDataSetChanged();
    }

    /**
     * Moves the selection to the new name; the document itself is renamed by the caller.
     */
    public void rename(String oldName, String newName) {
        // If oldName had no entry, nothing is added under newName.
        Boolean selected = selectedItems.remove(oldName);
        if (selected != null) {
            selectedItems.put(newName, selected);
        }
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        if (documents == null || documents.getDocuments() == null) {
            return 0;
        }
        return documents.getDocuments().size();
    }

    @Override
    public Object getItem(int position) {
        return documents.getDocuments().get(position);
    }

    @Override
    public long getItemId(int position) {
        // The id is just the position, so ids shift after a row is removed.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        FileListItem item;
        // The recycled view is reused only when it is a FileListItem; any other view is replaced
        // by a fresh item.
        if (convertView instanceof FileListItem) {
            item = (FileListItem) convertView;
        } else {
            item = new FileListItem(activity);
        }
        CusDocument document = documents.getDocuments().get(position);
        String fileName = document.getDocumentName();
        item.setDocumentImage(document.getDocumentType());
        item.setDocumentName(fileName, AppDataManager.getInstance().isFileMarked(activity, fileName));
        item.setDocumentDate(document.getDocumentDate());
        item.setDocumentSize(document.getDocumentSize());
        Boolean selected = selectedItems.get(fileName);
        // A missing or false entry draws the row unselected.
        item.setSelected(selected != null && selected, editMode);
        // The tag holds the same file name that keys selectedItems.
        item.setTag(fileName);
        return item;
    }
}
