/*
 * Print settings screen that takes its starting values from the launch Intent or from saved
 * settings and shows them in drop lists and custom setting widgets. It also renders Word,
 * PowerPoint or Excel files to page images for printing. loadSettings runs from onCreate after
 * every widget is found. It picks the setting source by viewMode and fills the widgets through
 * applySettings, and collectSettings reads them back into a new PrintSetting. loadOfficeFile
 * creates the document view and controller, which startPrint uses to pick pages, paper size and
 * orientation before PrintTask renders images on a background thread and reports through handler
 * messages 4, 5 and 6.
 */
package com.velralio.rits.ps.app.ui;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Rect;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.velralio.rits.ps.app.AppDataManager;
import com.velralio.rits.ps.app.AppNavigator;
import com.velralio.rits.ps.app.AppPreferenceStore;
import com.velralio.rits.ps.app.R;
import com.velralio.rits.ps.app.bean.FileSource;
import com.velralio.rits.ps.app.bean.IntentExtras;
import com.velralio.rits.ps.app.bean.JobSetting;
import com.velralio.rits.ps.app.bean.JobSettingMap;
import com.velralio.rits.ps.app.bean.ListItem;
import com.velralio.rits.ps.app.bean.PaperSizes;
import com.velralio.rits.ps.app.bean.PrintRange;
import com.velralio.rits.ps.app.bean.PrintSetting;
import com.velralio.rits.ps.app.common.FileUtils;
import com.velralio.rits.ps.app.component.DropList;
import com.velralio.rits.ps.app.component.PrintSettingCopy;
import com.velralio.rits.ps.app.component.PrintSettingRange;
import com.velralio.rits.ps.app.component.PrintSettingType;
import com.velralio.rits.ps.app.component.PrintSettingUserCode;

import office.viewer.core.DocumentController;
import office.viewer.core.DocumentView;
import office.viewer.core.DocumentViewFactory;
import office.viewer.core.PrinterController;
import office.viewer.core.ProgressListener;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * @des 打印设置页面的Acticity，也是显示word与excel文件的比较方便的地方 ！！！
 */
public class PrintSettingActivity extends Activity {
    /**
     * Extras of the most recent launch, kept in a static field so getLaunchExtras can return them.
     * Each loadSettings call overwrites them, whichever instance runs it.
     */
    private static Bundle launchExtras = null;
    /**
     * Selects the screen's behaviour. Modes 1 and 2 show the complete button, and mode 2 also
     * loads a saved job by id and writes images to a _BACK directory. Any other value saves the
     * settings as the default on back.
     */
    int viewMode = 1;
    private Button backButton = null;      // 顶部左上角功能按钮
    private DropList formatList = null;   // "格式" 下拉框
    private DropList layoutList = null;   // "页/张" 下拉框
    private DropList sideList = null;    // "单双面" 下拉框
    private PrintSettingCopy copySetting = null;
    private PrintSettingType jobTypeSetting = null;
    private PrintSettingUserCode userCodeSetting = null;
    String filePath = null;
    private Button completeButton = null;
    private DropList paperList = null;
    private DropList fitSizeList = null;
    private PrintSettingRange rangeSetting = null;
    JobSetting jobSetting;
    JobSetting previewJobSetting;
    String jobId = null;
    int sourceType = FileSource.DEFAULT_SOURCE_TYPE;
    boolean isMsOffice = false;
    private String officeType = null;
    String outputPath = null;
    String duplexOutPath = null;
    /**
     * Sheet to select in an Excel file. Mode 1 reads it from the extras and mode 2 from the saved
     * job setting; startPrint stores it back into the PrintSetting.
     */
    private int excelSheetIndex = 0;
    /**
     * startPrint sets this to 1 when the page images keep the paper's given width and height and
     * to 0 when they are swapped, then copies it into the PrintSetting.
     */
    private int orientation = 1;

    Toast toast = null;
    boolean isPdf = false;
    boolean isIsland = false;
    ProgressDialog progressDialog;
    /**
     * Read from the launch extras in modes 1 and 2. startPrint uses its own local count from the
     * controller instead.
     */
    int pageCount = 1;

    /**
     * @desc "完成" 按钮的监听器
     */
    private View.OnClickListener backListener = new PrintSettingSaveListener(this);

