/*
 * Builds a two-column row in code, with a title read from the first CusSpinnerTitle attribute and
 * a value text holding the copy count, and attaches the row's click listener.
 */
package com.velralio.rits.ps.app.component;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.velralio.rits.ps.app.StyleableAttrs;

/**
 * Print setting row showing its title and the number of copies; a tap opens CopySettingDialog.
 */
public class PrintSettingCopy extends LinearLayout {
    String copyCount = null;
    private TextView valueText = null;

    public PrintSettingCopy(Context context, AttributeSet attrs) {
        super(context, attrs);
        setGravity(Gravity.CENTER_VERTICAL);
        TypedArray titleAttr = context.obtainStyledAttributes(attrs, StyleableAttrs.CusSpinnerTitle);
        TextView titleText = new TextView(context);
        titleText.setText(titleAttr.getString(0));
        titleAttr.recycle();
        titleText.setTextSize(17);
        valueText = new TextView(context);
        valueText.setTextSize(15);
        // Zero width with weight 1 lets the title take the space left over, which pushes the value
        // text to the right end.
        addView(titleText, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        addView(valueText, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        setOnClickListener(new ShowNameDialogListener(this));
    }

    public String getCopy() {
        return copyCount;
    }

    public void setCopy(String copy) {
        copyCount = copy;
        valueText.setText(copy);
    }

    /**
     * Package-level route into setCopy, so a new count updates the stored string and the shown
     * text together.
     */
    final void onCopyCount(String count) {
        setCopy(count);
    }
}
