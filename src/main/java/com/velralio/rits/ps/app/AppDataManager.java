/*
 * Keeps the app's shared state behind one instance: the cached local document list and per-file
 * marks, the saved print-job settings, and the list of discovered devices. It also starts and
 * stops the background search and server services. Incoming files pass through openFileFromIntent,
 * which copies images, PDF and PPT files into the temp directory, or converts DOC and spreadsheet
 * files to PDF on an AsyncTask that reports back to a FileViewActivity. Marks and job settings
 * changed here are written back to AppPreferenceStore, while the document list and job map are
 * loaded lazily and then kept in memory. The device list is guarded by lock because devices are
 * added through addOrUpdateDevice while searches, service switches and copies clear or read it.
 */
package com.velralio.rits.ps.app;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Environment;
import android.util.Log;
import android.view.Gravity;
import android.widget.Toast;

import com.aspose.cells.FontConfigs;
import com.aspose.cells.Workbook;
import com.aspose.words.FolderFontSource;
import com.aspose.words.FontSettings;
import com.aspose.words.FontSourceBase;
import com.velralio.rits.ps.app.bean.AppSessionManager;
import com.velralio.rits.ps.app.bean.CusDocument;
import com.velralio.rits.ps.app.bean.Document;
import com.velralio.rits.ps.app.bean.DocumentList;
import com.velralio.rits.ps.app.bean.JobSetting;
import com.velralio.rits.ps.app.bean.JobSettingMap;
import com.velralio.rits.ps.app.bean.MfdDevice;
import com.velralio.rits.ps.app.common.FileCusCompare;
import com.velralio.rits.ps.app.common.FileUtils;
import com.velralio.rits.ps.app.common.ImageUtils;
import com.velralio.rits.ps.app.common.StringUtils;
import com.velralio.rits.ps.app.httpserver.HttpService;
import com.velralio.rits.ps.app.search.HttpAccessMFPService;
import com.velralio.rits.ps.app.search.UdpBroadcaster;
import com.velralio.rits.ps.app.search.UdpService;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.Timer;
import java.util.UUID;

/**
 * Application data manager
 * 
 */
public class AppDataManager {

    private static String TAG = "AppDataManager";

    /**
     * Created when the class loads, so getInstance returns this object without building another.
     */
    private static AppDataManager INSTANCE = new AppDataManager();

    /**
     * Devices found by search. It is null until the first addOrUpdateDevice call, and null again
     * after sendUnicastSearch or stopServices resets it. It is read and replaced inside
     * synchronized blocks on lock.
     */
    private AppSessionManager deviceList = null;

    /**
     * Loaded lazily from AppPreferenceStore by getJobSettings and then kept; the job methods
     * change this in-memory map and save the whole map back.
     */
    private JobSettingMap jobSettings = null;

    /**
     * Filtered local document list. It is filled by loadDocumentList on the first sort, on a
     * forced refresh or in addDocumentFromStorage, and the sort methods reorder it in place.
     */
    private DocumentList documentList = null;

    /**
     * Touched only by its setter and getter; no other method here reads it.
     */
    private DocumentList cachedDocumentList = null;

    /**
     * Created once in sendUnicastSearch with the port from preferences; autoSearch reuses the same
     * object to broadcast.
     */
    private UdpBroadcaster searchService;

    /**
     * The service intents are created on first start and kept, so the same Intent can later be
     * passed to stopService.
     */
    private Intent udpServiceIntent = null;

    private Intent httpMfpIntent = null;

    private Intent httpServiceIntent = null;

    /**
     * Non-null while the periodic device task is scheduled; startTimer returns early while it is
     * set, so at most one timer is started from here.
     */
    private Timer timer = null;

    private AppDataManager() {
        // Creates the monitor used by the synchronized blocks around deviceList.
        lock = new Object();
    }

    /**
     * Converts a spreadsheet to PDF in the background.
     * The result is 0 on success, 1 if the file is too large and 2 on
     * failure or cancellation.
     */
    class SheetConvertTask extends AsyncTask<String, Void, Integer> {
        /**
         * Shows the loading indicator and receives the result; onPostExecute casts it to
         * FileViewActivity.
         */
        Activity activity;
        /**
         * Set in doInBackground once the output name is built, and read in onPostExecute on
         * success.
         */
        String outputPath = null;

        public SheetConvertTask(Activity activity) {
            this.activity = activity;
        }

        @Override
        protected void onPreExecute() {
            // The indicator is hidden in onPostExecute, or by cancelTasks for a cancelled task,
            // because AsyncTask calls onCancelled instead of onPostExecute after cancel.
            AppNavigator.getInstance().showLoading(activity);
        }

