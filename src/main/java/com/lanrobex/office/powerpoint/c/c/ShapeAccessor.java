/*
 * Typed view over a chain of shape attribute sets. Every setter writes into the cursor's current
 * set only. Every getter walks the chain through resolve and falls back to the key's default.
 */
package com.lanrobex.office.powerpoint.c.c;

import com.lanrobex.office.powerpoint.c.ShapeAttributes;
import com.lanrobex.office.powerpoint.c.a.LongPair;
import com.lanrobex.office.powerpoint.c.a.LongPairAlt;
import com.lanrobex.office.powerpoint.util.Cursor;

public class ShapeAccessor extends AttributeAccessor<ShapeAttributes> {

    public ShapeAccessor(Cursor<ShapeAttributes> attributes) {
        super(attributes);
    }

    /**
     * Passing null clears this level, so the next read falls through to a later set in the cursor
     * chain or to the default.
     */
    public void setOffset(LongPair x) {
        set(ShapeAttributes.offset, x);
    }

    public void setExtent(LongPairAlt x) {
        set(ShapeAttributes.extent, x);
    }

    public void setFlipH(Boolean x) {
        set(ShapeAttributes.flipH, x);
    }

    public void setRotation(Integer x) {
        set(ShapeAttributes.rotation, x);
    }

    /**
     * If the current set has no rotation and the next set in the chain holds 90, this returns 90.
     * If no set holds one, it returns 0.
     */
    public Integer getRotation() {
        return resolve(ShapeAttributes.rotation);
    }

    public void setFlipV(Boolean x) {
        set(ShapeAttributes.flipV, x);
    }

    public void setChildOffset(LongPair x) {
        set(ShapeAttributes.childOffset, x);
    }

    public void setChildExtent(LongPairAlt x) {
        set(ShapeAttributes.childExtent, x);
    }

    public Boolean getFlipH() {
        return resolve(ShapeAttributes.flipH);
    }

    public Boolean getFlipV() {
        return resolve(ShapeAttributes.flipV);
    }

    public LongPair getOffset() {
        return resolve(ShapeAttributes.offset);
    }

    public LongPairAlt getExtent() {
        return resolve(ShapeAttributes.extent);
    }

    public LongPair getChildOffset() {
        return resolve(ShapeAttributes.childOffset);
    }

    public LongPairAlt getChildExtent() {
        return resolve(ShapeAttributes.childExtent);
    }
}
