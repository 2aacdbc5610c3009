/*
 * One listener serves all three sort radios and works out the mode by comparing the clicked view
 * with the activity's date and size buttons. A repeat click on the active mode flips that mode's
 * direction flag. The listener then stores the mode and has the activity redraw the radios and
 * re-sort the list.
 */
package com.velralio.rits.ps.app;

import android.view.View;

/**
 * Sorts by the clicked radio (0 name, 1 date, 2 size); a second click on the current sort turns
 * its direction round.
 */
class SortClickListener implements View.OnClickListener {

    private final FileListActivity activity;

    SortClickListener(FileListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // Any view other than the date or size button falls through to mode 0, the name sort.
        int mode = 0;
        if (v == activity.sortByDateButton) {
            mode = 1;
        } else if (v == activity.sortBySizeButton) {
            mode = 2;
        }
        // This compares against the old mode, so it must run before sortMode is overwritten. For
        // example, with sortMode 1 a date click flips dateSortFlag, while a size click leaves
        // sizeSortFlag as it was and only switches to mode 2.
        if (mode == activity.sortMode) {
            switch (mode) {
                case 1:
                    activity.dateSortFlag = !activity.dateSortFlag;
                    break;
                case 2:
                    activity.sizeSortFlag = !activity.sizeSortFlag;
                    break;
                default:
                    activity.nameSortFlag = !activity.nameSortFlag;
                    break;
            }
        }
        activity.sortMode = mode;
        activity.updateSortRadios();
        activity.refreshList();
    }

}
