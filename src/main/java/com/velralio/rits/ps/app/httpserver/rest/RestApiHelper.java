/*
 * Shared constants and small helpers for the REST layer: JSON key names, endpoint paths, negative
 * error codes with matching reason texts, builders that turn a result into a JSON string, a lookup
 * from internal setting names to display labels, and debug logging of heap figures. Every builder
 * returns a string that carries a "Result" key, even when building the full object fails. All
 * members are static, so callers use the class without an instance.
 */
package com.velralio.rits.ps.app.httpserver.rest;

import android.util.Log;

import java.text.DecimalFormat;

import org.json.JSONObject;

public class RestApiHelper {

    public static String emptyString = "";

    public static int defaultErrorCode = 0;
    public static String keyErrorCode = "ErrorCode";
    public static String keyResult = "Result";
    public static String keyReason = "Reason";
    public static String keyFileSize = "FileSize";
    public static String keyFileName = "FileName";
    
    /**
     * Each url constant is a request path string, and the key constants grouped with it are JSON
     * key names.
     */
    public static String urlPrintSetting = "/unifiedpf/mobilerestful/print/setting";
    public static String keyGetJobSettingUrl = "GetJobSettingUrl";
    public static String keyPostJobResultUrl = "PostJobResultUrl";
    
    public static String urlPrintJobList = "/unifiedpf/mobilerestful/print/joblist";
    public static String keyGetPrintJobListUrl = "GetPrintJobListUrl";
    
    public static String urlPrintJobData= "/unifiedpf/mobilerestful/print/jobdata";
    public static String keyGetPrintJobDataUrl = "GetPrintJobDataUrl";
    
    public static String urlPrintResult = "/unifiedpf/mobilerestful/print/result";
    public static String keyPrintResult = "PrintResult";
    public static String urlPrintAllResult = "/unifiedpf/mobilerestful/print/allresult";
    public static String keyPostAllJobsResultUrl = "PostAllJobsResultUrl";
    public static String keyTotalPrintJobNumber = "TotalPrintJobNumber";
    public static String keyJobResult = "JobResult";
    
    public static String urlScanSetting = "/unifiedpf/mobilerestful/scan/setting/all";
    public static String keyGetScanSettingUrl = "GetScanSettingUrl";
    public static String keyPostScanResultUrl = "PostScanResultUrl";
    public static String urlScanData = "/unifiedpf/mobilerestful/scan/result/scandata";
    public static String keyPostScanDataUrl = "PostScanDataUrl";
    public static String urlScanResult = "/unifiedpf/mobilerestful/scan/result";
    
    public static String keyPrintCapability = "PrintCapability";
    public static String keyPrintSize = "PrintSize";
    
    public static String keyPrintSide = "PrintSide";
    
    public static String keyColor = "Color";
    
    public static String keyCopies = "Copies";
    
    public static String keyLayout = "Layout";
    
    public static String keyFinisher = "Finisher";
    
    public static String keyJobLangType = "JobLangType";
    
    public static String keyTonerSave = "TonerSave";
    
    public static String keyTraySet = "TraySet";
    
    public static String keyUpSideDown = "UpSideDown";
    
    public static String keyAutoCorrect = "AutoCorrect";
    
    public static String keyLockType = "LockType";
    public static String keyUserCode = "UserCode";
    
    public static String keyCreatedTime = "CreatedTime";
    
    public static String keyJobIndex = "JobIndex";
    
    public static String keyDocName = "DocName";
    
    public static String keyJobId = "JobID";
    
    public static String keyInput = "Input";
    public static String keyPages = "Pages";
    
    public static String keyJobList = "JobList";
    public static String keyJobSetList = "JobSetList";
    public static String keyCount = "Count";
    
    public static String keyDataLocation = "DataLocation";
    
    public static String keyAutoDensity = "AutoDensity";
    public static String keyDensity = "Density";
    
    public static String keyOrgSize = "OrgSize";
    public static String keyOrgSide = "OrgSide";
    public static String keyOrgType = "OrgType";
    
    public static String keyPreviewRotate = "PreviewRotate";
    
    public static String keyUserName = "UserName";
    public static String keyPassword = "Password";
    
    public static String keyPrintReason = "PrintReason";
    
