/*
 * Holds a picture fill's tiling as property values rather than raw ints and enums, so that matches
 * can hand each comparison to the component's own matches. The constructor does the wrapping once,
 * and the getters return those wrapped values.
 */
package com.lanrobex.office.powerpoint.model;

import com.lanrobex.office.powerpoint.model.attr.Alignment;
import com.lanrobex.office.powerpoint.model.attr.TileFlip;

/**
 * How a picture fill is tiled: the tile's scale (100000ths of the picture's own size), its
 * offset (EMU), where the first tile is aligned and how tiles are mirrored.
 */
public class TileSettings implements ShapeProperty {
    private static final long serialVersionUID = 1L;

    private final FractionValue scaleX;
    private final FractionValue scaleY;
    private final IntValue offsetX;
    private final IntValue offsetY;
    private final ChildProperty<Alignment> align;
    private final ChildProperty<TileFlip> flip;

    /**
     * Scales are in 100000ths, so a scaleX of 50000 draws each tile at half the picture's width;
     * offsets are in EMU.
     */
    public TileSettings(int scaleX, int scaleY, int offsetX, int offsetY, Alignment align, TileFlip flip) {
        this.scaleX = new FractionValue(scaleX);
        this.scaleY = new FractionValue(scaleY);
        this.offsetX = IntValue.of(offsetX);
        this.offsetY = IntValue.of(offsetY);
        this.align = ChildProperty.of(align);
        this.flip = ChildProperty.of(flip);
    }

    public FractionValue getScaleX() {
        return scaleX;
    }

    public FractionValue getScaleY() {
        return scaleY;
    }

    public IntValue getOffsetX() {
        return offsetX;
    }

    public IntValue getOffsetY() {
        return offsetY;
    }

    public ChildProperty<Alignment> getAlign() {
        return align;
    }

    public ChildProperty<TileFlip> getFlip() {
        return flip;
    }

    @Override
    public boolean matches(ShapeProperty other) {
        // Null and any other property type fail here, before the cast.
        if (!(other instanceof TileSettings)) {
            return false;
        }
        TileSettings o = (TileSettings) other;
        // All six components must match; one differing value, such as a flip of Horizontal against
        // None, makes the whole settings differ.
        return scaleX.matches(o.scaleX) && scaleY.matches(o.scaleY) && offsetX.matches(o.offsetX)
                && offsetY.matches(o.offsetY) && align.matches(o.align) && flip.matches(o.flip);
    }
}
