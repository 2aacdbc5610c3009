/*
 * Base screen that shows one document and passes it on to print settings. onCreate binds the
 * layout's views, then runs onInitState, refreshViews (onPrepareView, then onViewReady) and
 * renderByType. renderByType picks a display path from the document's type string: a scaled
 * bitmap, a TIFF bitmap, a PDF on a SurfaceView, plain text, or an office DocumentView loaded
 * behind a progress dialog. Each path builds the file path from fileSource and the document name,
 * and clears contentLayout and the previous bitmap or DocumentView first. launchViewer packs the
 * document's name, source and type into a Bundle for the print settings screen.
 */
package com.velralio.rits.ps.app;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.SurfaceView;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewTreeObserver;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.RelativeLayout.LayoutParams;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.velralio.rits.ps.app.bean.Document;
import com.velralio.rits.ps.app.bean.DocumentList;
import com.velralio.rits.ps.app.bean.FileSource;
import com.velralio.rits.ps.app.bean.IntentExtras;
import com.velralio.rits.ps.app.common.FileUtils;
import com.velralio.rits.ps.app.common.ImageUtils;
import com.velralio.rits.ps.app.component.DragImageView;
import com.velralio.rits.ps.app.httpserver.rest.RestApiHelper;
import com.velralio.rits.ps.app.ui.PrintSettingActivity;

import office.viewer.core.DocumentController;
import office.viewer.core.DocumentView;
import office.viewer.core.DocumentViewFactory;
import office.viewer.core.PrinterController;
import office.viewer.core.ProgressListener;

import java.io.File;
import java.io.IOException;
import java.util.List;

public abstract class FileViewActivity extends Activity {
    /**
     * Shared 1x1 placeholder. releaseDocumentView puts it on imageView before recycling the
     * current bitmap, so the view is not left holding the bitmap being freed.
     */
    private static Bitmap blankBitmap = Bitmap.createBitmap(1, 1, Bitmap.Config.RGB_565);

    public String logTag = "FileViewActivity";

    /** Button of back.*/
    protected Button backButton = null;
    /** Title of a file.*/
    protected TextView titleView = null;
    /** Button of open menu.*/
    protected ImageView openMenuButton = null;
    /** Button of going to former page.*/
    public ImageView upButton = null;
    /** Button of going to next page.*/
    public ImageView downButton = null;

    /** Image of a file.*/
    protected Bitmap bitmap = null;
    /** Show the view which contain file.*/
    protected DragImageView imageView = null;

    /** Show the view which contain file.*/
    protected SurfaceView surfaceView = null;


    protected int sheetIndex = 0;

    protected float scaleX = 1.f;
    protected float scaleY = 1.f;

    protected final int bufferSize = 16384;
    /** The document to be viewed.*/
    public Document document = null;

    protected LinearLayout bottomLayout = null;

    protected ScrollView scrollView = null;

    protected String docType = null;

    View.OnClickListener leftClickListener = null;
    View.OnClickListener rightClickListener = null;
    /**
     * A value of 1 selects the temp directory as the file's folder, and any other value the
     * document directory. openDocument sets it to 1.
     */
    protected int fileSource = FileSource.LOCAL;

    /**
     * Flipped by setJobChanged: it is set after a call with false and cleared by a later call with
     * true.
     */
    public boolean jobChanged = false;

    /**
     * Kept from onCreate, where the layout-ready listener is attached to the image view's tree.
     */
    private ViewTreeObserver viewTreeObserver = null;

    boolean ready = true;

    /**
     * Tab strip inside the spreadsheet layout. It is assigned only for EXCEL documents, so
     * addSheetTab relies on updateDocumentView having built that layout first.
     */
    private LinearLayout sheetBar;

    /**
     * Container that every render path empties and refills with the view for the current document.
     */
    private RelativeLayout contentLayout = null;

    LinearLayout headLayout = null;

    /**
     * The current toast. Most paths cancel the previous one before showing a new message, so
     * messages do not stack.
     */
    Toast toast = null;

    /**
     * Office viewer for DOC, PPT or EXCEL documents. It is null for other types and after
     * releaseDocumentView.
     */
    private DocumentView documentView;
    /**
     * Controller of the documentView last built. It checks encryption and loads the file, and for
     * spreadsheets it is cast to PrinterController to read sheet names.
     */
    DocumentController controller;


