package com.aspose.words;

import java.io.InputStream;

/**
 * Stand-in for the document converter's licence (outside code): it always refuses.
 */
public class License {

    public void setLicense(InputStream stream) throws Exception {
        throw new IllegalStateException("No licence: the converter runs unlicensed.");
    }
}