    public static String keyScanDevice = "ScanDevice";
    public static String keyOrgOrientation = "OrgOrientation";
    public static String keyMixedSize = "MixedSize";
    public static String keyResolution = "Resolution";
    
    public static String keyScanCapability = "ScanCapability";
    public static String keyDocSize = "DocSize";
    public static String keyFileFormat = "FileFormat";
    
    public static String keyOrgPreview = "OrgPreview";
    
    //mobile sdk error code
    public static int errorCodeInvalidParam = -3;
    public static int errorCodeJobIdNotFound = -10;
    public static int errorCodeKeyInvalid = -12;
    public static int errorCodeTotalMismatch = -14;
    public static int errorCodeJobDocMismatch = -15;
    public static int errorCodeMismatch = -17;
    public static int errorCodeFileNameNull = -18;
    public static int errorCodeFileNotExist = -19;
    public static int errorCodeFileNotFile = -21;
    public static int errorCodeLowFreeSpace = -22;
    
    //mobile sdk error code reason
    public static String msgMultipartWrong = "Multipart data is wrong.";
    public static String msgJobIdNotFound = "JobID is not found in job list.";
    public static String msgKeyJobIdInvalid = "Key name for JobID is not correct or value is null.";
    public static String msgTotalMismatch = "The value of key TotalPrintJobNumber is not same as result list.";
    public static String msgJobDocMismatch = "The JobID or DocName does not match in job list.";
    public static String msgPrintFileNameNull = "The print file name is null.";
    public static String msgPrintFileNotExist = "The print file is not exist.";
    public static String msgPrintFileNotFile = "The print file is not file.";
    public static String msgCreatePjlFailed = "Fail to create PJL file.";
    public static String msgLowFreeSpace = "Android free space before get scan data < 5M.";
    
    /**
     * Puts ErrorCode, Result and Reason into one JSONObject and serializes it. If any put or the
     * serialization throws, it falls back to a hand-built string holding only Result, so a code of
     * -10 with bResult false still yields at least {"Result":false}.
     */
    public static String buildResultJson(int code, String reason, boolean bResult) {
        String result = null;
        JSONObject obj = new JSONObject();
        try{
            obj.put(keyErrorCode, code);
            obj.put(keyResult, bResult);
            obj.put(keyReason, reason);
            result = obj.toString();
        } catch(Exception e) {
            result = "{\"Result\":" + bResult + "}";
        }
        return result;
    }
    
    public static String buildResultJsonWithFile(int code, String reason, boolean bResult, String fileName, long fileSize) {
        // The starting value is the fallback returned when building the object throws, so a
        // failure reports false whatever bResult was.
        String result = "{\"Result\":false}"; // must include Result key. 
        JSONObject obj = new JSONObject();
        try{
            obj.put(keyErrorCode, code);
            obj.put(keyResult, bResult);
            obj.put(keyReason, reason);
            obj.put(keyFileSize, fileSize);
            obj.put(keyFileName, fileName);
            // Only reached when all five puts succeed, so the caller gets either the full object
            // or the fallback, never a partial one.
            result = obj.toString();
        } catch(Exception e) {
        }
        return result;
    }
    
    /**
     * Built by string concatenation with a fixed ErrorCode, so it cannot fail; JSONObject.quote
     * adds the surrounding quotes and escapes characters in reason, so a reason containing a
     * double quote still gives valid JSON.
     */
    public static String buildErrorJson(String reason) {
        return "{\"Result\":false,\"ErrorCode\":-100,\"Reason\":" + JSONObject.quote(reason) + "}";
    }
    