    /**
     * Listener instances made along with the activity. imageClickListener is shared by the image
     * view and the PDF surface.
     */
    protected OnClickListener openMenuListener = new OpenMenuClickListener(this);

    protected OnClickListener imageClickListener = new ImageTouchListener(this);

    int pageWidth;
    int pageHeight;
    protected int pageNumber;

    /**
     * Set by updateDocumentView and read by loadFile. The other render methods build their own
     * local path instead.
     */
    protected String filePath = null;

    /**
     * Created in onCreate, shown for office loads by createLoadCallback, and dismissed by
     * releaseDocumentView.
     */
    ProgressDialog progressDialog = null;

    /**
     * Sent to the print settings screen as msexcelindex; it starts at 0.
     */
    int excelSheetIndex = 0;


    /**
     * Appends one fixed-width, single-line tab for a sheet to sheetBar. Its click listener gets
     * the sheet's zero-based index, e.g. the third sheet gets 2.
     */
    private void addSheetTab(final int index, String sheetName) {
        TextView tab = new TextView(this);
        tab.setWidth(100);
        tab.setBackgroundResource(R.drawable.excel_sheet_bar_bg);
        tab.setOnClickListener(new SheetTabClickListener(this, index));
        tab.setText(sheetName);
        tab.setTextColor(Color.BLACK);
        tab.setTextSize(18);
        tab.setGravity(Gravity.CENTER);
        tab.setPadding(10, 0, 15, 0);
        tab.setSingleLine();
        // Because the tab is single-line, long sheet names use marquee truncation instead of
        // wrapping.
        tab.setEllipsize(TextUtils.TruncateAt.valueOf("MARQUEE"));
        sheetBar.addView(tab);

    }

    /**
     * Sends debug messages through RestApiHelper under a fixed tag, keyed by the calling method's
     * name.
     */
    private void logEvent(String method, String message) {
        RestApiHelper.logDebug("FileViewActivity", method, message);
    }

    /**
     * Opens an office document. It checks the file exists, replaces the content with a fresh word,
     * slide or spreadsheet view, then loads the file through that view's controller unless it is
     * encrypted. A missing or encrypted file, or an IOException during the check, finishes the
     * screen.
     */
    private void updateDocumentView(String docType) {
        if (document == null) {
            Log.w(logTag, "[updateDocImage] document is null");
            return;
        }
        filePath = "";
        // Source 1 reads from the temp directory; e.g. a document named a.docx becomes the temp
        // directory, a separator, then a.docx. Every other source reads from the document
        // directory.
        if (fileSource == 1) {
            filePath = FileUtils.getTempDirectory() + File.separator + document.getDocumentName();
        } else {
            filePath = FileUtils.getDocumentDirectory() + File.separator + document.getDocumentName();
        }

        Log.v(logTag, "[updateDocImage] filePath =" + filePath);

        File fileInfo = new File(filePath);

        boolean isExist = fileInfo.exists();
        // A missing file shows a long, centred toast and finishes. Any earlier toast is cancelled
        // first so only one message shows.
        if (!isExist) {
            if (toast != null) {
                toast.cancel();
                toast = null;
            }
            toast = Toast.makeText(this, R.string.file_not_find, Toast.LENGTH_LONG);
            toast.setGravity(Gravity.CENTER, 0, 0);
            toast.show();
            finish();
            return;
        }

        // new documentView
        contentLayout.removeAllViews();
        // The old DocumentView, bitmap and progress dialog are released before a new view is made,
        // so one office view exists at a time.
        releaseDocumentView();
        if ("DOC".equalsIgnoreCase(docType)) {
            Log.v(logTag, "[updateDocImage] docType is doc/docx.");
            documentView = DocumentViewFactory.createWordView(this);
            contentLayout.addView(documentView.asView());
        } else if ("PPT".equalsIgnoreCase(docType)) {
            Log.v(logTag, "[updateDocImage] docType is ppt/pptx.");
            documentView = DocumentViewFactory.createPowerPointView(this);
            contentLayout.addView(documentView.asView());
        } else if ("EXCEL".equalsIgnoreCase(docType)) {
            Log.v(logTag, "[updateDocImage] docType is xls/xlsx.");
            // Spreadsheets get an inflated layout holding a sheet tab bar and a frame for the
            // table, which is padded 80 pixels from the top.
            View contentView = LayoutInflater.from(this).inflate(R.layout.excel_main_normal, null);
            sheetBar = (LinearLayout) contentView.findViewById(R.id.sheetbar);
            documentView = DocumentViewFactory.createExcelView(this);
            FrameLayout tableLayout = (FrameLayout) contentView.findViewById(R.id.tableview);
            tableLayout.addView(documentView.asView());
            contentView.setPadding(0, 80, 0, 0);
            contentLayout.addView(contentView);
        }
        // renderByType only calls this method with DOC, PPT or EXCEL, the three types that set
        // documentView above.
        controller = documentView.getController();

        // check encrypted or not, after that, decide to load file or not.
        try {
            boolean isEncrypted = controller.checkEncrypted(fileInfo);
            if (isEncrypted) {
                // For an encrypted file, a KeyEventThread is started with the back key code before
                // the toast and finish.
                jumpToPage(KeyEvent.KEYCODE_BACK);
                if (toast != null) {
                    toast.cancel();
                    toast = null;
                }
                toast = Toast.makeText(this, R.string.ms_office_encrypted, Toast.LENGTH_LONG);
                toast.setGravity(Gravity.CENTER, 0, 0);
                toast.show();
                finish();
            } else {
                // Only an unencrypted file is loaded, through loadFile, which shows the progress
                // dialog first.
                loadFile();
            }
        } catch (IOException ex) {
            Log.e(getPackageName(), "Error occurred while checking file's encryption.", ex);
            finish();
        }
    }