    /**
     * @des "返回" 按钮的监听器
     */
    private View.OnClickListener completeListener = new PrintSettingDismissListener(this);

    /**
     * @des 作为PrintTask的跳板 up the steps for printing.
     */
    Handler handler = new ConversionHandler(this);

    /**
     * 当前加载的Office文档视图及其控制器
     */
    protected DocumentView documentView = null;
    /**
     * Only loadOfficeFile sets this. startPrint and loadSheetTabs dereference it, so a file must
     * be loaded first, and loadSheetTabs also needs it to be a PrinterController.
     */
    protected DocumentController controller = null;

    /**
     * Gets do load launch parameter.
     *
     * @return do load launch parameter
     */
    public static Bundle getLaunchExtras() {
        // Null before any loadSettings call has read an Intent, and also when the last Intent
        // carried no extras.
        return PrintSettingActivity.launchExtras;
    }


    /**
     * Gets page orientation from the orientation of the layout.
     *
     * @param aspectRatio width/height
     * @return page orientation; "portrait" or "landscape"
     */
    private String aspectToOrientation(final float aspectRatio) {
        final String orientation;

        // A ratio above 1 means wider than tall, so 1.41 gives landscape. A ratio of exactly 1.0
        // counts as portrait.
        if (aspectRatio > 1.0f) {
            orientation = "landscape";
        } else if (aspectRatio > 0.0f && aspectRatio <= 1.0f) {
            orientation = "portrait";
        } else {
            // Zero, negative and NaN ratios fail both tests and are treated as landscape.
            orientation = "landscape";
        }

        return orientation;
    }

    /**
     * 启动 KeySenderThread 处理给定的按键码。
     */
    public static void startPreparing(final int kd) {
        // The thread starts with the key code and this method returns without waiting for it.
        // loadOfficeFile passes KEYCODE_BACK when a file is encrypted.
        final KeySenderThread keySenderThread = new KeySenderThread(kd);

        keySenderThread.start();
    }

    /**
     * 向一个TextView添加它的背景，监听器，文本内容，文本样式， 并设置padding等属性
     *
     * @param index  原始current sheet的index
     * @param string 要显示的文本的内容， 按钮的名字嘛 ！ means the name of the sheet
     */
    private void addSheetTab(final int index, final String string) {
        // Each tab is a fixed-width, single-line black label. Its click listener carries the
        // sheet's position in the list from getSheetNames.
        final TextView textView = new TextView(this);

        textView.setWidth(100);
        textView.setBackgroundResource(R.drawable.excel_sheet_bar_bg);
        textView.setOnClickListener(new ButtonClickListener(this, index));
        textView.setText(string);
        textView.setTextColor(Color.BLACK);
        textView.setTextSize(18);
        textView.setGravity(Gravity.CENTER);
        textView.setPadding(10, 0, 15, 0);
        textView.setSingleLine();
        // valueOf with "MARQUEE" resolves to TruncateAt.MARQUEE and would throw
        // IllegalArgumentException for a name that matches no constant.
        textView.setEllipsize(TextUtils.TruncateAt.valueOf("MARQUEE"));
    }