        @Override
        protected Integer doInBackground(String... params) {
            String filePath = params[0];
            String fileName = FileUtils.getFileName(filePath);
            // A unique name inside the temp directory; only its base name is reused below to build
            // the .pdf output name.
            String successFilePath = FileUtils.getUniqueFileName(FileUtils.getTempDirectory(),
                    fileName);
            // isCancelled is polled between the slow steps so a cancelled task stops before the
            // next one begins; every such exit returns 2.
            if (isCancelled()) {
                return 2;
            }

            // Load the license
            try {
                // If the license fails to load, the error is only logged and the conversion still
                // goes ahead.
                com.aspose.cells.License license = new com.aspose.cells.License();
                license.setLicense(activity.getResources().openRawResource(R.raw.cell_license));
                Log.i(TAG, "load success");
            } catch (Exception e) {
                Log.e(TAG, "License Exception =" + e.getMessage());
            }

            if (isCancelled()) {
                return 2;
            }
            Log.v(TAG, "[updateDocImage] filePath =" + filePath);

            File inputFile = new File(filePath);
            if (!inputFile.exists()) {
                return 2;
            }

            // 1024 * 1024 * 1.5 is a double, 1,572,864 bytes. A 2,000,000-byte sheet returns 1 and
            // shows file_large_error.
            if (inputFile.length() > 1024 * 1024 * 1.5) {
                return 1;

            }

            try {
                // If external storage holds a non-empty fonts directory, it becomes the font
                // folder; otherwise null is passed. FontConfigs is set through static calls, so
                // the choice also holds for later Workbook loads.
                File sdRoot = new File(Environment.getExternalStorageDirectory() +
                        File.separator + "fonts");
                if (sdRoot.exists() && sdRoot.isDirectory() && sdRoot.listFiles().length > 0) {
                    Log.i(TAG, "set custom font");
                    FontConfigs.setFontFolder(sdRoot.getAbsolutePath(), false);
                } else {
                    FontConfigs.setFontFolder(null, false);
                }
                if (isCancelled()) {
                    return 2;
                }

                Workbook workbook = new Workbook(filePath);
                
                // For example, a unique name of report.xlsx gives <temp>/report.pdf. A name with
                // no dot makes lastIndexOf return -1, so substring throws and the catch below
                // returns 2.
                outputPath = FileUtils.getTempDirectory()
                        + File.separator
                        + successFilePath.substring(0, successFilePath.lastIndexOf("."))
                        + ".pdf";

                if (isCancelled()) {
                    return 2;
                }
                workbook.save(outputPath, 13);

            } catch (Exception e) {
                e.printStackTrace();
                return 2;

            } catch (OutOfMemoryError e) {
                return 2;
            }
            return 0;
        }

        @Override
        protected void onPostExecute(Integer result) {
            super.onPostExecute(result);
            AppNavigator.getInstance().hideLoading();
            // On success openDocument gets only the name after the last separator, e.g.
            // report.pdf. Any other result shows a centred toast, file_large_error for 1 and
            // load_image_failed otherwise, then finishes the activity.
            if (result == 0) {
                ((FileViewActivity) activity).openDocument(outputPath.substring(outputPath
                        .lastIndexOf(File.separator) + 1));
            } else {
                Toast toast;
                if (result == 1) {
                    toast = Toast.makeText(activity, R.string.file_large_error,
                            Toast.LENGTH_LONG);
                } else {
                    toast = Toast.makeText(activity, R.string.load_image_failed,
                            Toast.LENGTH_LONG);
                }
                toast.setGravity(
                        Gravity.CENTER_HORIZONTAL | Gravity.CENTER_VERTICAL,
                        0, 0);
                toast.show();
                ((FileViewActivity) activity).finish();
            }
        }
    }

    /**
     * Converts a word-processing document to PDF the same way as SheetConvertTask, with the same
     * result codes. The size limit is 15 MB, and the external fonts folder is added as an extra
     * font source.
     */
    class DocConvertTask extends AsyncTask<String, Void, Integer> {

        Activity activity;
        String outputPath = null;

        public DocConvertTask(Activity activity) {
            this.activity = activity;
        }

        @Override
        protected Integer doInBackground(String... params) {
            String filePath = params[0];
            String fileName = FileUtils.getFileName(filePath);
            String successFilePath = FileUtils.getUniqueFileName(FileUtils.getTempDirectory(),
                    fileName);
            if (isCancelled()) {
                return 2;
            }
            // Load the license
            try {
                com.aspose.words.License license = new com.aspose.words.License();
                license.setLicense(activity.getResources().openRawResource(R.raw.doc_license));
                Log.i(TAG, "Loading the License file");
            } catch (Exception e) {
                Log.e(TAG, "License Exception =" + e.getMessage());
            }
            Log.v(TAG, "[updateDocImage] filePath =" + filePath);
            File inputFile = new File(filePath);
            if (!inputFile.exists()) {
                return 2;
            }

            // 1024 * 1024 * 15 is 15,728,640 bytes, ten times the spreadsheet limit.
            if (inputFile.length() > 1024 * 1024 * 15) {
                return 1;

            }

            try {
                if (isCancelled()) {
                    return 2;
                }
                final com.aspose.words.Document document = new com.aspose.words.Document(filePath);
                File sdRoot = new File(Environment.getExternalStorageDirectory() +
                        File.separator + "fonts");
                // Starts from the current default font sources and appends the external fonts
                // folder when it exists and has files. The list is then written back to the
                // default FontSettings, which later documents use as well.
                ArrayList arrayList = new ArrayList(Arrays.asList(FontSettings.getDefaultInstance().getFontsSources()));

                Log.i(TAG, "fontSources size = " + arrayList.size());

                if (sdRoot.exists() && sdRoot.isDirectory() && sdRoot.listFiles().length > 0) {
                    arrayList.add(new FolderFontSource(Environment.getExternalStorageDirectory()
                            + File.separator + "fonts",
                            false));
                }
                Log.i(TAG, "fontSources size = " + arrayList.size());
                FontSettings.getDefaultInstance().setFontsSources((FontSourceBase[])arrayList
                        .toArray(new FontSourceBase[arrayList
                                .size()]));

                // Named as in SheetConvertTask, so report.docx gives <temp>/report.pdf, and a name
                // without a dot ends in result 2 through the catch.
                outputPath = FileUtils
                        .getTempDirectory()
                        + File.separator
                        + successFilePath.substring(0, successFilePath.lastIndexOf("."))
                        + ".pdf";

                if (isCancelled()) {
                    return 2;
                }
                document.save(outputPath);

            } catch (Exception e) {
                e.printStackTrace();
                return 2;

            } catch (OutOfMemoryError e) {
                return 2;
            }
            return 0;
        }

        @Override
        protected void onPreExecute() {
            AppNavigator.getInstance().showLoading(activity);
        }

