package com.velralio.rits.ps.app.component;

import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

/**
 * Holds the child views of one FileListItem row.
 */
class ItemViews {
    CheckBox status;
    ImageView image;
    TextView fileName;
    TextView date;
    TextView size;
}
