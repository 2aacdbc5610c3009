/*
 * Holds the intent action strings for scanning files and printing jobs, and the extra key that
 * names a scanned document.
 */
package com.velralio.rits.ps.app.common;

public class ScanPrintIntents {
    public static String scanFileAction = "mfpscanprint.intent.scan.file";
    public static String printJobAction = "mfpscanprint.intent.print.job";

    public static String scanDocumentNameKey = "scanDocumentName";
}