        @Override
        protected void onPostExecute(Integer result) {
            super.onPostExecute(result);
            AppNavigator.getInstance().hideLoading();
            // Same handling as SheetConvertTask: the file name goes to openDocument on success;
            // otherwise a toast is shown and the activity finished.
            if (result == 0) {
                ((FileViewActivity) activity).openDocument(outputPath.substring(outputPath
                        .lastIndexOf(File.separator) + 1));
            } else {
                Toast toast;
                if (result == 1) {
                    toast = Toast.makeText(activity, R.string.file_large_error,
                            Toast.LENGTH_LONG);
                } else {
                    toast = Toast.makeText(activity, R.string.load_image_failed,
                            Toast.LENGTH_LONG);
                }
                toast.setGravity(
                        Gravity.CENTER_HORIZONTAL | Gravity.CENTER_VERTICAL,
                        0, 0);
                toast.show();
                ((FileViewActivity) activity).finish();
            }
        }
    }

    /**
     * Monitor for the synchronized blocks that read, copy, clear or replace deviceList.
     */
    private Object lock;

    /**
     * Stored and returned by setLastPath and getLastPath; it is the empty string until set.
     */
    private String lastPath = "";

    /**
     * The most recent conversion tasks started by openFileFromIntent, kept so cancelTasks can
     * cancel them.
     */
    private DocConvertTask docTask = null;

    private SheetConvertTask sheetTask = null;

    /**
     * Copies srcPath into the temp directory and returns the new name without its directory. If
     * the copy fails, it shows load_image_failed and returns null.
     */
    private String copyFile(Activity activity, String srcPath) {
        String disDir = FileUtils.getTempDirectory();
        String newFileName;
        String tmpFileName = FileUtils.getFileName(srcPath);
        Log.v(TAG, "[copyFile]FileUtils.getFileName=" + tmpFileName);
        // appendTimestamp changes the name first, then getUniqueFileName makes it distinct from
        // the files already in the temp directory.
        tmpFileName = FileUtils
                .appendTimestamp(tmpFileName);
        Log.v(TAG,
                "[copyFile]FileUtils.addTimeMarkForName=" + tmpFileName);
        newFileName = FileUtils.getUniqueFileName(disDir, tmpFileName);
        Log.v(TAG, "[copyFile]FileUtils.getUnDuplexFileName=" + newFileName);
        boolean status = FileUtils.copyFile(srcPath, disDir + File.separator
                + newFileName);
        if (!status) {
            Toast toast = Toast.makeText(activity, R.string.load_image_failed,
                    Toast.LENGTH_LONG);
            toast.setGravity(Gravity.CENTER_HORIZONTAL | Gravity.CENTER_VERTICAL, 0, 0);
            toast.show();
            newFileName = null;
        }
        return newFileName;
    }

    public static AppDataManager getInstance() {
        if (INSTANCE == null) {
            INSTANCE = new AppDataManager();
        }
        return INSTANCE;
    }

    /**
     * Runs MfdBroadcastTask at once and then every 60,000 ms, one minute, on the Timer's thread. A
     * second call while timer is set schedules nothing.
     */
    private void startTimer(Context context) {
        if (timer != null) {
            return;
        }
        timer = new Timer();
        MfdBroadcastTask timerTask = new MfdBroadcastTask(this, context);
        timer.schedule(timerTask, 0, 60000);
    }

    /**
     * Rename file name.
     *
     * @param context the context.
     * @param oldFileName The old file name.
     * @param newFileName The new file name of file or picture.
     * @return int.
     */
    public int renameFile(Context context, String oldFileName,
            String newFileName) {
        // Returns 3 without renaming when a job still refers to oldFileName. Otherwise it returns
        // the code from FileUtils.renameDocument, and the file's mark moves to the new name only
        // for 0.
        int status;

        // getInstance returns this same object, so this reads the shared job map.
        AppDataManager manager = AppDataManager.getInstance();
        JobSettingMap jobSettings = manager.getJobSettings(context);
        if (jobSettings.containsJob(oldFileName)) {
            status = 3;
        } else {
            status = FileUtils.renameDocument(oldFileName, newFileName);
        }

        if (status == 0) {
            this.renameMark(context, oldFileName, newFileName);
        }
        return status;
    }

    /**
     * Adds a device, or refreshes the id, name and location of the entry with the same IP address.
     * It returns the shared manager itself, not a copy; copyDeviceList gives a snapshot.
     */
    public AppSessionManager addOrUpdateDevice(MfdDevice device) {
        boolean isUpdated;
        synchronized (lock) {
            if (deviceList == null) {
                this.deviceList = new AppSessionManager();
            }

            // A null device list is replaced by a new one, which setDevices below stores.
            List<MfdDevice> newDeviceList = this.deviceList.getDevices();
            if (newDeviceList == null) {
                newDeviceList = new ArrayList<MfdDevice>();
            }

            isUpdated = false;

            // Matching is by IP only, so a device reporting a known IP with a new id overwrites
            // that entry instead of being added. The loop stops at the first match.
            for (MfdDevice mfd : newDeviceList) {
                if (device.getIpAddress().equals(mfd.getIpAddress())) {
                    isUpdated = true;
                    mfd.setDeviceId(device.getDeviceId());
                    mfd.setDeviceName(device.getDeviceName());
                    mfd.setDeviceLocation(device.getDeviceLocation());
                    Log.d("AppDataManager", "+++ Update Device +++");
                    break;
                }

            }
            if (!isUpdated) {
                newDeviceList.add(device);
            }
            
            this.deviceList.setDevices(newDeviceList);

            Log.e("AppDataManager", "deviceList size = " + deviceList.getDevices().size());
            return this.deviceList;
        }
    }