    /**
     * Create progress callback instance.
     *
     * @return return the instance of {@link ProgressListener}.
     */
    private ProgressListener createLoadCallback() {
        // The dialog is set up as a horizontal bar from 0 to 10000 that the user cannot cancel,
        // and it is shown before the callback is returned. This way it is already visible when the
        // controller starts loading.
        progressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
        progressDialog.setTitle(R.string.ms_office_loading);
        progressDialog.setProgress(0);
        progressDialog.setMax(10000);
        progressDialog.setCancelable(false);
        progressDialog.show();
        return new LoadProgressCallback(this);
    }

    /**
     * Clears the image view's bitmap when it has a drawing cache. When the PDF surface has one, it
     * closes the PDF helper and drops the surface reference, which updatePdfImage looks up again
     * by id.
     */
    private void releaseViews() {
        if (imageView != null) {
            if (imageView.getDrawingCache() != null) {
                imageView.setImageBitmap(null);
                imageView.destroyDrawingCache();
            }
        }
        if (surfaceView != null) {
            if (surfaceView.getDrawingCache() != null) {
                com.shockwave.pdfium.PdfiumHelper.getInstance().close();
                surfaceView.destroyDrawingCache();
                surfaceView = null;
            }
        }

        if (surfaceView == null) {
            Log.d("MPS destoryView", "mSurfaceView is null");

        }
    }

    /**
     * Runs the same start sequence as showNeighbour: subclass state, then view preparation, then
     * rendering. It returns true in every case, so onCreate always goes on to bind listeners.
     */
    private boolean loadAndRender() {
        onInitState();
        refreshViews();
        renderByType();

        return true;
    }

    /**
     * Adds one tab per sheet name, in the controller's order, for spreadsheets only. docType must
     * already be set by renderByType, and a null name list adds no tabs.
     */
    final void addExcelSheetTabs() {
        if (!docType.equals("EXCEL")) {
            return;
        }
        List<String> sheetNameList = ((PrinterController) controller).getSheetNames();
        if (sheetNameList != null) {
            int count = sheetNameList.size();
            for (int i = 0; i < count; i++) {
                addSheetTab(i, sheetNameList.get(i));
            }
        }
    }

    /**
     * Shows the whole file, read as one string through FileUtils.readFileString, in a plain
     * TextView.
     */
    private void showTextView() {
        String filePath = "";
        if (document == null) {
            return;
        }
        if (fileSource == 1) {
            filePath = FileUtils.getTempDirectory() + File.separator + document.getDocumentName();
        } else {
            filePath = FileUtils.getDocumentDirectory() + File.separator + document.getDocumentName();
        }
        releaseDocumentView();
        contentLayout.removeAllViews();

        TextView textView = new TextView(this);
        String fileString = FileUtils.readFileString(filePath);
        textView.setText(fileString);

        contentLayout.addView(textView);
    }

