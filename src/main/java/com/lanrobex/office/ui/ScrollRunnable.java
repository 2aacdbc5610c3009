package com.lanrobex.office.ui;

/**
 * Lays the list out again while its scroller runs.
 */
class ScrollRunnable implements Runnable {

	private final HorizontalListView view;

	ScrollRunnable(HorizontalListView view) {
		this.view = view;
	}

	@Override
	public void run() {
		view.requestLayout();
	}
}