    /**
     * 打印过程：
     * 1.显示进度框
     * 2.根据setting初始化将传递给后台线程的PrintJob
     * 3.启动PrintTask，把选中的页面输出为图片
     */
    void startPrint(final JobSetting jobSetting) {
        // The dialog is shown before any check. The missing-setting, page-count and range failure
        // branches below dismiss it again.
        if (!progressDialog.isShowing()) {
            progressDialog.show();
        }

        // Holds the pages, paper size, layout and orientation for the background render. The image
        // extension stays at its jpg default.
        final PrintJob printJob = new PrintJob();
        final PrintSetting printSetting = jobSetting.getPrintSetting();

        if (null == printSetting) {
            Log.e("FileUtils", "No Print Settings for this document.");
            progressDialog.dismiss();
            return;
        }

        // The layout string is the number of page images per sheet. A non-numeric value makes
        // Integer.valueOf throw NumberFormatException.
        final int imagesPerSheet = Integer.valueOf(printSetting.getPrintLayout());
        printJob.layout = imagesPerSheet;
        // 根据纸张大小取得宽高
        final String paperSize = printSetting.getPrintPaperSize();
        // Both values come from the same lookup of the paper size name, with index 0 used as width
        // and index 1 as height.
        final int paperWidth = PaperSizes.getDimensions(paperSize)[0];
        final int paperHeight = PaperSizes.getDimensions(paperSize)[1];

        // Only a PrinterController gets the page size. It is passed in height-then-width order,
        // with a Rect whose left, top, right and bottom fields are 75, 80, 75 and 80.
        if (controller instanceof PrinterController) {
            Log.w("PrintSettingActivity", "^^^^^^Now is loading Excel file!");
            ((PrinterController) controller).setPageSize(paperHeight, paperWidth, new Rect(75, 80,
                    75, 80));
        }

        // Arrange according to the width/height and image count per sheet.
        final float imageRatio = controller.getPrintPageAspectRatio(1);
        // The aspect ratio of page 1 alone decides the orientation for every page of the job.
        final String imageOrientation = aspectToOrientation(imageRatio);

        // There are four cases. Landscape images at 2 per sheet, or portrait images at any other
        // count, keep the paper's width and height and set orientation 1; the other two cases swap
        // them and set orientation 0. For example, with paper dimensions 210 and 297, landscape
        // pages at 1 per sheet give paperWidth 297 and paperHeight 210. Rotation is always 0, and
        // isLandscape is true only for landscape pages at 2 per sheet.
        if ("landscape".equalsIgnoreCase(imageOrientation)) { // 如果是横向的图片
            if (imagesPerSheet == 2) {                        // 如果两张图片打印到一页上
                printJob.isLandscape = true;
                printJob.rotation = 0;
                printJob.paperWidth = paperWidth;
                printJob.paperHeight = paperHeight;
                orientation = 1;
            } else {
                printJob.isLandscape = false;
                printJob.rotation = 0;
                printJob.paperWidth = paperHeight;
                printJob.paperHeight = paperWidth;
                orientation = 0;
            }
        } else {                                             // 如果是纵向的图片
            if (imagesPerSheet == 2) {
                printJob.isLandscape = false;
                printJob.rotation = 0;
                printJob.paperWidth = paperHeight;
                printJob.paperHeight = paperWidth;
                orientation = 0;
            } else {
                printJob.isLandscape = false;
                printJob.rotation = 0;
                printJob.paperWidth = paperWidth;
                printJob.paperHeight = paperHeight;
                orientation = 1;
            }
        }

        printSetting.setCurrentExcelSheetIndex(excelSheetIndex);
        printSetting.setOrientation(orientation);
        final List<Integer> pages = new ArrayList<Integer>();
        // This local count from the controller shadows the pageCount field. A count of zero or
        // less ends the print with a message and no job.
        final int pageCount = controller.getPrintPageCount();
        logDebug("doPrint", "pageCount:" + pageCount);

        if (pageCount > 0) {
            // The count is stored on the job setting before the range is checked, so it is set
            // even when the page list later turns out empty.
            jobSetting.setJobPageCount(pageCount);
        } else {
            Log.e("PrintSettingActivity", "Print Page pageCount=" + pageCount);
            progressDialog.dismiss();

            // Any toast still showing is cancelled first so only the newest message is visible.
            // The same pattern comes before every toast in this class.
            if (null != toast) {
                toast.cancel();
                toast = null;
            }

            toast = Toast.makeText(PrintSettingActivity.this, R.string.ms_office_convert, Toast.LENGTH_LONG);
            toast.setGravity(Gravity.CENTER, 0, 0);
            toast.show();
            return;
        }

        final String rangeType = printSetting.getPrintRangeType();

        // A selected range keeps only entries from 1 to pageCount, in their given order and with
        // duplicates kept. For example, pageCount 5 and range [0, 2, 7, 3, 3] give pages [2, 3,
        // 3]. Any other range type prints pages 1 to pageCount.
        if (IntentExtras.RANGE_TYPE_SELECTED.equals(rangeType)) {
            final List<Integer> rangeList = printSetting.getPrintRangeList();

            for (int i = 0; i < rangeList.size(); i++) {
                if ((rangeList.get(i) <= 0) || (rangeList.get(i) > pageCount)) {
                    continue;
                }

                pages.add(rangeList.get(i));
            }
        } else {
            for (int i = 1; i <= pageCount; i++) {
                pages.add(i);
            }
        }

        // An empty page list, such as one where every selected number is out of range, stops here
        // with the page-range message.
        if (pages.size() > 0) {
            printJob.pages = pages;
        } else {
            Log.e("PrintSettingActivity", "Print Page Range might invalid or out of range.");
            progressDialog.dismiss();

            if (null != toast) {
                toast.cancel();
                toast = null;
            }

            toast = Toast.makeText(PrintSettingActivity.this, R.string.ms_office_page_range,
                    Toast.LENGTH_LONG);
            toast.setGravity(Gravity.CENTER, 0, 0);
            toast.show();
            return;
        }

        // In mode 2 the output goes to a sibling directory whose name ends in _BACK, after
        // removing any trailing separator; a path ending in out/ becomes out_BACK. Other modes use
        // the path from getCoverDestinationPath unchanged.
        outputPath = FileUtils.getCoverDestinationPath(jobSetting);
        duplexOutPath = outputPath;
        // viewMode为2时，输出到带 _BACK 后缀的路径
        if (viewMode == 2) {
            if (duplexOutPath.endsWith(File.separator)) {
                duplexOutPath = duplexOutPath.substring(0, duplexOutPath.length() - 1) + "_BACK";
            } else {
                duplexOutPath += "_BACK";
            }
        }

        final File outputDir = new File(duplexOutPath);
        FileUtils.clearDirectory(outputDir);
        Log.i("PrintSettingActivity", "duplexOutPath=" + duplexOutPath);
        //init the outputFile！
        printJob.outputFile = outputDir;
        // execute runs doInBackground off the UI thread, so startPrint returns at once and results
        // arrive later through the handler.
        new PrintTask(printJob).execute();
    }