    /**
     * Returns null, leaving the saved marks untouched, when the directory cannot be listed. Only
     * JPEG, TIFF, PDF, PNG, GIF, BMP, TXT and EXCEL entries are kept, and names containing
     * ".tiffaaa" or ".tifaaa" are skipped.
     */
    public DocumentList loadDocumentList(Context context) {
        String filePath = FileUtils.getDocumentDirectory();
        DocumentList list = FileUtils.getDocumentList(filePath);
        if (list == null) {
            return null;
        }
        List<CusDocument> docs = list.getDocuments();
        List<CusDocument> simpleList = new ArrayList<CusDocument>();

        for (CusDocument doc : docs) {
            String fileType = doc.getDocumentType();
            // The kept types are JPEG, TIFF, PDF, PNG, GIF, BMP, TXT, EXCEL, DOC and PPT. A name
            // containing .tiffaaa or .tifaaa is dropped even when its type matches.
            if (fileType.equals("JPEG")
                    || fileType.equals("TIFF") || fileType.equals("PDF")
                    || fileType.equals("PNG") || fileType.equals("GIF") || fileType.equals("BMP")
                    || fileType.equals("TXT") || fileType.equals("EXCEL") || fileType.equals("DOC") || fileType.equals("PPT")
                    ) {
                if (doc.getDocumentName().contains(".tiffaaa") || doc.getDocumentName().contains(".tifaaa")) {
                    continue;
                }
                simpleList.add(doc);
            }
        }


        // The filtered list replaces the raw one, so the marks below are pruned against the
        // filtered names.
        list = new DocumentList(simpleList);

        // remove the marks of files that no longer exist
        HashMap<String, Boolean> map = AppPreferenceStore.getInstance()
                .getFlagMap(context);
        // Keys are gathered first and removed after the loop, since removing from the map while
        // its entry iterator runs would throw ConcurrentModificationException. Marks for files
        // that exist but were filtered out are dropped as well.
        List<String> deleteKeys = new ArrayList<String>();
        if (map != null) {

            Iterator<Map.Entry<String, Boolean>> iter = map.entrySet()
                    .iterator();
            while (iter.hasNext()) {
                Map.Entry<String, Boolean> entry = iter.next();
                String tmpFileName = entry.getKey();
                if (list.findDocument(tmpFileName) == null) {
                    deleteKeys.add(tmpFileName);
                }

            }

            for (String key : deleteKeys) {
                map.remove(key);
            }

            // The map is saved even when no key was removed.
            AppPreferenceStore.getInstance().saveFlagMap(context, map);

        }

        return list;
    }

    /**
     * Reloads when forceRefresh is set or nothing is cached, then sorts the cached list in place
     * with FileCusCompare criterion 0 and returns it. Returns null when the directory could not be
     * listed.
     */
    public DocumentList sortDocumentsByName(boolean isDESC, Context context, boolean forceRefresh) {
        if (forceRefresh || documentList == null) {
            documentList = loadDocumentList(context);
        }

        if (documentList != null && documentList.getDocuments() != null) {

            List<CusDocument> documentListFinally = documentList.getDocuments();

            Collections.sort(documentListFinally, new FileCusCompare(
                    0, isDESC));
            documentList.setDocuments(documentListFinally);
        }
        return documentList;

    }

    /**
     * Resolves the intent's Uri to a path and handles the file by media category. It returns the
     * new temp-file name for copied files, or the literal office_file for doc and xls files, whose
     * result arrives later. It returns null for a null intent, an unsupported type, a multi-frame
     * GIF or a failed copy.
     */
    public String openFileFromIntent(Activity activity, Intent inputintent) {
        String fileUri = null;

        if (inputintent == null) {
            Log.e(TAG, "[AppDataManager]openFileFormOtherApp: inputintent="
                            + inputintent);
            return fileUri;
        }
        Uri uri = (Uri) inputintent.getData();
        String thePath = null;
        // getFilePathFromUri is tried first; getAbsoluteImagePath with the activity is the
        // fallback when that path is blank.
        thePath = ImageUtils.getFilePathFromUri(uri);
        Log.i(TAG, "[AppDataManager]openFileFormOtherApp: thePath=" + thePath);
        String theLarge = thePath;
        if (StringUtils.isBlank(theLarge)) {
            theLarge = ImageUtils.getAbsoluteImagePath(activity, uri);
        }
        Log.i(TAG, "theLarge=" + theLarge);

        String attFormat = FileUtils.getFileExtension(theLarge);
        Log.i(TAG, "[AppDataManager]openFileFormOtherApp: attFormat=" + attFormat);
        if ("photo".equals(FileUtils.getMediaCategory(attFormat))) {
            FileInputStream fileInputStream = null;
            if (attFormat.equalsIgnoreCase("gif")) {
                try {
                    // Opening this stream first lets a missing file surface as
                    // FileNotFoundException and the load_image_failed message. A GIF of more than
                    // one frame is rejected with gif_frames_unsupport.
                    fileInputStream = new FileInputStream(theLarge);
                    int frameCount = ImageUtils.getGifFrameCount(new FileInputStream(theLarge));
                    if (frameCount > 1) {
                        Toast toast = Toast.makeText(activity, R.string.gif_frames_unsupport,
                                Toast.LENGTH_LONG);
                        toast.setGravity(Gravity.CENTER_HORIZONTAL | Gravity.CENTER_VERTICAL, 0, 0);
                        toast.show();
                        return null;
                    }
                } catch (FileNotFoundException e) {
                    Toast toast = Toast.makeText(activity, R.string.load_image_failed,
                            Toast.LENGTH_LONG);
                    toast.setGravity(Gravity.CENTER_HORIZONTAL | Gravity.CENTER_VERTICAL, 0, 0);
                    toast.show();
                    return null;
                } finally {
                    if (fileInputStream != null) {
                        try {
                            fileInputStream.close();
                        } catch (IOException e) {
                            Log.w(TAG, "onActivityResult Catch IOException:" + e.getMessage());
                        }
                    }
                }
            }

            fileUri = copyFile(activity, theLarge);
        } else if ("doc".equals(FileUtils.getMediaCategory(attFormat))) {
            // The conversion task casts its activity to FileViewActivity, so the task starts only
            // for one. office_file is returned either way, and the PDF later reaches openDocument.
            if (activity instanceof FileViewActivity) {
                docTask = new DocConvertTask(activity);
                docTask.execute(theLarge);
            }
            fileUri = "office_file";
        } else if ("xls".equals(FileUtils.getMediaCategory(attFormat))) {
            // Spreadsheets follow the same rule as doc files, with SheetConvertTask and its 1.5 MB
            // limit.
            if (activity instanceof FileViewActivity) {
                sheetTask = new SheetConvertTask(activity);
                sheetTask.execute(theLarge);
            }
            fileUri = "office_file";

        } else if ("pdf".equals(FileUtils.getMediaCategory(attFormat))) {
            // PDF and PPT files are copied unchanged, with no size check.
            fileUri = copyFile(activity, theLarge);
        } else if ("ppt".equals(FileUtils.getMediaCategory(attFormat))) {
            fileUri = copyFile(activity, theLarge);
        } else {
            Toast toast = Toast.makeText(activity, R.string.not_support_file_format,
                    Toast.LENGTH_LONG);
            toast.setGravity(Gravity.CENTER_HORIZONTAL | Gravity.CENTER_VERTICAL, 0, 0);
            toast.show();
            fileUri = null;
        }

        return fileUri;
    }

