/*
 * TextView that always reports itself focused, so behaviour TextView keeps for a focused view,
 * such as marquee scrolling of long text, runs without real focus.
 */
package com.velralio.rits.ps.app.component;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

public class AutoScrollTextView extends TextView {
	public AutoScrollTextView(Context context) {
		super(context);
	}
	
	public AutoScrollTextView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
	
	public AutoScrollTextView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}
	
	@Override
	public boolean isFocused() {
		return true;
	}
}