    /**
     * Holder for one render request. startPrint fills it and PrintTask.doInBackground reads it.
     */
    protected static class PrintJob {
        List<Integer> pages;
        int paperWidth;
        int paperHeight;
        int layout = 1; // 每张纸上的页数
        boolean isLandscape = false;
        int rotation = 0;
        File outputFile;
        String extension = "jpg";
    }


    /**
     * Renders the job's pages to image files off the UI thread using the activity's controller
     * field, and turns progress, success and failure into handler messages.
     */
    class PrintTask extends AsyncTask<Void, Integer, Exception> {
        private final PrintJob job;

        //constructor
        PrintTask(final PrintJob job) {
            this.job = job;
        }

        @Override
        protected void onPreExecute() {
            // Ignore
        }

        @Override
        protected void onPostExecute(final Exception e) {
            if (e == null) {
                handler.sendEmptyMessage(5);
            } else {
                final Message msg = new Message();

                msg.what = 6;
                // arg2 is 1 only for the RuntimeException built in doInBackground from a
                // Throwable. It is recognised by its exact message, so the two strings must stay
                // identical.
                msg.arg2 = e instanceof RuntimeException
                        && "May be out of memory or no space.".equals(e.getMessage()) ? 1 : 0;
                handler.sendMessage(msg);
            }
        }

        @Override
        protected void onProgressUpdate(final Integer... values) {
            Log.w("PrintSettingActivity", "Current Page:" + values[0]);
            // Progress runs from 10000 to 20000, the upper half of the dialog's 20000 maximum set
            // in onCreate. With 6 pages, a value of 3 gives 3 * 10000 / 6 + 10000 = 15000.
            final int progress = (int) (values[0] * 10000.0F / job.pages.size()) + 10000;
            final Message msg = new Message();

            msg.arg1 = progress;
            msg.what = 4;
            handler.sendMessage(msg);
        }

        @Override
        protected Exception doInBackground(final Void... params) {
            Exception ex = null;

            try {
                // All rendering happens in this one call. Any Exception is returned as the task
                // result rather than thrown.
                controller.printPageAsImages(job.pages, job.paperWidth, job.paperHeight, job.layout, job.isLandscape, job.rotation, job.outputFile, job.extension, new PageProgressListener(this));
            } catch (Exception e) {
                ex = e;
                Log.w("PrintSettingActivity", "[printPageAsImages] Exception:" + e.getMessage());
            } catch (Throwable e) {
                Log.w("PrintSettingActivity", "[printPageAsImages] Throwable:" + e.getMessage());
                System.gc();
                ex = new RuntimeException("May be out of memory or no space.");
            }

            return ex;
        }
    }