    /**
     * Rows are {domain, internal value, display label}, where the domain is "scan" or "print" and
     * getDisplayName matches on the first two columns. A value may appear in both domains with
     * different rows, as ONE_SIDED does.
     */
    final static String[][] displayNameTable = { { "scan", "SINGLE_PDF", "PDF(Single)" },
        { "scan", "MULTI_PDF", "PDF(Multi)" },
        { "scan", "SINGLE_JPEG", "JPG" },
        { "scan", "MULTI_TIFF", "MultiTiff" },
        { "scan", "SINGLE_TIFF", "SingleTiff" },
        { "scan", "COLOR_MIXED", "FullColorTextPhoto" },
        { "scan", "GRAYSCALE", "GrayScale" },
        { "scan", "MONO_TEXT", "BWText" },
        { "scan", "MONO_OCR", "BWTextDrawing" },
        { "scan", "MONO_MIXED", "BWTextPhoto" },
        { "scan", "MONO_PHOTO", "BWPhoto" },
        { "scan", "LEVEL1", "Level1" },
        { "scan", "LEVEL2", "Level2" },
        { "scan", "LEVEL3", "Level3" },
        { "scan", "LEVEL4", "Level4" },
        { "scan", "LEVEL5", "Level5" },
        { "scan", "LEVEL6", "Level6" },
        { "scan", "LEVEL7", "Level7" },
        { "scan", "ONE_SIDED", "Single" },
        { "scan", "TWO_SIDED_LEFT_RIGHT", "Duplex(top2top)" },
        { "scan", "TWO_SIDED_UP_DOWN", "Duplex(top2bottom)" },

        { "print", "COLOR", "color" },
        { "print", "MONO", "mono" },
        { "print", "ONE_SIDED", "Single" },
        { "print", "DUPLEX", "OpenToLeft" },
        { "print", "TUMBLE", "OpenToTop" },

        { "print", "LEGAL", "" },
        { "print", "LETTER", "" },
        { "print", "DOUBLE LETTER", "" },
        { "print", "HALF LETTER", "" },
        { "print", "A3", "A3" },
        { "print", "A4", "A4" },
        { "print", "A5", "" },
        { "print", "B4", "" },
        { "print", "B5", "" },
        { "print", "NORMAL", "Normal" },
        { "print", "LOCKED", "Locked" },

        { "print", "1", "1in1" },
        { "print", "2", "2in1" },
        { "print", "4", "4in1" },
        { "print", "", "" },
        { "print", "", "" },
        { "print", "", "" }

    };

    /**
     * Scans the table in order and returns the label of the first row whose domain and value both
     * match, otherwise the key unchanged. For example ("print", "DUPLEX") gives "OpenToLeft",
     * ("scan", "DUPLEX") finds no scan row and gives "DUPLEX", and ("print", "LEGAL") gives the
     * empty label from its row. A null scanORprint throws NullPointerException on the first equals
     * call.
     */
    public static String getDisplayName(String scanORprint, String key) {
        for (int j = 0; j < displayNameTable.length; j++) {
            if (scanORprint.equals(displayNameTable[j][0])
                    && key.equals(displayNameTable[j][1]))
                return displayNameTable[j][2];
        }
        return key;
    }

    /**
     * Free-heap snapshots in bytes, both set by recordInitialMemory; logMemory reads the runtime
     * afresh and does not consult them.
     */
    public static long initialFreeMemory = 0, lastFreeMemory = 0;
    /**
     * Stores the current free heap as both the initial and last value, then logs the figures under
     * the tag "init".
     */
    public static void recordInitialMemory() {
        initialFreeMemory = Runtime.getRuntime().freeMemory();
        lastFreeMemory = initialFreeMemory;
        logMemory("init");
    }

    public static void logMemory(String tag) {
        // The ",###" pattern groups digits in threes with the locale's grouping separator, so
        // 12345678 is logged as 12,345,678 in a locale that uses commas.
        DecimalFormat df = new DecimalFormat(",###");

        long freeMemory = Runtime.getRuntime().freeMemory();
        long totalMemory = Runtime.getRuntime().totalMemory();
        // maxMemory is the ceiling the heap may grow to, while totalMemory is what is currently
        // reserved, and freeMemory is the unused part of totalMemory.
        long maxMemory = Runtime.getRuntime().maxMemory();

        Log.d("dev memery", " === Total mem(bytes):" + df.format(totalMemory)
                + ", free mem:" + df.format(freeMemory)
                + ", max mem:" + df.format(maxMemory) + "  " + tag);
    }

    /**
     * Prefixes the Log tag with "dev " and joins tag and subTag, so ("http", "scan") logs under
     * the tag "dev http, scan".
     */
    public static void logDebug(String tag, String subTag, String msg) {
        Log.d("dev " + tag + ", " + subTag, msg);
    }
}
