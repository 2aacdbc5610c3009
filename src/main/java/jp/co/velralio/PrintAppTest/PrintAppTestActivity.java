/*
 * Converts a list of page image files into one print job file in the spool directory, using a
 * native converter library loaded when the class initializes. The constructor copies the needed
 * assets and stores the job name, settings and file list. runJob then makes the native calls in a
 * fixed order: create the converter, open the destination, create the handle, set job info, start
 * the job, set page info and query capabilities. It then prints each page and tears everything
 * down in reverse. When the final page result is 0, the partial output file is deleted.
 */
package jp.co.velralio.PrintAppTest;

import android.content.Context;
import android.util.Log;

import com.velralio.rits.ps.app.bean.JobSetting;
import com.velralio.rits.ps.app.bean.PrintSettingConverter;
import com.velralio.rits.ps.app.common.FileUtils;

import java.io.File;
import java.util.List;

public class PrintAppTestActivity {
    /**
     * Class Name.
     */
    private static final String TAG = "PrintAppTestActivity";

    static {
        // A load failure is logged, not rethrown, so the class still initializes; any later native
        // call would then throw UnsatisfiedLinkError.
        try {
            System.loadLibrary("pdlconvjni");
            Log.i(TAG, " ----------------- pdlconvjni load succ");
        } catch (Exception | UnsatisfiedLinkError e) {
            Log.i(TAG, "-----------------load failed" + e.getMessage());
        }
    }

    /**
     * The log tag.
     */
    private static final String PDLCONVERTER = "PrintAppTest";

    /**
     * The application context.
     */
    private Context context;

    /**
     * The job name.
     */
    private String jobName = "";

    /**
     * The list of job files.
     */
    private List<String> jobFiles = null;

    /**
     * The job settings.
     */
    private JobSetting jobSetting = null;

    /**
     * The document base directory.
     */
    public static String baseDir = null;

    /**
     * The print temporary directory.
     */
    public static String spoolDir = null;
    /**
     * Replaced in the constructor by the orientation from the print settings, and later passed to
     * SetPageInformation.
     */
    private int orientation = 1;

    static {
        // Resolved once per class load; both end with a separator so that file names can be
        // appended directly.
        baseDir = FileUtils.getDocumentDirectory() + File.separator;
        spoolDir = FileUtils.getPrintTempDirectory() + File.separator;
    }

    /**
     * Every other native method takes the handle this one returns.
     */
    private static native long CreatePDLConverterHandle(int verify, String path);
    private static native int DeletePDLConverterHandle(long handle);
    private static native int CreateHandle(long handle);
    private static native int DeleteHandle(long handle);
    private static native int OpenDestination(long handle, int port, String path);
    private static native int CloseDestination(long handle);
    private static native int SetPageInformation(long handle, int orientation, int pageSize, int units, int spoolType);
    private static native int setJobInfo(long handle, String jobName, String userName, int format, int duplex, int binding, int secure, String secureUser, String securePass);
    private static native int GetDeviceCaps(long handle);
    private static native int StartJob(long handle);
    private static native int EndJob(long handle);
    private static native int PrintPageImage(long handle, String path);

    /**
     * Constructor.
     *
     * @param context
     *            This context
     * @param jobName
     *            Job name
     * @param jobSetting
     *            Print setting class
     * @param jobFileList
     *            Job file(s)
     */
    public PrintAppTestActivity(Context context, String jobName,
                             JobSetting jobSetting, List<String> jobFileList) {

        this.context = context;
        AssetCopier assetCopier = new AssetCopier(context);
        // The result is not checked, so construction continues even if a copy fails.
        assetCopier.copyAssets();
        this.jobName = jobName;
        this.jobSetting = jobSetting;
        this.jobFiles = jobFileList;
        // jobSetting and its print setting must be non-null here, or the constructor throws
        // NullPointerException.
        this.orientation = this.jobSetting.getPrintSetting().getOrientation();

        Log.d(PDLCONVERTER, "oritation = " + jobSetting.getPrintSetting().getOrientation());
        Log.d(PDLCONVERTER, "job id = " + jobSetting.getJobId());
        Log.d(PDLCONVERTER, "color = " + jobSetting.getPrintSetting().getPrintFormat());
        Log.d(PDLCONVERTER, "duplex_binding = " + jobSetting.getPrintSetting().getPrintSide());
        Log.d(PDLCONVERTER, "orientation = " + jobSetting.getPrintSetting().getOrientation());
        Log.d(PDLCONVERTER, "jobType = " + jobSetting.getPrintSetting().getPrintJobType());
        Log.d(PDLCONVERTER, "userId = " + jobSetting.getPrintSetting().getPrintLockUserId());
        // Only whether a password is set is logged, never its value.
        Log.d(PDLCONVERTER, "pw = " + (jobSetting.getPrintSetting().getPrintLockPassword() == null ? "null" : "****"));
        Log.d(PDLCONVERTER, "paperSize = " + jobSetting.getPrintSetting().getPrintPaperSize());

        // jobFileList must be non-null; an empty list logs nothing and makes runJob print no
        // pages.
        for (int i = 0; i < this.jobFiles.size(); i++) {
            Log.d(PDLCONVERTER, "jobFileList = " + jobFileList.get(i));
        }

    }

