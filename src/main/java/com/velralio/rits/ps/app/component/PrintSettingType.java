/*
 * Shows the job-type setting as a title and a value text, translating the stored value into its
 * display entry through the entries and values string arrays taken from the layout attributes.
 * selectedItem holds the current choice, and each time the text is set it is also copied into
 * lockUserItem.
 */
package com.velralio.rits.ps.app.component;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.velralio.rits.ps.app.StyleableAttrs;
import com.velralio.rits.ps.app.bean.ListItem;

/**
 * Print setting row showing its title and the job type, named through the same entries/values
 * attributes as a DropList; a tap opens LockUserDialog with the current choice.
 */
public class PrintSettingType extends LinearLayout {
    ListItem lockUserItem = null;
    ListItem selectedItem = null;
    private String[] entries = null;
    private String[] values = null;
    private TextView valueText = null;

    public PrintSettingType(Context context, AttributeSet attrs) {
        super(context, attrs);
        setGravity(Gravity.CENTER_VERTICAL);
        TypedArray titleAttr = context.obtainStyledAttributes(attrs, StyleableAttrs.CusSpinnerTitle);
        TypedArray entriesAttr = context.obtainStyledAttributes(attrs, StyleableAttrs.CusSpinnerEntries);
        TypedArray valuesAttr = context.obtainStyledAttributes(attrs, StyleableAttrs.CusSpinnerValues);
        TextView titleText = new TextView(context);
        titleText.setText(titleAttr.getString(0));
        // Both arrays load only when both attributes are given; otherwise they stay null and
        // setValue shows the raw value.
        if (entriesAttr.getIndexCount() > 0 && valuesAttr.getIndexCount() > 0) {
            entries = context.getResources().getStringArray(
                    entriesAttr.getResourceId(entriesAttr.getIndexCount() - 1, -1));
            values = context.getResources().getStringArray(
                    valuesAttr.getResourceId(valuesAttr.getIndexCount() - 1, -1));
        }
        titleAttr.recycle();
        entriesAttr.recycle();
        valuesAttr.recycle();
        titleText.setTextSize(17);
        valueText = new TextView(context);
        valueText.setTextSize(15);
        addView(titleText, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        addView(valueText, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        setOnClickListener(new PrintSettingTypeClickListener(this));
    }

    public ListItem getTypeSetting() {
        return selectedItem;
    }

    /**
     * item must not be null; it becomes the current choice before setValue copies it into
     * lockUserItem.
     */
    public void setTypeSetting(ListItem item) {
        selectedItem = item;
        setValue(item.getValue());
    }

    /**
     * Shows the entry named for the value, and makes the current choice the dialog's next start.
     */
    final void setValue(String value) {
        lockUserItem = selectedItem;
        String text = value;
        if (entries != null && values != null) {
            // Bounded by the shorter array. With no break, a later duplicate value wins, and with
            // no match the raw value is shown. For example, a value equal to values[1] shows
            // entries[1].
            for (int i = 0; i < values.length && i < entries.length; i++) {
                if (values[i].equals(value)) {
                    text = entries[i];
                }
            }
        }
        valueText.setText(text);
    }
}
