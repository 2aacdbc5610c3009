package com.velralio.rits.ps.app.component;

import android.view.View;

import com.velralio.rits.ps.app.R;
import com.velralio.rits.ps.app.bean.PreferenceKeys;

class ImageListClickListener implements View.OnClickListener {

    final ImageListPreference owner;

    ImageListClickListener(ImageListPreference target) {
        this.owner = target;
    }

    @Override
    //adjust index
    public void onClick(View v) {
        String key = owner.getKey();
        owner.logDebug("checkflow Before Click, key:" + key + ",selectedIndex:" + owner.selectedIndex);

        // Only the dynamic-entries preference gets this adjustment. Every key still reaches
        // onSelectionClicked.
        if (PreferenceKeys.DYNAMIC_ENTRIES_KEY.equals(key)) {
            String[] newEntriesName = owner.getDynamicEntries();

            owner.logDebug("checkflow Before Click!!!, listAdapter.getCount:" + owner.adapter.getCount()
+ ",newEntriesName.length:" + newEntriesName.length);
            // The adapter is rebuilt only when the entry count has changed. The old selectedIndex
            // is then reapplied.
            boolean entriesChanged = owner.adapter.getCount() != newEntriesName.length;
            if (entriesChanged) {
                owner.adapter = owner.new ImageItemAdapter(owner.getContext(), R.layout.image_list_item,
                        newEntriesName, owner.getExtraImages());
                owner.spinner.setAdapter(owner.adapter);
                owner.spinner.setSelection(owner.selectedIndex);
            }

            if (entriesChanged && owner.isTiffFormat()) {
                // TIFF shows the entries from 2 on, so the spinner gets selectedIndex - 2, for
                // example 3 becomes 1. A result outside the entries falls back to 0, for example 1
                // becomes -1, then 0. selectedIndex stays a full-list index. This happens only
                // when the entries were rebuilt.
                int selectIndex = owner.selectedIndex - 2;
                if (selectIndex < 0 || selectIndex >= newEntriesName.length) {
                    selectIndex = 0;
                }
                owner.logDebug("checkflow Before Click, change to index:" + selectIndex);
                owner.selectedIndex = selectIndex + 2;
                owner.spinner.setSelection(selectIndex);
            }
        }

        owner.onSelectionClicked(v);
        
    }
}
