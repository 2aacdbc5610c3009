/*
 * Previews one document from either the user's document list or cached search results and offers
 * per-type actions on it. onInitState reads the intent extras to pick the list and the document
 * and to record its position, which onPrepareView and onViewReady then use for the title, the back
 * label and the up and down arrows. Opening the options menu builds a FileMenuDialog whose actions
 * depend on docType. The helper methods hand the file to other apps through choosers that filter
 * the candidate activities, or copy a photo into the public Pictures folder.
 */
package com.velralio.rits.ps.app.ui;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Parcelable;
import android.os.StrictMode;
import android.provider.MediaStore;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Toast;

import com.velralio.rits.ps.app.AppDataManager;
import com.velralio.rits.ps.app.AppNavigator;
import com.velralio.rits.ps.app.FileViewActivity;
import com.velralio.rits.ps.app.R;
import com.velralio.rits.ps.app.bean.DocumentList;
import com.velralio.rits.ps.app.common.FileUtils;
import com.velralio.rits.ps.app.component.FileMenuDialog;
import com.velralio.rits.ps.app.httpserver.rest.RestApiHelper;

import java.io.File;
import java.util.List;
import java.util.Stack;

public class DocumentFileViewActivity extends FileViewActivity{
	
	protected int previewType = 0;			//0: from my file, 1: from search file.
	protected DocumentList documentList = null;
	/**
	 * Position of the shown document in documentList and the list's size, both set by onInitState
	 * and read by onViewReady; -1 remains when no list was available.
	 */
	int currentIndex = -1;
	int documentCount = 0;
	
	/**
	 * The file menu currently open, if any; isReady dismisses it before building a new one.
	 */
	FileMenuDialog menuDialog = null;
	
	/**
	 * These listeners are attached to the file menu by isReady and to the title bar buttons by
	 * onCreate; dismissListener is the one used as the print action.
	 */
	private View.OnClickListener firstMenuListener = new SaveAsClickListener(this);

    private View.OnClickListener secondMenuListener = new SendByEmailClickListener(this);
    
    private View.OnClickListener thirdMenuListener = new OpenByAppClickListener(this);

    private View.OnClickListener dismissListener = new PrintClickListener(this);
    
    private View.OnClickListener fourthMenuListener = new FourthMenuClickListener(this);
    
    private View.OnClickListener backButtonListener = new BackButtonClickListener(this);
    
    private View.OnClickListener menuKeyListener = new MenuKeyClickListener(this);
	
