package com.aspose.cells;

/**
 * Stand-in for the spreadsheet converter's font configuration (outside code); the PDF is written
 * with a standard font, so the folder is only kept.
 */
public class FontConfigs {

    private static String fontFolder;

    public static void setFontFolder(String folder, boolean scanSubfolders) {
        fontFolder = folder;
    }
}