    /**
     * 把setting中的各项值显示到对应的控件上。
     */
    private void applySettings(final PrintSetting printSetting) {
        // Mirror of collectSettings: each widget is set from the matching getter, with the range
        // and job type wrapped in PrintRange and ListItem objects.
        formatList.setValue(printSetting.getPrintFormat());
        layoutList.setValue(printSetting.getPrintLayout());
        sideList.setValue(printSetting.getPrintSide());
        paperList.setValue(printSetting.getPrintPaperSize());
        copySetting.setCopy(printSetting.getPrintCopies());

        final PrintRange printRange = new PrintRange(printSetting.getPrintRangeType(),
                printSetting.getPrintRangeSettingString());

        rangeSetting.setPrintRangeSetting(printRange);

        final ListItem printType = new ListItem(printSetting.getPrintJobType(),
                printSetting.getPrintLockUserId(), printSetting.getPrintLockPassword());

        jobTypeSetting.setTypeSetting(printType);
        userCodeSetting.setUserCode(printSetting.getPrintUserCode());
        fitSizeList.setValue(printSetting.getPrintFitSize());
    }

    private void logDebug(final String tag, final String message) {
        Log.d("dev PrintSettingActivity " + tag, message);
    }

    /**
     * 对比旧的Setting与新的Setting,如果有变化，则返回true。
     *
     * @param oldSetting
     * @param newSetting
     * @return 如果oldSetting和newSetting中
     * PrintLayout，PrintPaperSize，PrintRangeType，PrintRangeList这几项中有任意一个不同
     * 就返回true，其它情况则返回false。
     */
    boolean isSettingChanged(final PrintSetting oldSetting, final PrintSetting newSetting) {
        // Null on either side counts as changed. Otherwise the range lists are compared through
        // containsAll both ways, so order and duplicates are ignored; [1, 2, 2] and [2, 1] count
        // as equal.
        boolean changed = true;

        if (null == oldSetting || null == newSetting) {
            changed = true;
        } else {
            final String oldLayout = oldSetting.getPrintLayout();
            final String oldPaperSize = oldSetting.getPrintPaperSize();
            final String oldRangeType = oldSetting.getPrintRangeType();
            final List<Integer> oldRangeList = oldSetting.getPrintRangeList();
            final String newLayout = newSetting.getPrintLayout();
            final String newPaperSize = newSetting.getPrintPaperSize();
            final String newRangeType = newSetting.getPrintRangeType();
            final List<Integer> newRangeList = newSetting.getPrintRangeList();

            if (oldLayout.equals(newLayout) && oldPaperSize.equals(newPaperSize)
                    && oldRangeType.equals(newRangeType) && oldRangeList.containsAll(newRangeList)
                    && newRangeList.containsAll(oldRangeList)) {
                changed = false;
            }
        }

        return changed;
    }

    /**
     * 显示进度对话框，创建与DocumentView关联的ProgressListener
     */
    private ProgressListener createRenderCallback() {
        // The dialog is shown first, and the returned ConversionCallback is bound to this
        // activity.
        if (!progressDialog.isShowing()) {
            progressDialog.show();
        }

        return new ConversionCallback(this);
    }

    /**
     * 打印DEBUG信息的便捷方法，tag后缀为空。
     *
     * @param message
     */
    final void logMessage(final String message) {
        logDebug("", message);
    }


    /**
     * Builds a new PrintSetting from the current widget values. onKeyDown uses it in modes other
     * than 1 and 2 to save the default settings. Fit size is read even when that widget is hidden.
     */
    final PrintSetting collectSettings() {
        final PrintSetting printSetting = new PrintSetting();

        printSetting.setPrintFormat(formatList.getSelectValue());
        printSetting.setPrintLayout(layoutList.getSelectValue());
        printSetting.setPrintSide(sideList.getSelectValue());
        printSetting.setPrintPaperSize(paperList.getSelectValue());
        printSetting.setPrintCopies(copySetting.getCopy());

        final PrintRange printRange = rangeSetting.getPrintRangeSetting();

        printSetting.setPrintRangeType(printRange.getType());
        printSetting.setPrintRangeSettingString(printRange.getRange());

        final ListItem printType = jobTypeSetting.getTypeSetting();

        printSetting.setPrintJobType(printType.getValue());
        printSetting.setPrintLockUserId(printType.getUserId());
        printSetting.setPrintLockPassword(printType.getPassword());
        printSetting.setPrintUserCode(userCodeSetting.getUserCode());

        printSetting.setPrintFitSize(fitSizeList.getSelectValue());
        Log.i("show", "selectvalue" + fitSizeList.getSelectValue());
        return printSetting;
    }

