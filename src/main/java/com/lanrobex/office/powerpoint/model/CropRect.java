/*
 * An immutable set of four insets; PackageTask builds one from a picture's source rectangle as its
 * crop and another from its stretch rectangle. matches compares the four ints, so two separately
 * built rects with equal insets count as the same property.
 */
package com.lanrobex.office.powerpoint.model;

/**
 * Insets from each side, in 100000ths of the width or height.
 */
public class CropRect implements ShapeProperty {
    private static final long serialVersionUID = 1L;

    private final int left;
    private final int top;
    private final int right;
    private final int bottom;

    public CropRect(int left, int top, int right, int bottom) {
        this.left = left;
        this.top = top;
        this.right = right;
        this.bottom = bottom;
    }

    public int getLeft() {
        return left;
    }

    public int getTop() {
        return top;
    }

    public int getRight() {
        return right;
    }

    public int getBottom() {
        return bottom;
    }

    @Override
    public boolean matches(ShapeProperty other) {
        if (!(other instanceof CropRect)) {
            return false;
        }
        CropRect o = (CropRect) other;
        // Compares all four sides: (0, 0, 50000, 0) matches another (0, 0, 50000, 0) but not (0,
        // 0, 0, 50000).
        return left == o.left && top == o.top && right == o.right && bottom == o.bottom;
    }
}