    /**
     * Generates a random UUID and stores it with setLanguage only when getLanguage returns null or
     * empty. An existing value is left as it is, so later calls keep it.
     */
    public void ensureUuid(Activity activity) {
        String uuidKey = AppPreferenceStore.getInstance().getLanguage(activity);
        if (uuidKey != null && uuidKey.length() != 0) {
            return;
        }
        System.out.println("---generateUUID: " + uuidKey);
        uuidKey = UUID.randomUUID().toString();
        AppPreferenceStore.getInstance().setLanguage(activity, uuidKey);
    }

    /**
     * Drops jobs whose document file is gone and saves the job map; nothing is saved when the map
     * or its jobs are null.
     */
    public void removeMissingJobs(Context context, JobSettingMap jobSettingMap) {
        if (jobSettingMap == null || jobSettingMap.getJobs() == null) {
            return;
        }

        HashMap<String, JobSetting> jobs = jobSettingMap.getJobs();
        String documentName = null;
        JobSetting jobSetting = null;
        final List<String> missingJobs = new ArrayList<String>();
        Iterator<Map.Entry<String, JobSetting>> iter = jobs.entrySet().iterator();
        String tempDir = FileUtils.getTempDirectory();
        String documentDir = FileUtils.getDocumentDirectory();

        // Both directories get a trailing separator so names can be appended directly, e.g. /docs
        // plus a.pdf gives /docs/a.pdf.
        if (!tempDir.endsWith(File.separator)) {
            tempDir += File.separator;
        }
        if (!documentDir.endsWith(File.separator)) {
            documentDir += File.separator;
        }
        while (iter.hasNext()) {
            Map.Entry<String, JobSetting> entry = iter.next();
            jobSetting = entry.getValue();
            documentName = jobSetting.getDocumentName();
            String path = null;

            // Source 0 means the document directory; any other value is looked up in the temp
            // directory.
            if (jobSetting.getJobDocumentSource() == 0) {
                path = documentDir + documentName;
            } else {
                path = tempDir + documentName;
            }

            File documentFile = new File(path);
            if (!documentFile.exists()) {
               // Job names are collected here and removed after the loop, so the map being
               // iterated is not changed mid-iteration.
               missingJobs.add(jobSetting.getJobName());
            }
        }

        for (String name : missingJobs) {
            jobSettingMap.removeJob(name);
        }

        AppPreferenceStore.getInstance().saveJobSettings(context, jobSettingMap.getJobs());
    }

    /**
     * true switches discovery to HttpAccessMFPService: the timer and UDP service are stopped and
     * the device list cleared. false does the reverse and restarts the timer. The HTTP server
     * started by startServices is left running in both cases.
     */
    public void changeServices(Context context, Boolean deviceChange) {
        if (deviceChange) {
            Log.d("MachineNetwork", "Close Udp Service and start http service.");
            if (timer != null) {
                Log.w("changeServices", "---cancel timer");
                timer.cancel();
                timer = null;
            }
            if (udpServiceIntent != null) {
                Log.w("changeServices", "---stopUdpService");
                context.stopService(udpServiceIntent);
                udpServiceIntent = null;
            }
            // Devices found in the previous mode are cleared, so the list holds only results from
            // the new one.
            if (deviceList != null) {
                deviceList.clear();
            }
            if (httpMfpIntent == null) {
                httpMfpIntent = new Intent(context, HttpAccessMFPService.class);
                httpMfpIntent.setAction("com.velralio.rits.ps.app.search.service.find.mfp");
            }
            Log.w("changeServices", "---start http mfp service");
            context.startService(httpMfpIntent);

        } else {
            Log.d("MachineNetwork", "Start Udp Service and stop http service.");
            if (httpMfpIntent != null) {
                Log.w("changeServices", "---start httpMfpService");
                context.stopService(httpMfpIntent);
                httpMfpIntent = null;
            }
            if (deviceList != null) {
                deviceList.clear();
            }
            Log.w(TAG, "---startUdpService");
            if (udpServiceIntent == null) {
                udpServiceIntent = new Intent(context, UdpService.class);
            }
            context.startService(udpServiceIntent);

            // startTimer schedules a new timer only if none is set.
            startTimer(context);
        }
    }

    /**
     * A mark is a key in the flag map from AppPreferenceStore; the value is true, but isFileMarked
     * checks only that the key is present.
     */
    public void markFile(Context context, String filePath) {
        HashMap<String, Boolean> map = AppPreferenceStore.getInstance().getFlagMap(context);
        map.put(filePath, true);
        AppPreferenceStore.getInstance().saveFlagMap(context, map);
    }

    public void setDocumentList(DocumentList newDocumentList) {
        this.documentList = newDocumentList;
    }