    /**
     * make resource of view free.
     */
    public void releaseDocumentView() {
        Log.i(logTag, "deinit ...");
        // The bitmap is recycled only when an image view exists to take the blank placeholder
        // first.
        if (bitmap != null && !bitmap.isRecycled()) {
            if (imageView != null) {
                imageView.setImageBitmap(FileViewActivity.blankBitmap);
                bitmap.recycle();
            }
        }
        Log.w(logTag, "[deinit]Destory DocumentView: " + documentView);
        // Dismissing here also closes the load dialog if an office file is still loading.
        if (progressDialog != null) {
            progressDialog.dismiss();
        }

        if (documentView != null) {
            Log.i(logTag, ">>>>>[deinit]mView.destroy()");
            // The office view is destroyed, then the thread sleeps 100 ms. An exception from
            // either is logged, not thrown, and garbage collection is requested in every case.
            try {
                documentView.destroy();
                Thread.sleep(100);
            } catch (Exception ex) {
                Log.w(logTag, ">>>>>[deinit]mView.destroy():" + ex.getMessage());
            } finally {
                System.gc();
            }
            // Cleared so that a second call skips the destroy and the sleep.
            documentView = null;
        }

    }

    public void setFileSource(int source) {
        // A value of 1 makes every path built afterwards use the temp directory.
        this.fileSource = source;

    }

    public void setRightClickListener(OnClickListener listener) {
        this.rightClickListener = listener;
    }

    /**
     * Open document with file name.
     *
     * @param fileName : file name opened.
     */
    public void openDocument(String fileName) {
        // Looks the name up in the default document list and forces source 1. With no list,
        // document becomes null and nothing is rendered.
        DocumentList documentList = AppDataManager.getInstance().loadDefaultDocumentList();
        setFileSource(1);

        if (documentList == null) {
            document = null;
        } else {
            document = documentList.findDocument(fileName);
            // Refresh and render run only when a list was found. findDocument may still give null,
            // which renderByType logs and skips.
            refreshViews();
            renderByType();
        }
    }

    /**
     * Enables or disables the up and down buttons. A call with false always disables both and sets
     * jobChanged. A call with true while jobChanged is set clears it and enables both. A call with
     * true while it is clear changes nothing.
     */
    public void setJobChanged(boolean isChanged) {
        Log.d(" MPS ", " setJobChange start ");

        if (jobChanged) {
            jobChanged = false;
            upButton.setEnabled(isChanged);
            downButton.setEnabled(isChanged);
        }
        if (!isChanged) {
            jobChanged = true;
            upButton.setEnabled(isChanged);
            downButton.setEnabled(isChanged);
        }
        Log.d(" MPS ", " setJobChange end ");
    }

    protected Context getContext() {
        // Returns the activity itself as the Context, used for the PDF failure toast.
        return this;
    }

    public void jumpToPage(int keyCode) {
        int keyid = keyCode;
        // Starts a new thread for each call, so the key work runs off the calling thread.
        KeyEventThread keyThread = new KeyEventThread(this, keyid);
        keyThread.start();
    }

    /**
     * Set listener of main button of left button.
     *
     * @param listener specify the instance of main listener.
     */
    public void setLeftClickListener(OnClickListener listener) {
        this.leftClickListener = listener;
    }

    /**
     * Bind listener of controls.
     */
    protected void bindListeners() {
        // add listener to button of back.
        backButton.setOnClickListener(new BackClickListener(this));
        // Needs the views found in onCreate, so it must run after them. The back button gets a new
        // listener object on each call.
        openMenuButton.setOnClickListener(this.openMenuListener);
        upButton.setOnClickListener(new UpClickListener(this));
        downButton.setOnClickListener(new DownClickListener(this));
        // The same imageClickListener is attached to the PDF surface in updatePdfImage.
        imageView.setOnClickListener(this.imageClickListener);


    }

    protected void loadFile() {
        // Needs controller and filePath from updateDocumentView. The progress dialog is shown
        // before the controller begins loading.
        Log.v(logTag, "[FileViewActivity]loadFile...");
        ProgressListener loadProgressCallback = createLoadCallback();
        controller.loadFile(this.filePath, loadProgressCallback);
    }

