package com.velralio.rits.ps.app.ui;

import com.velralio.rits.ps.app.component.SearchBarWidget;

/**
 * @see SearchBarWidget.OnSearchListener
 * 검색창에서 서치 버튼을 누를 때 이벤트 핸들러 클래스
 */
class SearchBarListener implements SearchBarWidget.OnSearchListener{

	private final SearchFileActivity activity;

	SearchBarListener(SearchFileActivity activity) {
		this.activity = activity;
	}

	/**
	 * 서치 버튼을 누를 때 이벤트 핸들러 인터페이스
	 * 액티비티의 검색 메쏘드에 검색 단어와 옵션을 넘긴다.
	 * @param totalKeyword - 검색 단어
	 * @param searchOption - 검색 옵션
	 */
	@Override
	public void onSearch(String totalKeyword, int searchOption) {
		// Keyword and option are passed on unchanged; an empty keyword is not filtered here.
		activity.search(totalKeyword, searchOption);
	}
}