    /**
     * Stores jobSetting under documentName, saves all jobs and returns the save result. With
     * cancel equal to 2 and no existing job for that name, nothing is stored and false is
     * returned.
     */
    public boolean updateJob(Context context,
            String documentName, JobSetting jobSetting, int cancel) {
        boolean isUpdated = false;
        if (jobSettings == null) {
            // getJobSettings assigns the field, so jobSettings is non-null after this call.
            getJobSettings(context);
        }
        // the job may already have been removed, e.g. after it was printed
        if (cancel == 2 && jobSettings.getJob(documentName) == null) {
            Log.w(TAG, "The current job: " + documentName + " is not exist. It may be printed out.");
            return isUpdated;
        }
        jobSettings.putJob(documentName, jobSetting);
        return AppPreferenceStore.getInstance().saveJobSettings(
                context, jobSettings.getJobs());
    }

    /**
     * For each name, it deletes the .prn file and removes the job. For a job whose source is 1, it
     * also deletes the temp document and, for DOC, PPT or EXCEL, the cover page directory. The map
     * is saved once at the end, and that result is returned.
     */
    public boolean removeJobs(Context context, ArrayList<String> jobNames) {
        JobSetting jobSetting = null;
        boolean isTempJob = false;
        for (String documentName : jobNames) {
            removePrintJobFile(documentName);
            if (jobSettings == null) {
                getJobSettings(context);
            }

            jobSetting = jobSettings.getJob(documentName);

            // whether current document is from temp document source
            if (jobSetting != null
                    && jobSetting.getJobDocumentSource() == 1) {
                isTempJob = true;
            } else {
                isTempJob = false;
            }

            // The JobSetting was read before removal, so its source and document name are still
            // available below.
            jobSettings.removeJob(documentName);

            if (isTempJob) {
                // These files are deleted before the save at the end, whatever its result;
                // removeJob saves first instead.
                FileUtils.deleteTempFile(jobSetting.getDocumentName());

                String convertType = FileUtils.getDocumentType(jobSetting.getDocumentName());
                if ("DOC".equalsIgnoreCase(convertType) || "PPT".equalsIgnoreCase(convertType)
                        || "EXCEL".equalsIgnoreCase(convertType))
                {
                    // only when it is from temp document source, then will try
                    // to delete
                    // the cover page directory if exits.
                    String converPath = FileUtils.getCoverDestinationPath(jobSetting);
                    FileUtils.deleteDirectory(new File(converPath));
                }
            }
         
        }
        return AppPreferenceStore.getInstance().saveJobSettings(
                context, jobSettings.getJobs());
    }

    /**
     * Takes jobName without its extension through removeExtension, adds .prn, and asks FileUtils
     * to delete that print temp file. The return value is true whatever the outcome.
     */
    public boolean removePrintJobFile(String jobName) {
        Log.w(TAG, "[removePrintJobFile]jobName=" + jobName);
        String printJobName = FileUtils.removeExtension(jobName) + ".prn";
        FileUtils.deletePrintTempFile(printJobName);
        return true;
    }

    /**
     * Same as sortDocumentsByName but with comparator criterion 1. The cached list is sorted in
     * place.
     */
    public DocumentList sortDocumentsByDate(boolean isDESC, Context context, boolean forceRefresh) {
        if (forceRefresh || documentList == null) {
            documentList = loadDocumentList(context);
        }

        if (documentList != null && documentList.getDocuments() != null) {

            List<CusDocument> documentListFinally = documentList.getDocuments();

            Collections.sort(documentListFinally, new FileCusCompare(
                    1, isDESC));
            documentList.setDocuments(documentListFinally);
        }
        return documentList;
    }

    /**
     * Hides the indicator here because a cancelled AsyncTask skips onPostExecute. cancel(true)
     * also interrupts the worker thread, and the isCancelled checks in doInBackground stop it at
     * the next step.
     */
    public void cancelTasks() {

        AppNavigator.getInstance().hideLoading();
        if (sheetTask != null) {
            sheetTask.cancel(true);
            sheetTask = null;
        }
        if (docTask != null) {
            docTask.cancel(true);
            docTask = null;
        }
    }

    /**
     * Loads the job map from AppPreferenceStore on the first call and then returns the same
     * object, so changes must be made on it and saved back.
     */
    public JobSettingMap getJobSettings(Context context) {
        if (jobSettings == null) {
            jobSettings = new JobSettingMap();
            HashMap<String, JobSetting> jobs = AppPreferenceStore.getInstance()
                    .getJobSettingMap(context);
            jobSettings.setJobs(jobs);
        }
        return jobSettings;
    }

    public void setCachedDocumentList(DocumentList cachedDocumentList) {
        this.cachedDocumentList = cachedDocumentList;
    }

    /**
     * Adds a file from the document directory to the cached list when it exists and is not listed
     * yet. Returns true only when the file was added.
     */
    public boolean addDocumentFromStorage(Context context, String documentName) {
        if (documentList == null) {
            documentList = loadDocumentList(context);
        }

        Document document = documentList.findDocument(documentName);
        if (document == null) {
            String documentDir = FileUtils.getDocumentDirectory();
            if (!documentDir.endsWith(File.separator)) {
                documentDir += File.separator;
            }

            File documentFile = new File(documentDir + documentName);
            if (!documentFile.exists()) {
                return false;
            }

            String documentType = FileUtils.getDocumentType(documentName);
            document = new CusDocument();
            document.setDocumentName(documentName);
            document.setDocumentType(documentType);
            document.setDocumentSize(documentFile.length());
            document.setDocumentDate(FileUtils.getModifiedDate(documentFile));

            if (documentType.equals("PDF")) {
            }

            // Inserting at index 0 puts the new file first without re-sorting the list.
            documentList.getDocuments().add(0, (CusDocument) document);
            return true;
        }
        return false;
    }

    /**
     * Moves the mark from the old name to the new one when the old name is marked. The map is
     * saved either way, and the save result is returned.
     */
    public boolean renameMark(Context context, String oldFilepath, String newFilePath) {
        HashMap<String, Boolean> map = AppPreferenceStore.getInstance().getFlagMap(context);
        if (map != null && (map.get(oldFilepath) != null)) {
            map.remove(oldFilepath);
            map.put(newFilePath, true);
        }
        return AppPreferenceStore.getInstance().saveFlagMap(context, map);
    }