    /**
     * Check file's existence, if not found, show toast and finish.
     * return false if file does not exist.
     *
     * @return true if the file exists.
     */
    public boolean validateFile() {
        Log.d(logTag, "++++++++++++++ onMenuOpened +++++++++++++++++++++");
        // Without a document, the screen finishes with no toast.
        if (document == null) {
            finish();
            return false;
        }
        String filePath = "";
        if (fileSource == 1) {
            filePath = FileUtils.getTempDirectory() + File.separator + document.getDocumentName();
        } else {
            filePath = FileUtils.getDocumentDirectory() + File.separator + document.getDocumentName();
        }

        File file = new File(filePath);


        // The path must exist and be a regular file; a directory of that name counts as missing.
        boolean isExist = file.exists() && file.isFile();
        if (!isExist) {
            Log.e(logTag, "Can't find file:" + filePath);
            if (toast != null) {
                toast.cancel();
                toast = null;
            }
            toast = Toast.makeText(this, R.string.file_not_find, Toast.LENGTH_SHORT);
            toast.setGravity(Gravity.CENTER, 0, 0);
            toast.show();
            finish();
            return false;
        }

        return true;
    }

    public abstract boolean isReady();

    /**
     * Builds the print settings Bundle: open mode 1, file name, source, type, sheet index and an
     * office flag, plus page details for PDFs. It then opens print settings, and does nothing
     * without a document.
     */
    public void launchViewer() {
        // init data container.
        if (document == null) {
            return;
        }
        Bundle data = new Bundle();

        data.putInt(IntentExtras.KEY_OPEN_MODE, 1);

        // get file name .
        String fileName = document.getDocumentName();
        // put file name to parameters
        data.putString(IntentExtras.KEY_FILE_NAME, fileName);
        data.putInt(IntentExtras.KEY_FILE_SOURCE, fileSource);
        String fileType = document.getDocumentType();
        boolean isPdf = false;
        int pageCount = 1;
        boolean isLand = false;
        data.putString("msofficetype", fileType);
        Log.i(logTag, "fileName = " + fileName + "fileSource" + fileSource + "fileType = " + fileType);
        data.putInt("msexcelindex", excelSheetIndex);
        // msoffice is true only for DOC, PPT or EXCEL; e.g. PDF or JPEG gives false.
        if (!(fileType.equals("DOC") || fileType.equals("PPT") || fileType
                .equals("EXCEL"))) {
            data.putBoolean("msoffice", false);
        } else {
            data.putBoolean("msoffice", true);
        }

        if (fileType.equals("PDF")) {
            String pdfPath = null;
            if (this.fileSource == 1) {
                pdfPath = FileUtils.getTempDirectory() + File.separator + document.getDocumentName();
            } else {
                pdfPath = FileUtils.getDocumentDirectory() + File.separator + document.getDocumentName();
                Log.i(logTag, "docType = PDF and setDocPath = " + pdfPath);
            }
            // Page count and orientation are read from PdfiumHelper's static methods.
            pageCount = com.shockwave.pdfium.PdfiumHelper.getPageCount();
            Log.i(logTag, "checkPDF >> PDF pageCount=" + pageCount);

            if (pageCount > 0) {
                isPdf = true;

                isLand = com.shockwave.pdfium.PdfiumHelper.isLandscape();

                Log.i(logTag, "docType = PDF pageCount = " + pageCount + "\nisland = " + isLand);
            }

            // key_ispdf is true only when at least one page is reported. Otherwise the page count
            // is sent as 1; e.g. a count of 0 sends key_ispdf false, key_island false and
            // key_pagecount 1.
            if (pageCount <= 0) {
                pageCount = 1;
            }
            Log.i(logTag, "checkPDF >> isPdf=" + isPdf + ",isLand=" + isLand + ",pageCount=" + pageCount);

            data.putBoolean("key_ispdf", isPdf);
            data.putBoolean("key_island", isLand);
            data.putInt("key_pagecount", pageCount);


        }
        // For source 1, the navigator's openScreen is first called with PrintSettingActivity, and
        // then the bundle goes to openPrintSetting.
        if (this.fileSource == 1) {
            AppNavigator.getInstance().openScreen(PrintSettingActivity.class);
        }

        // open viewer.
        AppNavigator.openPrintSetting(this, data);
    }

    /**
     * Subclass hook called by refreshViews right after onPrepareView.
     */
    protected abstract void onViewReady();

