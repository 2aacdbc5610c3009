/*
 * This is the plain data holder behind every listed document. It has setters for all fields, but
 * getters only for name and type; CusDocument adds getters for date and size.
 */
package com.velralio.rits.ps.app.bean;

import java.util.Date;

/**
 * A file in one of the document directories: its name, type (see FileUtils.getDocumentType),
 * size and modification date.
 */
public class Document {

    /**
     * The id can be set but is never read in this class.
     */
    protected int documentID;
    protected String documentName;
    protected String documentType;
    /**
     * This is stored as a primitive, so an unset size is 0. CusDocument returns it boxed as a
     * Long.
     */
    protected long documentSize;
    /**
     * This stays null until setDocumentDate is called.
     */
    protected Date documentDate;

    public void setDocumentID(int documentID) {
        this.documentID = documentID;
    }

    public String getDocumentName() {
        return documentName;
    }

    public void setDocumentName(String documentName) {
        this.documentName = documentName;
    }

    public String getDocumentType() {
        return documentType;
    }

    public void setDocumentType(String documentType) {
        this.documentType = documentType;
    }

    public void setDocumentSize(long documentSize) {
        this.documentSize = documentSize;
    }

    public void setDocumentDate(Date documentDate) {
        this.documentDate = documentDate;
    }
}
