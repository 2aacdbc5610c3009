package com.aspose.cells;

import java.io.InputStream;

/**
 * Stand-in for the spreadsheet converter's licence (outside code): it always refuses.
 */
public class License {

    public void setLicense(InputStream stream) throws Exception {
        throw new IllegalStateException("No licence: the converter runs unlicensed.");
    }
}
