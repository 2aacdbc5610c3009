package com.velralio.rits.ps.app.menu;

import android.content.Intent;

/**
 * One entry of the sliding menu: title, icon, the activity it opens, and its type (1 opens the
 * image picker, any other value hosts the intent's activity).
 */
public class MenuItem {

	private final String title;

	private final Intent intent;

	private final int iconResId;

	private final int type;

	public MenuItem(String title, Intent intent, int iconResId, int type) {
		this.title = title;
		this.intent = intent;
		this.iconResId = iconResId;
		this.type = type;
	}

	public String getTitle() {
		return title;
	}

	public Intent getIntent() {
		return intent;
	}

	public int getIconResId() {
		return iconResId;
	}

	public int getType() {
		return type;
	}
}
