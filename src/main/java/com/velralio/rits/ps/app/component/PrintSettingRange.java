/*
 * Shows the page-range setting as a title and a value text built in code. It keeps the PrintRange
 * whose display text fills the value, and attaches PrintRangeClickListener for taps.
 */
package com.velralio.rits.ps.app.component;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.velralio.rits.ps.app.StyleableAttrs;
import com.velralio.rits.ps.app.bean.PrintRange;

/**
 * Print setting row showing its title and the page range; a tap opens PrintRangeDialog.
 */
public class PrintSettingRange extends LinearLayout {
    /**
     * Null until setPrintRangeSetting is called, so getPrintRangeSetting can return null.
     */
    PrintRange printRange = null;
    private TextView valueText = null;

    public PrintSettingRange(Context context, AttributeSet attrs) {
        super(context, attrs);
        setGravity(Gravity.CENTER_VERTICAL);
        TypedArray titleAttr = context.obtainStyledAttributes(attrs, StyleableAttrs.CusSpinnerTitle);
        TextView titleText = new TextView(context);
        titleText.setText(titleAttr.getString(0));
        titleAttr.recycle();
        titleText.setTextSize(17);
        valueText = new TextView(context);
        valueText.setTextSize(15);
        addView(titleText, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        addView(valueText, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        setOnClickListener(new PrintRangeClickListener(this));
    }

    public PrintRange getPrintRangeSetting() {
        return printRange;
    }

    /**
     * The range must not be null, since its display text is read at once.
     */
    public void setPrintRangeSetting(PrintRange range) {
        printRange = range;
        updateRangeText(this, range.getDisplayText());
    }

    /**
     * Static and package-visible, this reaches the private value text, so other classes in the
     * package can change what is shown without replacing printRange.
     */
    static void updateRangeText(PrintSettingRange rangeView, String text) {
        rangeView.valueText.setText(text);
    }
}
