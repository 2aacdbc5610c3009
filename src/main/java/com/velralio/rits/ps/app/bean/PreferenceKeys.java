/*
 * These are string keys into the default SharedPreferences. Constants with equal strings read and
 * write the same stored value, so either name may be used. Most groups have a default in
 * FileSource. The stored key is the string, not the constant name, so changing a string orphans
 * anything already saved under the old one.
 */
package com.velralio.rits.ps.app.bean;

/**
 * Keys of the app's default SharedPreferences. Names that share a value are one setting.
 */
public class PreferenceKeys {

    /**
     * These are app-state keys, not user settings.
     */
    public static final String FIRST_RUN_DONE = "first_run_done";
    public static final String DEBUG_ENABLED = "debug_enabled";
    public static final String JOB_SETTINGS = "job_settings";
    public static final String FLAG_MAP = "flag_map";

    /** The service switch: on searches machines over HTTP instead of UDP. */
    public static final String SERVICE_ENABLED = "http_access_mode";
    /**
     * This names the same stored switch as SERVICE_ENABLED.
     */
    public static final String OPTION_ENABLED = "http_access_mode";

    /** Machine search. */
    public static final String PRINTER_ADDRESS = "udp_port";
    /**
     * This flag pairs with the "udp_port" key above; FileSource gives it a default of true and the
     * port a default of "55355".
     */
    public static final String NOTIFY_ENABLED = "use_default_port";
    public static final String AUTO_SELECT = "auto_search";
    /**
     * These three keys hold machine addresses to search directly, and the next five hold subnets
     * to search. FileSource gives an empty string as the address default.
     */
    public static final String PASSWORD = "mfp_ip_1";
    public static final String DOMAIN = "mfp_ip_2";
    public static final String TOKEN = "mfp_ip_3";
    public static final String REMOTE_PATH = "subnet_1";
    public static final String TITLE = "subnet_2";
    public static final String PRIMARY_HOST = "subnet_3";
    public static final String SECONDARY_HOST = "subnet_4";
    public static final String TERTIARY_HOST = "subnet_5";

    /** Authentication and the phone's identity. */
    public static final String DEVICE_NAME = "auth_user_name";
    /**
     * The authentication keys are user name, password, passcode and password-for-auth. FileSource
     * defaults the user name to "Guest".
     */
    public static final String HOST_NAME = "auth_password";
    public static final String SERVER_URL = "auth_passcode";
    public static final String FEATURE_ENABLED = "auth_password4auth";
    /**
     * "computer_name" defaults to "Android" and "mobile_id" to an empty string.
     */
    public static final String LOG_PATH = "computer_name";
    public static final String LANGUAGE = "mobile_id";
    /**
     * "default_file_name" defaults to "Scan" in FileSource.
     */
    public static final String USER_ID = "default_file_name";

    /** Scan settings (preference_scan_func). */
    public static final String ACCOUNT_NAME = "scan_file_name";
    /**
     * This is the same key as ACCOUNT_NAME. Each pair or triple that follows likewise shares one
     * stored value.
     */
    public static final String KEY_FILE_NAME = "scan_file_name";
    public static final String ACCOUNT_PASSWORD = "scan_file_format";
    public static final String SCAN_FILE_FORMAT = "scan_file_format";
    public static final String KEY_PATH = "scan_doc_type";
    public static final String SCAN_DOC_TYPE = "scan_doc_type";
    /**
     * Three names point at "scan_doc_type"; FileSource gives it a default of "COLOR_MIXED".
     */
    public static final String DYNAMIC_ENTRIES_KEY = "scan_doc_type";
    public static final String SECURE = "scan_mixed_size";
    public static final String KEY_CHECK_ONE = "scan_mixed_size";
    /**
     * The two scan checkboxes, mixed size and auto density, both default to false.
     */
    public static final String PRINT_JOB_SHARING = "scan_auto_density";
    public static final String KEY_CHECK_TWO = "scan_auto_density";
    /**
     * The scan defaults are "300" for resolution, "LEVEL4" for density and "ONE_SIDED" for the
     * original side.
     */
    public static final String TOKEN_TYPE = "scan_resolution";
    public static final String LOCALE = "scan_density";
    public static final String CERT_PATH = "scan_org_side";

    /** Default print settings. */
    public static final String PRINT_COPIES = "print_copies";
    /**
     * Each print key matches a DEFAULT_PRINT_ constant in FileSource and a field in PrintSetting.
     */
    public static final String PRINT_JOB_TYPE = "print_job_type";
    public static final String PRINT_LAYOUT = "print_layout";
    public static final String PRINT_LOCK_PASSWORD = "print_lock_password";
    public static final String PRINT_LOCK_USER_ID = "print_lock_user_id";
    public static final String PRINT_SIDE = "print_side";
    public static final String PRINT_FORMAT = "print_format";
    public static final String PRINT_USER_CODE = "print_user_code";
    public static final String PRINT_PAPER_SIZE = "print_paper_size";
    /**
     * This stores "ALL", "SPECIFIED" or "NONE". The page text under "print_range_setting" matters
     * only when the type is "SPECIFIED".
     */
    public static final String PRINT_RANGE_TYPE = "print_range_type";
    public static final String PRINT_RANGE_SETTING = "print_range_setting";
    public static final String PRINT_FIT_SIZE = "print_fit_size";
}
