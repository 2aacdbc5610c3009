package com.velralio.rits.ps.app.bean;

import java.util.Date;

/**
 * A listed document whose date and size are read for sorting and display.
 */
public class CusDocument extends Document {

    public Date getDocumentDate() {
        return documentDate;
    }

    public Long getDocumentSize() {
        return documentSize;
    }
}
