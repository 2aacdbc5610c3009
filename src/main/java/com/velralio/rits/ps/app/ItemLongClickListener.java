package com.velralio.rits.ps.app;

import android.view.View;
import android.widget.AdapterView;

/**
 * A long press in normal mode enters edit mode with the pressed file selected; in edit mode it
 * is left to the ordinary click.
 */
class ItemLongClickListener implements AdapterView.OnItemLongClickListener {

    private final FileListActivity activity;

    ItemLongClickListener(FileListActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
        if (activity.editMode == 1) {
            return false;
        }
        activity.editMode = 1;
        activity.updateEditMode();
        Object tag = view.getTag();
        if (tag != null) {
            activity.adapter.setItemSelected(tag.toString(), true);
            activity.adapter.notifyDataSetChanged();
            activity.updateButtons();
        }
        return true;
    }

}
