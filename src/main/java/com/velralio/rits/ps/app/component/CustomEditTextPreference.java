/*
 * Edit-text preference that, each time its dialog opens, removes the vertical padding from the
 * edit field and three of its ancestors. It then gives the first child of the outermost one three
 * pixels of top and bottom padding.
 */
package com.velralio.rits.ps.app.component;

import android.content.Context;
import android.os.Bundle;
import android.preference.EditTextPreference;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

/**
 * This is a customized class extends android.preference.EditTextPreference to
 * customize the style of each sequence in a EditTextPreference.
 *
 */
public class CustomEditTextPreference extends EditTextPreference {

	public CustomEditTextPreference(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	private void adjustPadding() {
		EditText editText = getEditText();
		View p1 = (View)editText.getParent();
		// The walk goes up one parent for p1, two more for p2 and two more for p3, so it assumes
		// the dialog's view tree is at least that deep.
		View p2 = (View)((View)p1.getParent()).getParent();
		View p3 = (View)((View)p2.getParent()).getParent();

		editText.setPadding(editText.getPaddingLeft(), 0, editText.getPaddingRight(), 0);
        p1.setPadding(p1.getPaddingLeft(), 0, p1.getPaddingRight(), 0);
        p2.setPadding(p2.getPaddingLeft(), 0, p2.getPaddingRight(), 0);
        p3.setPadding(p3.getPaddingLeft(), 0, p3.getPaddingRight(), 0);

        ViewGroup g = (ViewGroup)p3;
        View c = g.getChildAt(0);
        // The padding values are raw pixels, not dp.
        c.setPadding(c.getPaddingLeft(), 3, c.getPaddingRight(), 3);
	}

	@Override
	protected void showDialog(Bundle state) {
		super.showDialog(state);
		// This must follow super.showDialog, because the edit text is placed in the dialog's view
		// tree only once the dialog is built.
		adjustPadding();
	}

}
