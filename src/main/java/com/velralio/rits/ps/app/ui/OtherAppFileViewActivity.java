package com.velralio.rits.ps.app.ui;

import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.util.Log;

import com.velralio.rits.ps.app.AppDataManager;
import com.velralio.rits.ps.app.bean.DocumentList;

/**
 * 다른 응용프로그램에서 열기를 요청한 파일을 뷰창으로 연결하는 액티비티 클래스 <br/>
 *
 * - 다른 응용프로그램에서 넘겨받은 인텐트로 문서를 연다.
 */
public class OtherAppFileViewActivity extends PhotoFileViewActivity {

	private BroadcastReceiver closeDialogReceiver = new SystemDialogReceiver(
			OtherAppFileViewActivity.this);

	/**
	 * 다른 응용프로그램에서 넘겨받은 인텐트로 표시할 문서를 정하려 재정의한다.
	 */
	@Override
	protected void onInitState() {
		Log.e( "OtherAppFileViewActivity" ,"[updateViewDocument]...");
		Intent inputintent = this.getIntent();
		if (null != inputintent) {
			Log.e( "OtherAppFileViewActivity" ,"[updateViewDocument] Open By other app: "+inputintent
					.getData());
			AppDataManager apploader = AppDataManager.getInstance();
			String tableoftoc = apploader.openFileFromIntent(this,
					inputintent);
			// A null result means the intent could not be opened, so the screen closes and no
			// document lookup runs.
			if (tableoftoc == null) {
				finish();
				return;
			}

			// For "office_file" the method returns early without setting a source or document.
			if( tableoftoc.equals("office_file") ){
				return;
			}

			// 기본 DocumentList 를 로딩한다.
			DocumentList docSet = apploader.loadDefaultDocumentList();

			// Source 1 goes with the default document list loaded above, the same pairing
			// PhotoFileViewActivity uses.
			setFileSource(1);

			if (null == docSet) {
				this.document = null;
			} else {
				this.document = docSet.findDocument(tableoftoc);
			}
		} else {
			Log.e( logTag , "[updateViewDocument] inputintent="+inputintent );
		}
	}

	/**
	 * 시스템 대화상자 닫기 브로드캐스트를 받는 리시버를 등록한다.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Registered here and unregistered in onDestroy; the two must stay paired, since
		// unregistering a receiver that was never registered throws.
		registerReceiver(closeDialogReceiver, new IntentFilter(
				Intent.ACTION_CLOSE_SYSTEM_DIALOGS));
	}

	/**
	 * 데이터매니저 객체의 작업을 멈추게 하고 리시버를 해제한다.
	 */
	@Override
	protected void onDestroy() {
		// Pending data manager work is cancelled before the receiver is released and the activity
		// is torn down.
		AppDataManager.getInstance().cancelTasks();
		unregisterReceiver(closeDialogReceiver);
		super.onDestroy();
	}
}
