package com.velralio.rits.ps.app.bean;

import java.util.List;

/**
 * An ordered list of documents, looked up by file name.
 */
public class DocumentList {

    private List<CusDocument> documents;

    public DocumentList(List<CusDocument> documents) {
        this.documents = documents;
    }

    public List<CusDocument> getDocuments() {
        return documents;
    }

    public void setDocuments(List<CusDocument> documents) {
        this.documents = documents;
    }

    /**
     * The document named name, or null.
     */
    public CusDocument findDocument(String name) {
        int index = indexOf(name);
        return index < 0 ? null : documents.get(index);
    }

    /**
     * The position of the document named name, or -1.
     */
    public int indexOf(String name) {
        for (int i = 0; i < documents.size(); i++) {
            if (documents.get(i).getDocumentName().equals(name)) {
                return i;
            }
        }
        return -1;
    }
}