    /**
     * 完成按钮可见时为其注册 backListener，返回按钮注册 completeListener
     */
    private void bindListeners() {
        // Visibility comes from updateButtons, which runs inside loadSettings, so this must run
        // after loadSettings. In modes other than 1 and 2 the complete button gets no listener.
        if (completeButton.getVisibility() == View.VISIBLE) {
            completeButton.setOnClickListener(backListener);
        }

        backButton.setOnClickListener(completeListener);
    }

    /**
     * 验证传入PrintSettingActivity 的Intent是否 是一个可操作的Intent对象 ！
     */
    private boolean loadSettings() {
        // Returns false when the Intent or its extras are missing. In that case the widgets keep
        // their layout defaults and updateButtons is not run.
        final Intent intent = getIntent();

        if (intent == null) {
            return false;
        }

        // The extras are stored statically before the null check, so a launch without extras also
        // clears what getLaunchExtras returns.
        PrintSettingActivity.launchExtras = intent.getExtras();

        if (null == PrintSettingActivity.launchExtras) {
            return false;
        }

        viewMode = PrintSettingActivity.launchExtras.getInt(IntentExtras.KEY_VIEW_MODE);
        isMsOffice = PrintSettingActivity.launchExtras.getBoolean("msoffice");
        officeType = PrintSettingActivity.launchExtras.getString("msofficetype");
        filePath = PrintSettingActivity.launchExtras.getString(IntentExtras.KEY_FILE_PATH);

        // The fit-size list stays visible only for the image types and OTHER; every other document
        // type hides it.
        String strDocType = FileUtils.getDocumentType(filePath);
        if (!strDocType.equals("JPEG") && !strDocType.equals("GIF")
                && !strDocType.equals("PNG") && !strDocType.equals("BMP")
                && !strDocType.equals("OTHERJPEG") && !strDocType.equals("OTHER")) {
            fitSizeList.setVisibility(View.GONE);
        }
        PrintSetting printSetting = null;

        // Mode 2 uses the saved setting of the job named by the extras' job id. It falls back to
        // the stored default when no map or job is found, and takes the sheet index from whichever
        // setting it ends up with.
        if (viewMode == 2) {
            jobId = PrintSettingActivity.launchExtras.getString(IntentExtras.KEY_JOB_ID);
            sourceType = PrintSettingActivity.launchExtras.getInt(IntentExtras.KEY_SOURCE_TYPE);
            isPdf = PrintSettingActivity.launchExtras.getBoolean("key_ispdf");
            isIsland = PrintSettingActivity.launchExtras.getBoolean("key_island");
            pageCount = PrintSettingActivity.launchExtras.getInt("key_pagecount");
            final JobSettingMap jobSettingMap = AppDataManager.getInstance().getJobSettings(
                    this);

            if (null != jobSettingMap) {
                previewJobSetting = jobSettingMap.getJob(jobId);

                if (null != previewJobSetting) {
                    printSetting = previewJobSetting.getPrintSetting();
                }
            }

            if (printSetting == null) {
                printSetting = AppPreferenceStore.getInstance().getPrintDefaultSetting(this);
            }

            excelSheetIndex = printSetting.getCurrentExcelSheetIndex();
        } else {
            // Mode 1 reads the sheet index and source fields from the extras; other modes read
            // none of them. Both take the stored default setting.
            if (viewMode == 1) {
                sourceType = PrintSettingActivity.launchExtras.getInt(IntentExtras.KEY_SOURCE_TYPE);
                excelSheetIndex = PrintSettingActivity.launchExtras.getInt("msexcelindex");
                isPdf = PrintSettingActivity.launchExtras.getBoolean("key_ispdf");
                isIsland = PrintSettingActivity.launchExtras.getBoolean("key_island");
                pageCount = PrintSettingActivity.launchExtras.getInt("key_pagecount");
            }
            printSetting = AppPreferenceStore.getInstance().getPrintDefaultSetting(this);
        }

        // updateButtons must run before bindListeners, and applySettings needs every widget found
        // in onCreate.
        AppNavigator.getInstance().register(this);
        updateButtons();  // 初始化两个按钮
        applySettings(printSetting);
        return true;
    }


