package com.velralio.rits.ps.app.ui;

import android.view.View;

/**
 * @see View.OnClickListener
 * 리셋버튼 클릭 리스너 클래스
 */
class SearchResetListener implements View.OnClickListener {

	private final SearchFileActivity activity;

	SearchResetListener(SearchFileActivity activity) {
		this.activity = activity;
	}

	/**
	 * 리셋버튼 클릭 이벤트 핸들러 메쏘드<br/>
	 * - 검색전 페이지 뷰 상태로 리스트를 되돌린다.
	 */
	@Override
	public void onClick(View view) {
		// set current view and refresh list.
		activity.renderer = activity.pages;
		// Changing renderer alone does not redraw the list; the adapter must be notified to show
		// the pre-search pages again.
		activity.elements.notifyDataSetChanged();
	}


}