    /**
     * Render by type, call update___Image method based on file type.
     */
    public void renderByType() {
        if (document == null) {
            Log.i(logTag, "document is NULL");
            return;
        }
        // The image and PDF views are cleared on every call, before the type is read.
        releaseViews();
        // Type names are compared case-sensitively here, unlike the equalsIgnoreCase checks in
        // updateDocumentView. A type not listed below renders nothing.
        docType = document.getDocumentType();
        if (docType.equals("JPEG")
                || docType.equals("OTHERJPEG")) {
            updateImage();
        } else if (docType.equals("TIFF")) {
            updateTiffImage();
        } else if (docType.equals("PDF")) {

            updatePdfImage();
        } else if (docType.equals("GIF")
                || docType.equals("PNG")
                || docType.equals("BMP")) {
            updateImage();
        } else if (docType.equals("TXT")) {
            showTextView();
        } else if (docType.equals("DOC")) {
            updateDocumentView("DOC");
        } else if (docType.equals("PPT")) {
            updateDocumentView("PPT");
        } else if (docType.equals("EXCEL")) {
            updateDocumentView("EXCEL");
        }

        // Every type but PDF calls setJobChanged(true). That call enables the up and down buttons
        // only while jobChanged is set.
        if (!docType.equals("PDF")) {
            setJobChanged(true);
        }
    }

