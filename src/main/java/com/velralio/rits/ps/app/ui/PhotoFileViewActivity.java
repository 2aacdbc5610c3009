/*
 * Shows a photo document picked from the default document list, filling in the hooks that
 * FileViewActivity calls. onInitState finds the document by the name in the launching intent, then
 * onPrepareView writes the title and back-button text, and onViewReady shows the bottom bar and
 * hides the up and down buttons. Pressing the menu key does not open the system menu:
 * onCreateOptionsMenu adds one item so the menu can open, and onMenuOpened hands off to isReady,
 * which opens a FileMenuDialog. The back key always returns to the My Documents screen.
 */
package com.velralio.rits.ps.app.ui;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.velralio.rits.ps.app.AppDataManager;
import com.velralio.rits.ps.app.AppNavigator;
import com.velralio.rits.ps.app.FileViewActivity;
import com.velralio.rits.ps.app.R;
import com.velralio.rits.ps.app.bean.Document;
import com.velralio.rits.ps.app.bean.DocumentList;

/**
 * 사진 문서를 표시하는 뷰Activity
 *
 */
public class PhotoFileViewActivity extends FileViewActivity {
	/**
	 * Holds the menu dialog that is showing, if any, so isReady can close it before opening
	 * another.
	 */
	com.velralio.rits.ps.app.component.FileMenuDialog actionDialog;
	private View.OnClickListener actionClickListener = new PhotoFileViewDismissListener(this);
	private View.OnClickListener backClickListener = new PhotoFileViewBackListener(this);

	/***************************************************
	 *
	 * onMenuOpened(int featureId, Menu menu) - 메뉴 표시 버튼이 눌려졌을때 자동으로 호출
	 * 	해당 파일에 대한 인터페이스 구성(뷰창이 구성되면서)이 끝나면 ready 상태임
	 *
	 *
	 ***************************************************/
	@Override
	public boolean onMenuOpened(int featureId, Menu menu) {
		Log.d("PhotoFileViewActivity", "++++++++++++++ onMenuOpened(int featureId, Menu menu) +++++++++++++++++++++");
		// isReady returns false on both of its paths, so the system options panel never opens
		// here.
		return isReady();
	}

	/***************************************************
	 *
	 * isReady
	 *  - 파일이 유효하면 메뉴 대화상자를 띄운다.
	 *
	 *
	 ***************************************************/
	@Override
	public boolean isReady()
	{
		Log.d("PhotoFileViewActivity", "++++++++++++++ onMenuOpened +++++++++++++++++++++");

		// If the superclass check fails, no dialog is opened and the menu stays closed.
		boolean result = super.validateFile();
		if( !result )
		{
			return result;
		}
		else
		{
			// Closes a dialog left open from an earlier key press so two dialogs never stack.
			if (actionDialog != null) {
				actionDialog.dismiss();
				actionDialog = null;
			}

			actionDialog = new com.velralio.rits.ps.app.component.FileMenuDialog(this, 3);
			// The dialog's print action calls actionClickListener, which was created with this
			// activity.
			actionDialog.setPrintListener(actionClickListener);
			actionDialog.show();
			// false suppresses the system menu now that the custom dialog has replaced it.
			return false;
		}
	}

	/***************************************************
	 *
	 * onViewReady()
	 *  - 화면이 준비가 되면 호출되는 메소드
	 *
	 *
	 ***************************************************/
	@Override
	protected void onViewReady()
	{
		// Each view is checked for null because the layout may not contain it.
		if( bottomLayout != null )
		{
			bottomLayout.setVisibility(View.VISIBLE);
		}
		if( upButton != null )
		{
			upButton.setVisibility(View.GONE);
		}
		if( downButton != null )
		{
			downButton.setVisibility(View.GONE);
		}
	}

	/***************************************************
	 *
	 * onPrepareView()
	 *  - 타이틀에 문서 이름을, 뒤로가기 버튼에 내 문서 제목을 설정한다.
	 *
	 ***************************************************/
	@Override
	protected void onPrepareView() {
		// When the lookup in onInitState found nothing, the title and back text are left as they
		// are.
		if ( null == document) return;

		titleView.setText(document.getDocumentName());
		backButton.setText(R.string.my_documents_title);
	}

	/**
	 * 기본 문서 리스트에서 intent로 받은 파일 이름의 문서를 찾아 document에 넣는다.
	 */
	@Override
	protected void onInitState() {

		Log.e(logTag, "[" + PhotoFileViewActivity.class.getSimpleName() + "]updateViewDocument");
		Intent intent = this.getIntent();
		// Each missing step (intent, extras, file name) returns early and leaves document unset.
		if (null == intent) return;
		Bundle bundle = intent.getExtras();
		if(null == bundle) return;
		String fileName = bundle.getString("fileListSelectFileName");

		if(null==fileName) return;
		 DocumentList docSet = AppDataManager.getInstance().loadDefaultDocumentList();

		 // Source 1 means the default document list, the same value PrintJobViewActivity uses to
		 // pick that list.
		 setFileSource(1);

		 // A null list gives a null document, which onPrepareView then skips.
		 this.document = (null==docSet)? null : docSet.findDocument(fileName);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	/**
	 * 메뉴 항목을 추가한다.
	 */
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// This placeholder item only keeps the menu from being empty; the user never sees it
		// because onMenuOpened returns false.
		menu.add("menu");
		// onCreateOptionsMenu is called by right before onMenuOpened.
		return super.onCreateOptionsMenu(menu);
	}

	/**
	 * 뒤로 키를 누르면 화면을 닫는다.
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			// Opens My Documents and then finishes, so Back never lands on an older screen in the
			// stack.
			AppNavigator.showMyDocuments(this);
			this.finish();
			return true;
		} else {
			return super.onKeyDown(keyCode, event);
		}
	}


}
