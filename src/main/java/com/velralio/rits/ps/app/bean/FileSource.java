package com.velralio.rits.ps.app.bean;

/**
 * Document sources (0 document directory, 1 TEMP) and the default of each stored setting.
 */
public class FileSource {

    public static final int LOCAL = 0;
    public static final int DEFAULT_SOURCE_TYPE = 0;

    /** Scan: mixed size, auto density. */
    public static final boolean DEFAULT_SECURE = false;
    public static final boolean DEFAULT_PRINT_JOB_SHARING = false;
    /** Password for authentication. */
    public static final boolean DEFAULT_FEATURE_ENABLED = false;
    /** Use the default UDP port. */
    public static final boolean DEFAULT_NOTIFY_ENABLED = true;

    public static final String DEFAULT_STRING = "";
    /** Scan: original side, original type, density, resolution, file format, file name. */
    public static final String DEFAULT_CERT_PATH = "ONE_SIDED";
    public static final String DEFAULT_KEY_PATH = "COLOR_MIXED";
    public static final String DEFAULT_LOCALE = "LEVEL4";
    public static final String DEFAULT_TOKEN_TYPE = "300";
    public static final String DEFAULT_ACCOUNT_PASSWORD = "MULTI_PDF";
    public static final String DEFAULT_ACCOUNT_NAME = "";
    public static final String DEFAULT_FILE_NAME = "";
    /** Default scan file name. */
    public static final String DEFAULT_USER_ID = "Scan";
    /** Mobile id, set on first start. */
    public static final String DEFAULT_LANGUAGE = "";
    /** Authentication: user name, password, passcode. */
    public static final String DEFAULT_DEVICE_NAME = "Guest";
    public static final String DEFAULT_USER_NAME = "Guest";
    public static final String DEFAULT_HOST_NAME = "";
    public static final String DEFAULT_SERVER_URL = "";
    /** Machine addresses to search. */
    public static final String DEFAULT_PASSWORD = "";
    public static final String DEFAULT_DOMAIN = "";
    public static final String DEFAULT_TOKEN = "";
    /** Computer name. */
    public static final String DEFAULT_LOG_PATH = "Android";
    /** UDP port. */
    public static final String DEFAULT_PRINTER_ADDRESS = "55355";

    public static final String DEFAULT_PRINT_COPIES = "1";
    public static final String DEFAULT_PRINT_JOB_TYPE = IntentExtras.JOB_TYPE_DEFAULT;
    public static final String DEFAULT_PRINT_LAYOUT = "1";
    public static final String DEFAULT_PRINT_LOCK_PASSWORD = "";
    public static final String DEFAULT_PRINT_LOCK_USER_ID = "";
    public static final String DEFAULT_PRINT_SIDE = "ONE_SIDED";
    public static final String DEFAULT_PRINT_FORMAT = "COLOR";
    public static final String DEFAULT_PRINT_USER_CODE = "";
    public static final String DEFAULT_PRINT_PAPER_SIZE = "A4";
    public static final String DEFAULT_PRINT_RANGE_TYPE = IntentExtras.ALL_TYPE;
    public static final String DEFAULT_PRINT_RANGE_SETTING = "";
    public static final String DEFAULT_PRINT_FIT_SIZE = "EQUAL PROPORTION";
    /** Range type when neither choice is checked. */
    public static final String DEFAULT_TYPE = IntentExtras.NONE_TYPE;
}
