package com.velralio.rits.ps.app.bean;

/**
 * One page image made for a print job, with the orientation it was made in (1 portrait, 0
 * landscape).
 */
public class ConvertedFile {

    private String path;
    private int orientation;

    public ConvertedFile(String path, int orientation) {
        this.path = path;
        this.orientation = orientation;
    }

    public String getPath() {
        return path;
    }
}