    /**
     * 加载Excel的工作簿Sheet
     */
    final void loadSheetTabs() {
        // Only an officeType of exactly EXCEL continues. officeType must be non-null, and
        // controller must be a PrinterController.
        if (!officeType.equals("EXCEL")) {
            return;
        }

        // A null name list adds no tabs, but the saved sheet is still selected.
        final List<String> sheetNames = ((PrinterController) controller).getSheetNames();

        if (null != sheetNames) {
            final int sheetCount = sheetNames.size();

            for (int i = 0; i < sheetCount; i++) {
                addSheetTab(i, sheetNames.get(i));
            }
        }

        ((PrinterController) controller).selectSheet(excelSheetIndex);

        try {
            // Blocks the calling thread for 100 ms after the sheet switch.
            Thread.sleep(100L);
        } catch (InterruptedException e) {
            Log.e("PrintSettingActivity", e.getMessage());
        }
    }

    /**
     * 根据viewMode设置返回按钮的文字与完成按钮的可见性：<br>
     * viewMode为1或2时显示完成按钮，其它模式隐藏完成按钮。
     */
    private void updateButtons() {
        if (PrintSettingActivity.this.viewMode == 1) {
            backButton.setText(R.string.view_print_setting_back_str);
            completeButton.setVisibility(View.VISIBLE);
        } else if (PrintSettingActivity.this.viewMode == 2) {
            backButton.setText(R.string.str_job_preview_back_button);
            completeButton.setVisibility(View.VISIBLE);
        } else {
            backButton.setText(R.string.setting_back);
            // INVISIBLE hides the complete button but keeps its space in the layout.
            completeButton.setVisibility(View.INVISIBLE);
        }
    }


    /**
     * A missing file only shows a message. Otherwise any previous view is destroyed and a new one
     * is created by officeType. An encrypted file then triggers a back key event, while any other
     * file starts loading with a progress callback.
     */
    protected void loadOfficeFile(final String filePath) {
        Log.v("PrintSettingActivity", "[doLoadOfficeFile]load MS Office File: " + filePath);

        final File file = new File(filePath);

        if (!file.exists()) {
            if (null != toast) {
                toast.cancel();
                toast = null;
            }

            toast = Toast.makeText(PrintSettingActivity.this, R.string.file_not_find, Toast.LENGTH_LONG);
            toast.setGravity(Gravity.CENTER, 0, 0);
            toast.show();
            return;
        }

        // The old view is destroyed and the thread sleeps 100 ms before a new view is created.
        if (null != documentView) {
            documentView.destroy();
            documentView = null;

            try {
                Log.i("PrintSettingActivity", "[updateDocImage] Waiting 100 ms for GC.");
                Thread.sleep(100);
            } catch (InterruptedException e) {
                Log.w("PrintSettingActivity", "[updateDocImage] Waiting 100 ms for GC. Exception:" + e.getMessage());
            }
        }

        // officeType is matched ignoring case and must be DOC, PPT or EXCEL. Any other value
        // leaves documentView null, and getController then throws NullPointerException.
        if ("DOC".equalsIgnoreCase(officeType)) {
            Log.v("PrintSettingActivity", "[updateDocImage] docType is doc/docx.");
            documentView = DocumentViewFactory.createWordView(this);
        } else if ("PPT".equalsIgnoreCase(officeType)) {
            Log.v("PrintSettingActivity", "[updateDocImage] docType is ppt/pptx.");
            documentView = DocumentViewFactory.createPowerPointView(this);
        } else if ("EXCEL".equalsIgnoreCase(officeType)) {
            Log.v("PrintSettingActivity", "[updateDocImage] docType is xls/xlsx.");
            documentView = DocumentViewFactory.createExcelView(this);
        }

        controller = documentView.getController();

        try {
            // checkEncrypted may throw IOException, which the catch below handles with the
            // conversion message.
            if (controller.checkEncrypted(file)) {  // 如果文件存在但是已经加密！
                // The back key is sent from a separate thread, and the encryption message is shown
                // right after.
                PrintSettingActivity.startPreparing(KeyEvent.KEYCODE_BACK);
                // 消掉上面的ToastMessage然后显示一个 可爱的toastMessage
                if (null != toast) {
                    toast.cancel();
                    toast = null;
                }

                toast = Toast.makeText(PrintSettingActivity.this, R.string.ms_office_encrypted, Toast.LENGTH_LONG);
                toast.setGravity(Gravity.CENTER, 0, 0);
                toast.show();
            } else {// 如果文件存在但没有加密
                final ProgressListener callBack = createRenderCallback();
                // loadFile is called with null as its first argument and reports through the
                // callback while the dialog is showing.
                controller.loadFile(null, callBack);
            }
        } catch (IOException e) {
            // A failed encryption check is logged and a message is shown, and nothing is loaded.
            Log.e(getPackageName(), "Error occurred while checking file's encryption.", e);

            if (null != toast) {
                toast.cancel();
                toast = null;
            }

            toast = Toast.makeText(PrintSettingActivity.this, R.string.ms_office_convert, Toast.LENGTH_LONG);
            toast.setGravity(Gravity.CENTER, 0, 0);
            toast.show();
        }
    }


