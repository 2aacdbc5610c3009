/*
 * These are constant strings for Intent extras and print setting values. Several names share one
 * string, so code can write under one name and read under another and still meet the same key or
 * value.
 */
package com.velralio.rits.ps.app.bean;

/**
 * Extra keys passed between the screens, and the stored print setting values.
 */
public class IntentExtras {

    /**
     * All three view-mode names are the key "viewMode", and the next three are all "fileName", so
     * KEY_FILE_PATH and KEY_FILE_NAME cannot hold separate extras.
     */
    public static final String KEY_OPEN_MODE = "viewMode";
    public static final String KEY_VIEW_MODE = "viewMode";
    public static final String viewMode = "viewMode";
    public static final String KEY_FILE_NAME = "fileName";
    public static final String KEY_FILE_PATH = "fileName";
    public static final String fileName = "fileName";
    public static final String KEY_FILE_SOURCE = "sourceType";
    public static final String KEY_SOURCE_TYPE = "sourceType";
    public static final String sourceType = "sourceType";
    public static final String EXTRA_LIST_SOURCE = "sourceType";
    public static final String KEY_JOB_ID = "jobName";
    public static final String jobName = "jobName";

    /**
     * These values match PrintRange.getDisplayText: only "SPECIFIED" shows the range text, and ALL
     * and NONE both show "All".
     */
    public static final String ALL_TYPE = "ALL";
    public static final String NONE_TYPE = "NONE";
    public static final String SPECIAL_TYPE = "SPECIFIED";
    public static final String RANGE_TYPE_SELECTED = "SPECIFIED";
    public static final String PAGE_RANGE = "SPECIFIED";
    public static final String PRINT_RANGE_TYPE_SPECIFIED = "SPECIFIED";

    /**
     * "2" is both LAYOUT_2_IN_1 and PRINT_LAYOUT_ROTATED, so a stored value cannot tell them
     * apart.
     */
    public static final String LAYOUT_2_IN_1 = "2";
    public static final String LAYOUT_4_IN_1 = "4";
    public static final String PRINT_LAYOUT_ROTATED = "2";
    public static final String PRINT_FORMAT_GRAYSCALE = "MONO";
    /**
     * Both duplex values differ from the default "ONE_SIDED" held in FileSource.
     */
    public static final String PRINT_SIDE_DUPLEX_LONG_EDGE = "DUPLEX";
    public static final String PRINT_SIDE_DUPLEX_SHORT_EDGE = "TUMBLE";
    public static final String LOCK_USER_JOB_TYPE = "LOCKED";
    public static final String JOB_TYPE_DEFAULT = "NORMAL";
}
