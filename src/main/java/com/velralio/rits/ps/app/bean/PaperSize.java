package com.velralio.rits.ps.app.bean;

/**
 * Portrait width and height of a paper, in pixels.
 */
public class PaperSize {

    private float width;
    private float height;

    public PaperSize(float width, float height) {
        this.width = width;
        this.height = height;
    }

    public float getWidth() {
        return width;
    }

    public float getHeight() {
        return height;
    }
}