    public void setLastPath(String lastPath) {
        this.lastPath = lastPath;
    }

    /**
     * Same as sortDocumentsByName, but with FileCusCompare criterion 2; the cached list is sorted
     * in place.
     */
    public DocumentList sortDocumentsBySize(boolean isDESC, Context context, boolean forceRefresh) {
        if (forceRefresh || documentList == null) {
            documentList = loadDocumentList(context);
        }

        if (documentList != null && documentList.getDocuments() != null) {

            List<CusDocument> documentListFinally = documentList.getDocuments();

            Collections.sort(documentListFinally, new FileCusCompare(
                    2, isDESC));
            documentList.setDocuments(documentListFinally);
        }
        return documentList;
    }

    /**
     * Removes print temp files and unused temp documents against the current jobs, then drops jobs
     * whose documents are missing. removeMissingJobs runs last, so its existence checks see the
     * files left after the two deletions.
     */
    public void syncJobs(Context context) {
        JobSettingMap jobSettingMap = getJobSettings(context);
        FileUtils.clearPrintTempFiles(jobSettingMap);
        FileUtils.deleteUnusedTempDocuments(jobSettingMap);
        removeMissingJobs(context, jobSettingMap);
    }

    /**
     * A file counts as marked when its key is present, whatever the stored value; a null flag map
     * gives false.
     */
    public boolean isFileMarked(Context context, String filePath) {
        HashMap<String, Boolean> map = AppPreferenceStore.getInstance().getFlagMap(context);
        return map != null && (map.get(filePath) != null);
    }

    /**
     * Returns the shared object itself; the lock covers only the read of the field.
     */
    public AppSessionManager getDeviceList() {
        synchronized (lock) {
            return deviceList;
        }
    }

    /**
     * Sends unicast requests to the three values read from getPassword, getDomain and getToken. It
     * then sends one to hosts 1 to 254 of each distinct, non-empty prefix among five other stored
     * values.
     */
    public void sendUnicastSearch(Context context) {

        if (this.searchService == null) {
            this.searchService = new UdpBroadcaster();

            // The port is read only when the broadcaster is first created. If it is not a number,
            // the error is logged and no port is set.
            String portValue = AppPreferenceStore.getInstance().getPrinterAddress(context);
            try {
                int port = Integer.parseInt(portValue);
                this.searchService.setPort(port);
            } catch (NumberFormatException e) {
                Log.e("UDP port not valid", portValue);
            }
        }

        // The list is cleared and nulled under lock, so replies to this search start a fresh list
        // through addOrUpdateDevice, which creates one when the field is null.
        synchronized (lock) {
            if (this.deviceList != null && this.deviceList.getDevices() != null) {
                this.deviceList.clear();
                this.deviceList = null;
            }
        }
       
        String value1 = AppPreferenceStore.getInstance().getPassword(context);
        String value2 = AppPreferenceStore.getInstance().getDomain(context);
        String value3 = AppPreferenceStore.getInstance().getToken(context);

       Log.i(TAG, "[sendBoradcastForIp] ip1 = " + value1);
       Log.i(TAG,"[sendBoradcastForIp] ip2 = " + value2);
       Log.i(TAG, "[sendBoradcastForIp] ip3 = " + value3);

        this.searchService.unicast(value1, value2, value3);
        // Unicast to every host of each configured subnet
        String value4 = AppPreferenceStore.getInstance().getRemotePath(context);
        String value5 = AppPreferenceStore.getInstance().getTitle(context);
        String value6 = AppPreferenceStore.getInstance().getPrimaryHost(context);
        String value7 = AppPreferenceStore.getInstance().getSecondaryHost(context);
        String value8 = AppPreferenceStore.getInstance().getTertiaryHost(context);
        String[] subnets = {value4,value5,value6,value7,value8};

        // Values are trimmed and put into a set, so two equal prefixes are scanned only once.
        Set<String> hs = new HashSet<String>();
        for (int i = 0; i < subnets.length; i++) {
            hs.add(subnets[i].trim());
        }

        // The set holds at most five entries, so toArray fills this array; unused slots stay null
        // and are skipped below, as are empty strings.
        String[] tmp = new String[5];
        hs.toArray(tmp);

        for (int i = 0; i < tmp.length; i++) {
            if (tmp[i] != null && tmp[i].length() > 0) {
                Log.d("sendBoradcastForIp", "Send unicast to subnet >> " + i + " :: " + tmp[i]);
                for (int j = 1; j < 255; j++) {
                    String subnetIp = tmp[i] + "." + String.valueOf(j);
                    this.searchService.unicastSingle(subnetIp);
                }
            }
        }

    }
    /**
     * Deletes the named file from the document directory and removes its mark. Returns false when
     * the file does not exist or the delete fails, and the mark then stays.
     */
    public boolean deleteFile(Context context, String fileName) {

        String documentDir = FileUtils.getDocumentDirectory();
        if (!documentDir.endsWith(File.separator)) {
            documentDir += File.separator;
        }

        File fileter = new File(documentDir + fileName);
        if (!fileter.exists()) {
            return false;

        }
   
        if (fileter.delete()) {
            unmarkFile(context, fileName);
            return true;
        }
        return false;
    }

    /**
     * Returns a new manager with a new list of the same MfdDevice objects, or null when no list
     * exists. Devices added later do not appear in the copy. Updates that addOrUpdateDevice makes
     * to existing devices do show, because the objects are shared.
     */
    public AppSessionManager copyDeviceList() {
        synchronized (lock) {
            if (this.deviceList == null) {
                return null;
            }

            AppSessionManager appSessionManager = new AppSessionManager();
            List<MfdDevice> devices = this.deviceList.getDevices();
            List<MfdDevice> newDeviceList = null;
            if (devices != null) {
                newDeviceList = new ArrayList<MfdDevice>();
                newDeviceList.addAll(devices);
            }
            appSessionManager.setDevices(newDeviceList);
            return appSessionManager;
        }
    }