    /**
     * Opens the file through the PDF helper, passing the surface, this activity and a new grey
     * label. Both views are added only when at least one page opens. Otherwise a short toast is
     * shown and the screen stays open.
     */
    protected void updatePdfImage() {
        Log.d("MPS updatePDFImage", " -- the start -- ");
        String filePath = "";
        if (document == null) return;

        if (fileSource == 1) {
            filePath = FileUtils.getTempDirectory() + File.separator + document.getDocumentName();
        } else {
            filePath = FileUtils.getDocumentDirectory() + File.separator + document.getDocumentName();
        }

        releaseDocumentView();
        contentLayout.removeAllViews();

        // releaseViews may have dropped the surface reference, so it is found again by id.
        if (surfaceView == null) {
            surfaceView = (SurfaceView) this.findViewById(R.id.fileSurfaceView);
        }
        surfaceView.requestFocus();

        TextView sum_page = new TextView(this);

        sum_page.setTextColor(Color.WHITE);
        sum_page.setBackgroundColor(Color.GRAY);


        LayoutParams layoutParams = new LayoutParams
                (LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        // The label sits 40 pixels from the left and 120 from the top of the content layout.
        layoutParams.setMargins(40, 120, 0, 0);
        sum_page.setLayoutParams(layoutParams);


        int pageCount = com.shockwave.pdfium.PdfiumHelper.getInstance().open(filePath, surfaceView, FileViewActivity.this, sum_page);

        surfaceView.setFocusable(true);
        surfaceView.setFocusableInTouchMode(true);
        surfaceView.setVisibility(View.VISIBLE);
        surfaceView.setOnTouchListener(new PdfTouchListener(this));
        surfaceView.setOnClickListener(imageClickListener);

        // A page count of 0 or less means the open failed.
        if (pageCount > 0) {  // load file ok
            contentLayout.addView(surfaceView);
            contentLayout.addView(sum_page);

            surfaceView.requestFocus();

        } else {
            this.toast = Toast.makeText(getContext(), R.string.load_image_failed, Toast.LENGTH_SHORT);
            this.toast.setGravity(Gravity.CENTER, 0, 0);
            this.toast.show();
        }
        Log.d("MPS updatePDFImage", " -- the end -- ");
    }

    /**
     * Shows a JPEG, GIF, PNG or BMP file in imageView. A missing file finishes with a
     * file-not-found toast. Decoding goes through ImageUtils.decodeScaledFile with 1024 by 1024 as
     * the requested size.
     */
    protected void updateImage() {
        String filePath = "";

        if (document == null) {
            return;
        }

        if (fileSource == 1) {
            filePath = FileUtils.getTempDirectory() + File.separator + document.getDocumentName();
        } else {
            filePath = FileUtils.getDocumentDirectory() + File.separator + document.getDocumentName();
        }
        releaseDocumentView();
        contentLayout.removeAllViews();

        File file = new File(filePath);

        if (!file.exists() || !file.isFile()) {
            if (this.toast != null) {
                this.toast.cancel();
                this.toast = null;
            }
            this.toast = Toast.makeText(this, R.string.file_not_find, Toast.LENGTH_LONG);
            this.toast.setGravity(Gravity.CENTER, 0, 0);
            this.toast.show();
            finish();
            return;
        }

        // The old bitmap is detached from the view, by showing a transparent colour, before it is
        // recycled and dropped.
        if (this.bitmap != null) {
            this.imageView.setImageResource(R.color.listitem_transparent);
            this.bitmap.recycle();
            this.bitmap = null;
        }

        try {
            this.bitmap = ImageUtils.decodeScaledFile(this, filePath, 1024, 1024);
            this.imageView.setImageBitmap(this.bitmap);
            contentLayout.addView(this.imageView);
        } catch (OutOfMemoryError error) {
            if (this.toast != null) {
                this.toast.cancel();
                this.toast = null;
            }
            this.toast = Toast.makeText(this, R.string.load_image_failed, Toast.LENGTH_LONG);
            this.toast.setGravity(Gravity.CENTER, 0, 0);
            this.toast.show();
            finish();
            return;
        } catch (IOException e) {
            if (this.toast != null) {
                this.toast.cancel();
                this.toast = null;
            }
            this.toast = Toast.makeText(this, R.string.load_image_failed, Toast.LENGTH_LONG);
            this.toast.setGravity(Gravity.CENTER, 0, 0);
            this.toast.show();
            finish();
            return;
        }


    }

    /**
     * Load a tiff file into the image view. <br>
     * If file path is incorrect, this would finish.
     */
    protected void updateTiffImage() {
        logEvent("updateTiffImage()", "init");
        String filePath = "";

        if (document == null) {
            return;
        }

        if (fileSource == 1) {
            filePath = FileUtils.getTempDirectory() + File.separator + document.getDocumentName();
        } else {
            filePath = FileUtils.getDocumentDirectory() + File.separator + document.getDocumentName();
        }

        releaseDocumentView();
        contentLayout.removeAllViews();


        File file = new File(filePath);

        if (!file.exists() || !file.isFile()) {

            if (this.toast != null) {
                this.toast.cancel();
                this.toast = null;
            }
            this.toast = Toast.makeText(this, R.string.file_not_find, Toast.LENGTH_LONG);
            this.toast.setGravity(Gravity.CENTER, 0, 0);
            this.toast.show();
            finish();
            return;
        }


        // Memory use is logged on either side of the recycle step.
        RestApiHelper.logMemory("updateTiffImage, before recycle bmp.");
        if (this.bitmap != null) {
            this.imageView.setImageResource(R.color.listitem_transparent);
            this.bitmap.recycle();
            this.bitmap = null;
        }
        RestApiHelper.logMemory("updateTiffImage, after recycle bmp.");
        try {

            this.bitmap = ImageUtils.getTiffBitmap(filePath);
            // A null bitmap is turned into an exception, so it reaches the same toast-and-finish
            // handler as decode errors.
            if (this.bitmap == null) {
                throw new Exception("Can't get bitmap from file.");
            }
            this.imageView.setImageBitmap(this.bitmap);
            contentLayout.addView(this.imageView);
        } catch (OutOfMemoryError error) {
            logEvent("updateTiffImage", "OutOfMemoryError, msg: " + error.getMessage());
            if (this.toast != null) {
                this.toast.cancel();
                this.toast = null;
            }
            this.toast = Toast.makeText(this, R.string.load_image_failed, Toast.LENGTH_LONG);
            this.toast.setGravity(Gravity.CENTER, 0, 0);
            this.toast.show();
            finish();
            return;
        } catch (Exception e) {
            logEvent("updateTiffImage", "Exception, msg: " + e.getMessage());
            if (this.toast != null) {
                this.toast.cancel();
                this.toast = null;
            }
            this.toast = Toast.makeText(this, R.string.load_image_failed, Toast.LENGTH_LONG);
            this.toast.setGravity(Gravity.CENTER, 0, 0);
            this.toast.show();
            finish();
            return;
        }

    }

    /**
     * First subclass hook of refreshViews, called before onViewReady.
     */
    protected abstract void onPrepareView();

    /**
     * Runs only the two subclass hooks. Rendering the document is done separately by renderByType.
     */
    public void refreshViews() {
        onPrepareView();
        onViewReady();
    }

    /**
     * Subclass hook run first in loadAndRender and showNeighbour, before views are refreshed.
     */
    protected abstract void onInitState();

    /**
     * Shows the document step places away in the list the viewer was opened from
     * ("filePreviewType" 1: the search results, else My documents), by naming it in the intent and
     * rendering again; nothing happens past either end of the list.
     */
    final void showNeighbour(int step) {
        Bundle bundle = getIntent().getExtras();
        if (bundle == null || document == null) {
            return;
        }
        DocumentList list;
        if (bundle.getInt("filePreviewType") == 1) {
            list = AppDataManager.getInstance().getCachedDocumentList();
        } else {
            list = AppDataManager.getInstance().getDocumentList();
        }
        if (list == null) {
            return;
        }
        // indexOf gives a negative index when the name is not in the list. E.g. at index 4 of 5
        // documents, step 1 gives target 5, past the end, so nothing happens; step -1 gives 3.
        int index = list.indexOf(document.getDocumentName());
        int target = index + step;
        if (index < 0 || target < 0 || target >= list.getDocuments().size()) {
            return;
        }
        // Only the intent extra changes here; document itself is not reassigned. The switch
        // therefore relies on the hooks that follow reading fileListSelectFileName.
        getIntent().putExtra("fileListSelectFileName", list.getDocuments().get(target).getDocumentName());
        onInitState();
        refreshViews();
        renderByType();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.file_view_detail);
        Log.v(logTag, "[FileViewActivity]onCreate");
        // Created before rendering, since an office load shows it right away.
        progressDialog = new ProgressDialog(this);

        backButton = (Button) findViewById(R.id.file_view_back_btn);
        titleView = (TextView) findViewById(R.id.machinelist_head_title);
        openMenuButton = (ImageView) findViewById(R.id.file_view_open_menu);
        upButton = (ImageView) findViewById(R.id.file_view_up);
        downButton = (ImageView) findViewById(R.id.file_view_down);

        bottomLayout = (LinearLayout) findViewById(R.id.fileViewBottomLayout);

        headLayout = (LinearLayout) findViewById(R.id.viewHead);

        contentLayout = (RelativeLayout) findViewById(R.id.viewLayout);

        contentLayout.setFocusable(true);

        imageView = (DragImageView) findViewById(R.id.fileImageView);
        // Gives the drag view a reference back to this activity.
        imageView.setmActivity(this);

        surfaceView = (SurfaceView) findViewById(R.id.fileSurfaceView);
        viewTreeObserver = imageView.getViewTreeObserver();
        // A LayoutReadyListener is registered for global layout passes on the image view's tree.
        viewTreeObserver.addOnGlobalLayoutListener(new LayoutReadyListener(this));

        // Render first, then bind listeners and register with the navigator. loadAndRender returns
        // true, so the early return is not taken.
        boolean isSuccess = this.loadAndRender();
        if (!isSuccess) return;

        this.bindListeners();
        AppNavigator.getInstance().register(this);
    }


