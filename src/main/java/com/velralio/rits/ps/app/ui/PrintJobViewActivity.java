/*
 * Shows a print job preview with no menu and a hidden bottom bar. onInitState reads the file name,
 * the job name and the list source from the intent extras, loads the matching document list and
 * finds the document in it. onPrepareView then sets the title, preferring the job name, and wires
 * up the back button. The back key returns to the job list.
 */
package com.velralio.rits.ps.app.ui;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.LinearLayout;

import com.velralio.rits.ps.app.AppDataManager;
import com.velralio.rits.ps.app.AppNavigator;
import com.velralio.rits.ps.app.FileViewActivity;
import com.velralio.rits.ps.app.R;
import com.velralio.rits.ps.app.bean.DocumentList;
import com.velralio.rits.ps.app.bean.IntentExtras;

/**
 * @see FileViewActivity
 * 프린트 작업의 미리보기를 표시하는 View액티비티이다.
 *
 */
public class PrintJobViewActivity extends FileViewActivity {

	/**
	 * Set in onInitState from the list source: the default list for source 1, otherwise the list
	 * loaded for this activity.
	 */
	private DocumentList currentFileList = null;
	/**
	 * Replaced in onInitState, and becomes null when the extra is missing.
	 */
	private String previewJobName = "";
	private View.OnClickListener backClickListener = new PrintJobViewBackListener(this);

	/***************************************************
	 *
	 * isReady()
	 *  - 메뉴를 표시하지 않으므로 super를 호출하지않고 false를 return한다.
	 *
	 *
	 ***************************************************/
	@Override
	public boolean isReady()
	{
		Log.d("PrintJobViewActivity", "++++++++++ showMenuOpened +++++++++++++");
		// Always false, so the menu key never opens a menu on this screen.
		return false;
	}

	/***************************************************
	 *
	 * onViewReady
	 *  - 화면이 준비가 되면 호출되는 메소드
	 *  	하단 레이아웃을 숨긴다.
	 *
	 *
	 ***************************************************/
	@Override
	protected void onViewReady() {
		if( bottomLayout != null )
		{
			// A preview has no actions, so the whole bottom bar is hidden.
			bottomLayout.setVisibility(View.GONE);
		}
	}

	/***************************************************
	 *
	 * onPrepareView()
	 *  - 타이틀과 뒤로가기 버튼의 텍스트를 설정한다.
	 *
	 ***************************************************/
	@Override
	protected void onPrepareView() {
		if ( null == document) return;

		// For example, a null or empty job name falls back to the document's own name.
		if(null != this.previewJobName  && this.previewJobName.length() > 0)
			titleView.setText(previewJobName);
		else
			titleView.setText(document.getDocumentName());

		backButton.setText(R.string.str_job_preview_back_button);
		// Clicks on the back button go to PrintJobViewBackListener.
		setLeftClickListener(backClickListener);
	}

	/***************************************************
	 *
	 * onInitState
	 *  - intent정보로 표시할 문서와 작업 이름을 가져온다.
	 *
	 ***************************************************/
	@Override
	protected void onInitState() {

		Intent intent = this.getIntent();
		if (null == intent)
			return;

		Bundle bundle = intent.getExtras();
		if(null == bundle)
			return;

		String fileName = bundle.getString("fileListSelectFileName");
		// Bundle.getString gives null when the key is absent.
		this.previewJobName = bundle.getString("previewJobName");
		// Bundle.getInt gives 0 when the key is absent, which leads to the loadDocumentList
		// branch.
		int iSource = bundle.getInt(IntentExtras.EXTRA_LIST_SOURCE);

		if(null == fileName)
			return;

		// For example, source 1 loads the default list, while 0 or 2 loads loadDocumentList(this).
		if( iSource == 1 ){
			currentFileList = AppDataManager.getInstance().loadDefaultDocumentList();
		}else{
			currentFileList = AppDataManager.getInstance().loadDocumentList(this);
		}

		// Passed on unchanged so the superclass knows which list the document came from.
		setFileSource(iSource);

		 this.document = ( null == currentFileList ) ? null : currentFileList.findDocument(fileName);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Log.d("PrintJobViewActivity", "++++++++++ onCreate +++++++++++++");

	}

	/**
	 * 뒤로 키를 누르면 화면을 닫는다.
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			// Opens the job list and then finishes, so Back never returns to an older screen.
			AppNavigator.showJobList(this);
			this.finish();
			return true;
		} else {
			return super.onKeyDown(keyCode, event);
		}
	}


}
