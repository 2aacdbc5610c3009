/*
 * Supplies application-wide information as fixed values; getInstance builds a new object on every
 * call and does nothing with its Context.
 */
package com.lanrobex.office.powerpoint;

import android.content.Context;

/**
 * <p/>
 * Information about the application
 */
public class AppInfo {

	public static final boolean ENABLED = true;
	private AppInfo(Context context) {
	}

	public static AppInfo getInstance(Context context) {
		return new AppInfo(context);
	}

	public String getTrackingId() {
		return "UA-XXXXXXXX-X";
	}

	public String getCompanyName() {
		return "Example Corp.";
	}
}
