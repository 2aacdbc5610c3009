package com.aspose.words;

/**
 * Stand-in for the Word converter's font folder (outside code); the PDF is written with a
 * standard font, so the folder is only kept.
 */
public class FolderFontSource extends FontSourceBase {

    private final String folder;

    public FolderFontSource(String folder, boolean scanSubfolders) {
        this.folder = folder;
    }
}