    @Override
    public boolean onCreateOptionsMenu(Menu menu) {

        return super.onCreateOptionsMenu(menu);
    }

    /**
     * Handler for this screen, made by FileViewHandler with a reference to the activity.
     */
    Handler uiHandler = new FileViewHandler(this);

    @Override
    protected void onDestroy() {
        // Releases the office view, bitmap and progress dialog before the image view is dropped.
        this.releaseDocumentView();

        if (this.imageView != null) {
            this.imageView.destroyDrawingCache();
            imageView = null;
        }
        // delete cached file.
        String cachedPath = ImageUtils.getCachedPath();
        // Deletes the file at ImageUtils' cached path, if set, and clears the path so it is not
        // deleted again.
        if (cachedPath != null) {
            File file = new File(cachedPath);
            if (file.exists()) {
                file.delete();
            }
            ImageUtils.setCachedPath(null);
        }
        super.onDestroy();
    }


    @Override
    public boolean onMenuItemSelected(int featureId, MenuItem item) {
        return super.onMenuItemSelected(featureId, item);
    }

    /**
     * Check file exists or not during the user click OPEN_MENU.
     *
     * @return return true if continue prepare menu, return false if file
     * doesn't exist.
     */
    @Override
    public boolean onMenuOpened(int featureId, Menu menu) {
        // The menu opens only while the document is set and its file is still a regular file on
        // disk.
        return this.validateFile();
    }


}
