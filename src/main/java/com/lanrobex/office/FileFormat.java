/*
 * Lists the supported document formats with their file extensions; UNDEFINED carries a null
 * extension, so check before use.
 */
package com.lanrobex.office;

public enum FileFormat {
    DOC("doc"), DOCX("docx"),
    XSL("xsl"), XSLS("xsls"),
    PPT("ppt"), PPS("pps"), PPTX("pptx"), PPSX("ppsx"),
    UNDEFINED(null);

    private String extension;

    FileFormat(String extension) {
        this.extension = extension;
    }

    public String getExtension() {
        return extension;
    }

}