	/**
	 * Opens the current file in another app. fileSource 1 means the temp directory and any other
	 * value the document directory; a missing file or a type other than PDF, JPEG or TIFF returns
	 * without doing anything.
	 */
	final void openWithExternalViewer()
	{
		String fileName = document.getDocumentName();
        
        String srcFile = "";
        
        if(fileSource == 1)
        {
        	srcFile = FileUtils.getTempDirectory() + File.separator + fileName;
        }
        else
        {
        	srcFile = FileUtils.getDocumentDirectory() + File.separator + fileName;
        }
        
        File filePath = new File(srcFile);
		if (!filePath.exists()) {
		    return;
		}
        
        Intent viewIntent = null;
        
		if (docType.equals("PDF"))
		{
			Uri uri = Uri.withAppendedPath(MediaStore.Audio.Media.INTERNAL_CONTENT_URI, "1");
			viewIntent = new Intent(Intent.ACTION_VIEW,uri);
			Uri pdfUri = Uri.fromFile(filePath);
			viewIntent.setDataAndType(pdfUri, "application/pdf");
		}
		else if (docType.equals("JPEG"))
		{	
			Uri uri = Uri.withAppendedPath(MediaStore.Audio.Media.INTERNAL_CONTENT_URI, "1");
			viewIntent = new Intent(Intent.ACTION_VIEW,uri);
			Uri jpgUri = Uri.fromFile(filePath);
			viewIntent.setDataAndType(jpgUri, "image/jpeg");
            viewIntent.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(filePath));
		}	
		else if (docType.equals("TIFF"))
		{			
			Uri uri = Uri.withAppendedPath(MediaStore.Audio.Media.INTERNAL_CONTENT_URI, "1");
			viewIntent = new Intent(Intent.ACTION_VIEW,uri);
			Uri tifUri = Uri.fromFile(filePath);
			viewIntent.setDataAndType(tifUri, "image/tiff");
            viewIntent.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(filePath));
		}
		else
		{
			return;
		}
		
		// The chooser built here leaves this app out of the list of viewers.
		startActivity(createViewerChooser(viewIntent,getResources().getText(R.string.open_by_other_title)));
		return ;
	}
	
    /**
     * Return a chooser Intent for launching the EMail compose window.
     * 
     * The arguments to this method work exactly the same as
     *  Intent.createChooser(target, title).
     */
    public Intent createMailChooser(Intent target, CharSequence title) 
    {
        // Keeps only the activities whose class or package name contains "mail", each as a copy of
        // target pinned to that package.
        Stack<Intent> intents = new Stack<Intent>();
        PackageManager pm = getPackageManager();
        List<ResolveInfo> infos = pm.queryIntentActivities(target, 0);
        
        for(ResolveInfo info: infos)
        {
        	if (info.activityInfo.name.contains("mail") || info.activityInfo.packageName.contains("mail")) 
        	{
        		Intent targetIntent = new Intent(target);
        		targetIntent.setPackage(info.activityInfo.packageName);
        		intents.add(targetIntent);
        	}
        }
        // The first match becomes the chooser's main target and the rest become extra initial
        // intents; remove(0) takes the oldest entry. With three matches the chooser gets one
        // target plus two extras; with none it falls back to an unfiltered chooser over target.
        if (!intents.isEmpty()) 
        {
        	Intent chooserIntent = Intent.createChooser(intents.remove(0), title);
        	chooserIntent.putExtra(Intent.EXTRA_INITIAL_INTENTS, intents.toArray(new Parcelable[intents.size()]));
            return chooserIntent;
        } 
        else 
        {
        	return Intent.createChooser(target, title);
        }
    }
    
    /**
     * Return a chooser Intent for launching the document viewer window.
     * 
     * The arguments to this method work exactly the same as
     *  Intent.createChooser(target, title).
     */
    public Intent createViewerChooser(Intent target, CharSequence title) 
    {
        Stack<Intent> intents = new Stack<Intent>();
        PackageManager pm = getPackageManager();
        List<ResolveInfo> infos = pm.queryIntentActivities(target, 0);
        for (ResolveInfo info : infos) 
        {
            Intent targetIntent = new Intent(target);
            // Skips this app's own activities and any whose name contains MfpScanPrintStart, so
            // the file is not reopened here.
            if (!(info.activityInfo.name.contains("MfpScanPrintStart")) && !(info.activityInfo.packageName.contains("com.velralio.rits.ps.app"))) 
            {
                targetIntent.setPackage(info.activityInfo.packageName);
                intents.add(targetIntent);
            }
        }
        if (!intents.isEmpty()) 
        {
            Intent chooserIntent = Intent.createChooser(intents.remove(0), title);
            chooserIntent.putExtra(Intent.EXTRA_INITIAL_INTENTS, intents.toArray(new Parcelable[intents.size()]));
            return chooserIntent;
           
        } 
        else 
        {
            return Intent.createChooser(target, title);
        }

    }
    
    /**
     * Logs every key event, then dispatches it normally.
     */
    public boolean dispatchKeyEvent(KeyEvent event)
    {
        Log.d(" MPS ANR ", "dispatchKeyEvent run");
        return super.dispatchKeyEvent(event);
    }

    public boolean dispatchTouchEvent(MotionEvent event)
    {
        return super.dispatchTouchEvent(event);
    }
	 
	 @Override
	 public boolean onKeyDown(int keyCode, KeyEvent event) {
	   // Back returns to the list the preview came from, search results when previewType is 1 and
	   // My Documents otherwise, then finishes this screen; returning true stops further handling
	   // of the key.
	   if(keyCode == KeyEvent.KEYCODE_BACK)
	   {
          if (previewType == 1) { // 文件检索
        	  AppNavigator.goToSearchFileList(this);
          } else {
        	  AppNavigator.showMyDocuments(this);
          }
          this.finish();
		  return true;
	   }
	   else
	   {
		   return super.onKeyDown(keyCode, event);
	   }
	}
	
	/**
	 * Returns early when the intent, its extras or the file name is missing, leaving document
	 * unset. previewType 0 uses the app's document list and 1 the cached list; any other value
	 * leaves documentList null, so document becomes null and the index stays -1.
	 */
	@Override
    protected void onInitState(){
		Intent intent = getIntent();
		if(intent == null){
			return;
		}
		
		Bundle bundle = intent.getExtras();
		if(bundle == null){
			return;
		}
		previewType = bundle.getInt("filePreviewType");
		String fileName = bundle.getString("fileListSelectFileName");
		if(fileName == null){
			return;
		}
		
		if(previewType == 0)
		{
			documentList = AppDataManager.getInstance().getDocumentList();	
		}
		else if(previewType == 1)
		{
			documentList = AppDataManager.getInstance().getCachedDocumentList();
		}
		
		setFileSource(0);
		if(documentList == null)
		{
			document = null;
		}
		else
		{
			// findDocument must return a match for fileName here, because its name is used
			// straight away to look up the index.
			document = documentList.findDocument(fileName);
			currentIndex = documentList.indexOf(document.getDocumentName());
			documentCount = documentList.getDocuments().size();
		}
	}
	
	@Override
    protected void onPrepareView(){
		if(document == null)
		{
			return;
		}

		titleView.setText(document.getDocumentName());
		
		if(previewType == 1)
	    {
	    	backButton.setText(R.string.str_search_file_preview_back_button);
	    }
	    else
	    {
	    	backButton.setText(R.string.my_documents_title);
	    }
	}
	
	@Override
	protected void onViewReady(){
		if(bottomLayout != null){
			bottomLayout.setVisibility(View.VISIBLE);
		}
		if(upButton != null)
		{
			if((documentCount <= 1) || (currentIndex <= 0))
			{
				upButton.setVisibility(View.INVISIBLE);
			}
			else{
				upButton.setVisibility(View.VISIBLE);
			}
		}
		if(downButton != null)
		{
			if((documentCount <= 1) || (currentIndex >= (documentCount - 1)))
			{
				downButton.setVisibility(View.INVISIBLE);
			}
			else{
				downButton.setVisibility(View.VISIBLE);
			}
		}
	}
	
	@Override
    public boolean isReady(){    
        Log.d(DocumentFileViewActivity.class.getSimpleName(), "++++++++++++++ onMenuOpened +++++++++++++++++++++");
        boolean idGoOn = super.validateFile();
        Log.d(DocumentFileViewActivity.class.getSimpleName(), "isGoOn: " + idGoOn);
        
        if (!idGoOn)
        {
            return idGoOn;
        }
        
        // Dismissing the old dialog first keeps two file menus from being on screen at once.
        if (this.menuDialog != null)
        {
            this.menuDialog.dismiss();
            this.menuDialog = null;
        }
        
        // The mode passed to FileMenuDialog and the listeners attached depend on the type. PNG
        // and Word, PowerPoint and Excel documents get only the print action; unknown types get no dialog.
        if (docType.equals("JPEG"))
        {
            // JPEG gets save, email and open-with; PDF drops save; TIFF keeps only open-with.
            this.menuDialog = new FileMenuDialog(this, 0);
            this.menuDialog.setSaveAsListener(firstMenuListener);
            this.menuDialog.setSendByEmailListener(secondMenuListener);
            this.menuDialog.setOpenByAppListener(thirdMenuListener);
        }
        else if (docType.equals("PDF"))
        {
            this.menuDialog = new FileMenuDialog(this, 1);
            this.menuDialog.setSendByEmailListener(secondMenuListener);
            this.menuDialog.setOpenByAppListener(thirdMenuListener);
        }
        else if (docType.equals("TIFF"))
        {
            this.menuDialog = new FileMenuDialog(this, 2);
            this.menuDialog.setOpenByAppListener(thirdMenuListener);
        }
        else if (docType.equals("PNG"))
        {
            this.menuDialog = new FileMenuDialog(this, 4);
        }
        else if (docType.equals("DOC") || docType.equals("PPT") || docType.equals("EXCEL"))
        {
            this.menuDialog = new FileMenuDialog(this, 3);
        }
        else
        {
            return false;
        }
        
        this.menuDialog.setPrintListener(dismissListener);
        this.menuDialog.show();
        
        return false;
    }
	
	@Override
	protected void onCreate(Bundle icicle){
		super.onCreate(icicle);
		// Attaches backButtonListener to the left title bar button and menuKeyListener to the
		// right one.
		setLeftClickListener(backButtonListener);
		setRightClickListener(menuKeyListener);
		
		RestApiHelper.recordInitialMemory();
		// Reset the VM policy so that file:// URIs can be handed to other apps
		if(Build.VERSION.SDK_INT > 18){
			StrictMode.VmPolicy.Builder builder = new StrictMode.VmPolicy.Builder();
			StrictMode.setVmPolicy(builder.build());
			builder.detectFileUriExposure();
		}
	}
	
	public boolean onCreateOptionsMenu(Menu menu) {

        // Adds a single item titled "menu" so the options menu has content.
        menu.add("menu");

        return super.onCreateOptionsMenu(menu);
	}
	
	@Override
    public boolean onMenuOpened(int featureId, Menu menu)
    {
        Log.d(DocumentFileViewActivity.class.getSimpleName(), "++++++++++++++ onMenuOpened(int featureId, Menu menu) +++++++++++++++++++++");
        // Opening the options menu goes through isReady, which is where the file menu dialog is
        // built.
        return this.isReady();
    }    
		
	/**
	 * Copies the current file into the public Pictures directory and reports the result in a
	 * toast; a file whose extension does not map to the "photo" media category is skipped without
	 * a message.
	 */
	protected void createLoadCallback(){
		
		Log.i(logTag ,"startSaveIntoAlbum");
		String fileName = document.getDocumentName();
	 	
		// Only photos can be saved into the album
		String fileExt = FileUtils.getFileExtension(fileName);
		if(!"photo".equals(FileUtils.getMediaCategory(fileExt)))
		{
			return;
		}
		
		String srcPath = "";
		
		if(fileSource == 1)
		{
			srcPath = FileUtils.getTempDirectory() + File.separator + fileName;
		}
		else
		{
        	srcPath = FileUtils.getDocumentDirectory() + File.separator + fileName;
        }
		
		try {
			String destPath = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES).getAbsolutePath();
			
			File toFile = new File(destPath);
			if(!toFile.exists()){
				Log.w(logTag, "destPath:" + destPath + " is not exist, Program will create it.");
				toFile.mkdirs();
			}
						
			String destName = FileUtils.getUniqueFileName(destPath, fileName);
			destPath = destPath + File.separator + destName;
			Log.i(logTag, "destPath" + destPath);
			if(FileUtils.copyFile(srcPath, destPath) == false){
				Toast saveSuccToast = Toast.makeText(this,R.string.save_picture_failed, Toast.LENGTH_LONG);
				saveSuccToast.setGravity(Gravity.CENTER, 0, 0);
				saveSuccToast.show();
			}
			else{
			// After a successful copy the media scanner is told about the new file so it can be
			// indexed for gallery apps.
			MediaScannerConnection.scanFile(this,
				new String[] {destPath},
				null,
				null);
				Toast saveSuccToast = Toast.makeText(this,R.string.save_picture_success, Toast.LENGTH_LONG);
				saveSuccToast.setGravity(Gravity.CENTER, 0, 0);
				saveSuccToast.show();
			}
		}
		catch(Exception e){
			// Any exception on the way shows the same failure toast as a failed copy.
			Toast saveSuccToast = Toast.makeText(this,R.string.save_picture_failed, Toast.LENGTH_LONG);
			saveSuccToast.setGravity(Gravity.CENTER, 0, 0);
			saveSuccToast.show();
		}
		return ;
	}
	
	protected void releaseViews(){
		try
		{
			//发送邮件
			final Intent emailIntent = new Intent(android.content.Intent.ACTION_SEND);
			emailIntent.setType("message/rfc822");//设置邮件格式
			emailIntent.putExtra(android.content.Intent.EXTRA_SUBJECT, getString(R.string.email_mail_subject));//设置邮件默认标题
			emailIntent.putExtra(android.content.Intent.EXTRA_EMAIL, "");//设置要默认发送的邮箱
			emailIntent.putExtra(android.content.Intent.EXTRA_TEXT, "");//设置要默认发送的内容
			emailIntent.putExtra(Intent.EXTRA_TITLE, getString(R.string.email_title));
			emailIntent.putExtra(android.content.Intent.EXTRA_SUBJECT, getString(R.string.email_mail_subject));// 设置邮件标题
		    /** 传递附件的 Uri */
			String strUri = "";

			// Same path rule as the other helpers: fileSource 1 reads from the temp directory,
			// anything else from the document directory.
			if(fileSource == 1)
			{
				strUri = FileUtils.getTempDirectory() + File.separator + document.getDocumentName();
			}
			else
			{
	        	strUri = FileUtils.getDocumentDirectory() + File.separator + document.getDocumentName();
	        }

			emailIntent.putExtra(android.content.Intent.EXTRA_STREAM, Uri.fromFile(new File(strUri)));
		    startActivity(createMailChooser(emailIntent, getResources().getText(R.string.email_title)));
		}
		catch (Exception e)
		{
		}
		return ;
	}
	
}
