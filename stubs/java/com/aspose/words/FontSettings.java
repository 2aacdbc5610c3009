package com.aspose.words;

/**
 * Stand-in for the Word converter's font settings (outside code): holds the font sources.
 */
public class FontSettings {

    private static final FontSettings DEFAULT = new FontSettings();

    private FontSourceBase[] sources = new FontSourceBase[0];

    public static FontSettings getDefaultInstance() {
        return DEFAULT;
    }

    public FontSourceBase[] getFontsSources() {
        return sources;
    }

    public void setFontsSources(FontSourceBase[] sources) {
        this.sources = sources;
    }
}