    /*      Activity 初始化生命周期   onCreat->loadSettings-> applySettings
     *       创建Acticity
     */
    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.print_setting);
        // The 20000 maximum gives PrintTask the range 10000 to 20000 for print progress.
        progressDialog = new ProgressDialog(this);
        progressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
        progressDialog.setTitle(R.string.ms_office_loading);
        progressDialog.setProgress(0);
        progressDialog.setMax(20000);
        progressDialog.setCancelable(false);
        backButton = (Button) findViewById(R.id.printSetBackBtn);
        completeButton = (Button) findViewById(R.id.completeBtn);
        formatList = (DropList) findViewById(R.id.printFormat); //格式
        layoutList = (DropList) findViewById(R.id.printLayout); //页/张
        sideList = (DropList) findViewById(R.id.printSide);     //单双面
        copySetting = (PrintSettingCopy) findViewById(R.id.printCopy);//几份
        paperList = (DropList) findViewById(R.id.printPaper);   //纸张大小
        rangeSetting = (PrintSettingRange) findViewById(R.id.printRange); //范围

        jobTypeSetting = (PrintSettingType) findViewById(R.id.printJobType);//打印种类
        userCodeSetting = (PrintSettingUserCode) findViewById(R.id.printUserCode);
        fitSizeList = (DropList) findViewById(R.id.printFitSize);
        // Every widget must be found before loadSettings, which hides fitSizeList and fills the
        // others through applySettings. Listeners are bound afterwards because they depend on the
        // complete button's visibility.
        loadSettings();
        bindListeners();
    }

    @Override
    protected void onDestroy() {
        Log.w("PrintSettingActivity", "[onDestroy]Destory DocumentView: " + documentView);

        if (null != documentView) {
            Log.w("PrintSettingActivity", "[onDestroy]Destory DocumentView!!!");

            // An exception from destroy is logged so that super.onDestroy still runs, and a GC is
            // requested either way.
            try {
                documentView.destroy();
            } catch (Exception e) {
                Log.w("PrintSettingActivity", ">>>>>[onDestroy]mView.destroy():" + e.getMessage());
            } finally {
                System.gc();
            }

            documentView = null;
        }

        super.onDestroy();
    }

    @Override
    public boolean onKeyDown(final int keyCode, final KeyEvent event) {
        // In mode 1, back uses the default handling. Mode 2 opens the job list and finishes. Other
        // modes save the collected settings as the new default, then close and finish. Both
        // non-default paths consume the key by returning true.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (viewMode == 1) {
                return super.onKeyDown(keyCode, event);
            } else if (viewMode == 2) {
                AppNavigator.showJobList(this);
            } else {
                Log.i("PrintSettingActivity", "save setting ??/");
                AppPreferenceStore.getInstance().setPrintDefaultSetting(this, collectSettings());
                AppNavigator.closeActivity(this);
                finish();
                AppNavigator.closeActivity(this);
            }

            finish();
            return true;
        }

        return super.onKeyDown(keyCode, event);
    }
}
