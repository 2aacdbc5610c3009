/*
 * Shows the user-code setting as a title and a value text built in code, keeps the code string,
 * and attaches PrintSettingUserCodeClickListener for taps.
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
 * Print setting row showing its title and the user code; a tap opens UserCodeDialog.
 */
public class PrintSettingUserCode extends LinearLayout {
    /**
     * Package-visible and null until setUserCode runs; getUserCode returns it as it is.
     */
    String userCode = null;
    private TextView valueText = null;

    public PrintSettingUserCode(Context context, AttributeSet attrs) {
        super(context, attrs);
        setGravity(Gravity.CENTER_VERTICAL);
        TypedArray titleAttr = context.obtainStyledAttributes(attrs, StyleableAttrs.CusSpinnerTitle);
        TextView titleText = new TextView(context);
        titleText.setText(titleAttr.getString(0));
        titleAttr.recycle();
        titleText.setTextSize(17);
        valueText = new TextView(context);
        valueText.setTextSize(15);
        // Zero width with weight 1 gives the title the free space and keeps the value at the right
        // end.
        addView(titleText, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        addView(valueText, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        setOnClickListener(new PrintSettingUserCodeClickListener(this));
    }

    public String getUserCode() {
        return userCode;
    }

    /**
     * Keeps the field and the shown text in step; a null code shows an empty value.
     */
    public void setUserCode(String code) {
        userCode = code;
        valueText.setText(code);
    }
}