    /**
     * Unicasts in every case and also broadcasts when isAutoSelect is set. sendUnicastSearch runs
     * first because it creates the searchService used below.
     */
    public void autoSearch(Context context) {
        boolean checkALLValue = AppPreferenceStore.getInstance().isAutoSelect(context);

        Log.i("*********************", "autoSearch: " + checkALLValue);

        sendUnicastSearch(context);
        // Broadcast as well when auto search is enabled.
        if (checkALLValue) {
            this.searchService.broadcast();
        }

    }

    /**
     * Removes every job whose document name equals documentName, whatever its key, then stores the
     * map and saves it.
     */
    public void removeJobsByName(Context context, String documentName) {
        if (jobSettings == null) {
            getJobSettings(context);
        }
        if (jobSettings == null) {
            return;
        }
        HashMap<String, JobSetting> jobs = jobSettings.getJobs();
        List<String> removeKeys = new ArrayList<String>();
        // Keys are collected first, because removing from a HashMap while iterating its key set
        // throws ConcurrentModificationException.
        for (String key : jobs.keySet()) {
            String documentInJob = jobs.get(key).getDocumentName();
            if (documentInJob.equals(documentName)) {
                removeKeys.add(key);
            }
        }
        for (String key : removeKeys) {
            jobs.remove(key);
        }
        jobSettings.setJobs(jobs);
        AppPreferenceStore.getInstance().saveJobSettings(context,jobs);

    }
    /**
     * Lists the temp directory as it is, without the type filter or mark pruning of
     * loadDocumentList.
     */
    public DocumentList loadDefaultDocumentList() {
        String filePath = FileUtils.getTempDirectory();
        return FileUtils.getDocumentList(filePath);
    }

    /**
     * Cancels the timer, stops each service whose intent exists and drops the device list. The
     * intents are kept, so a later startServices reuses them.
     */
    public void stopServices(Context context) {
        if (timer != null) {
            timer.cancel();
            timer = null;
        }

        if (udpServiceIntent != null) {
            Log.w("FileListActivity", "---stopUdpService");
            context.stopService(udpServiceIntent);
        }
        if (httpServiceIntent != null) {
            Log.w("FileListActivity", "---stopHTTPServer");
            context.stopService(httpServiceIntent);
        }
        if (httpMfpIntent != null) {
            Log.i(TAG, "---stopHttpMfpService");
            context.stopService(httpMfpIntent);
        }
        synchronized (lock) {
            if (deviceList != null) {
                deviceList.clear();
                deviceList = null;
            }
        }

    }

    /**
     * Removes the mark for fileName and saves the map.
     */
    public void unmarkFile(Context context, String fileName) {
        HashMap<String, Boolean> map = AppPreferenceStore.getInstance().getFlagMap(context); 
        map.remove(fileName);
        AppPreferenceStore.getInstance().saveFlagMap(context, map);
    }

    /**
     * If isFlagM is set, HttpAccessMFPService handles discovery; otherwise UdpService and the
     * timer do. HttpService is started in both cases, and each Intent is created once and reused.
     */
    public void startServices(Context context) {
        if (AppPreferenceStore.getInstance().isFlagM(context)) {
            Log.i(TAG, "---HttpAccessMFPService");
            if (httpMfpIntent == null) {
                httpMfpIntent = new Intent(context, HttpAccessMFPService.class);
                httpMfpIntent.setAction("com.velralio.rits.ps.app.search.service.find.mfp");
            }
            context.startService(httpMfpIntent);

        } else {
            Log.w(TAG, "---startUdpService");
            if (this.udpServiceIntent == null) {
                Log.i(TAG, "udpServer is null");
                this.udpServiceIntent = new Intent(context, UdpService.class);
            }
            context.startService(this.udpServiceIntent);

            startTimer(context);

        }
        Log.w(TAG, "---startHTTPServer");
        if (httpServiceIntent == null) {
            httpServiceIntent = new Intent(context, HttpService.class);
        }
        context.startService(httpServiceIntent);
    }

    /**
     * Removes one job and saves. The temp document, and for DOC, PPT or EXCEL the cover directory,
     * are deleted only when the save succeeds and the job came from source 1. Unlike removeJobs,
     * it leaves the .prn file. Returns the save result.
     */
    public boolean removeJob(Context context, String documentName) {
        if (jobSettings == null) {
            getJobSettings(context);
        }
        boolean isTempJob = false;
        boolean isSuccess = false;
        JobSetting jobSetting = null;

        jobSetting = jobSettings.getJob(documentName);

        // whether current document is from temp document source
        if (jobSetting != null
                && jobSetting.getJobDocumentSource() == 1) {
            isTempJob = true;
        }

        jobSettings.removeJob(documentName);
        isSuccess = AppPreferenceStore.getInstance()
                .saveJobSettings(context, jobSettings.getJobs());

        if (isSuccess && isTempJob) {
            FileUtils.deleteTempFile(jobSetting.getDocumentName());

            String convertType = FileUtils.getDocumentType(jobSetting.getDocumentName());
            if ("DOC".equalsIgnoreCase(convertType) || "PPT".equalsIgnoreCase(convertType)
                    || "EXCEL".equalsIgnoreCase(convertType))
            {
                // only when it is from temp document source, then will try to delete
                // the cover page directory if exits.
                File dir = null;
                String coverDestPath = FileUtils.getCoverDestinationPath(jobSetting);
                dir = new File(coverDestPath);
                FileUtils.deleteDirectory(dir);
            }
        }
        return isSuccess;
    }

    /**
     * The cached list; null until a sort method or addDocumentFromStorage loads it, or after
     * setDocumentList(null).
     */
    public DocumentList getDocumentList() {
        return documentList;
    }

    public DocumentList getCachedDocumentList() {
        return cachedDocumentList;
    }

    public String getLastPath() {
        return this.lastPath;
    }

}
