/*
 * Subclass of PresentationView that adds nothing and only forwards its constructor arguments to
 * it.
 */
package com.lanrobex.office.powerpoint.view;

import android.content.Context;
import android.util.AttributeSet;

public class PersentationView extends PresentationView {

	public PersentationView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

}