    public int run() {
        return runJob();
    }

    /**
     * Converting to PDL format.
     *
     * @return the result of the last page conversion, 0 on failure or when there are no pages
     */
    public int runJob() {

        long converterHandle;
        // Given the files directory where copyAssets placed the converter's data files. The
        // returned handle is only logged, not checked, and every later native call uses it.
        converterHandle = CreatePDLConverterHandle(3, context.getFilesDir().getAbsolutePath());
        Log.w(PDLCONVERTER, "ret = " + converterHandle);
        // The output path is spoolDir plus the result of FileUtils.removeExtension on the job name
        // with ".prn" appended; the same path is deleted at the end if the job fails.
        String jobname = FileUtils.removeExtension(jobName) + ".prn";
        OpenDestination(converterHandle, 1, spoolDir + jobname);
        int ret = 0;
        CreateHandle(converterHandle);
        String docName = jobName;
        String user = jobSetting.getJobId();
        int color = PrintSettingConverter.convertPrintFormat(jobSetting.getPrintSetting().getPrintFormat());
        int duplex_binding = PrintSettingConverter.convertPrintSide(jobSetting.getPrintSetting().getPrintSide());
        int duplex = 0;
        int binding = 0;
        // A converted side value of 0 means single-sided with no binding, and anything else is
        // duplex. For orientation 0, the binding values 3 and 4 are swapped, so side 3 becomes
        // binding 4; other values pass through unchanged.
        if (0 == duplex_binding) {
            duplex = 0;
            binding = 0;
        } else {
            duplex = 1;
            if (0 == jobSetting.getPrintSetting().getOrientation()) {
                if (3 == duplex_binding) {
                    duplex = 1;
                    binding = 4;
                } else if (4 == duplex_binding) {
                    duplex = 1;
                    binding = 3;
                } else {
                    duplex = 1;
                    binding = duplex_binding;
                }
            } else {
                duplex = 1;
                binding = duplex_binding;
            }
        }

        int jobType = PrintSettingConverter.convertJobType(jobSetting.getPrintSetting().getPrintJobType());

        setJobInfo(converterHandle, docName, user, color, duplex, binding, jobType,
                jobSetting.getPrintSetting().getPrintLockUserId(), jobSetting.getPrintSetting().getPrintLockPassword());

        // The return codes of the setup calls are ignored; only the result of PrintPageImage
        // drives the flow.
        StartJob(converterHandle);
        int paperSize = PrintSettingConverter.convertPaperSize(jobSetting.getPrintSetting().getPrintPaperSize());
        SetPageInformation(converterHandle, orientation, paperSize, 1, 1);

        GetDeviceCaps(converterHandle);

        // Stops at the first page whose conversion returns 0. ret then holds the last page's
        // nonzero result, or 0 from the failing page, or 0 when the list is empty.
        for (int index = 0; index < jobFiles.size(); index++) {
            ret = PrintPageImage(converterHandle, jobFiles.get(index));
            if (ret == 0) {
                Log.w(TAG, "Failed to convert JOB " + (index + 1) + " to JPG.");
                break;
            }
        }
        // Teardown runs whatever the page result was: it ends the job and releases the handle and
        // destination before the converter handle itself.
        EndJob(converterHandle);
        DeleteHandle(converterHandle);
        CloseDestination(converterHandle);
        DeletePDLConverterHandle(converterHandle);
        Log.w(PDLCONVERTER, "Finished to print out.");

        // A failed or empty job removes its output file, so no partial .prn file stays in the
        // spool directory.
        if (ret == 0) {
            File file = new File(spoolDir + jobname);
            if (file.exists() && file.isFile()) {
                file.delete();
            }
        }
        return ret;
    }
}
