package com.lanrobex.office.powerpoint.c.c;

import com.lanrobex.office.powerpoint.c.ShapeAttributes;
import com.lanrobex.office.powerpoint.c.a.LongPair;
import com.lanrobex.office.powerpoint.c.a.LongPairAlt;
import com.lanrobex.office.powerpoint.util.Cursor;

/**
 * Setters write the nearest level. Getters resolve through inheritance, then fall back to key
 * defaults.
 */
public class ShapeAccessor extends AttributeAccessor<ShapeAttributes> {

    public ShapeAccessor(Cursor<ShapeAttributes> attributes) {
        super(attributes);
    }

    public void setLongPair(LongPair x) {
        set(ShapeAttributes.longPair, x);
    }

    public void setLongPairAlt(LongPairAlt x) {
        set(ShapeAttributes.longPairAlt, x);
    }

    /**
     * Passing null clears this level, so the value is inherited again.
     */
    public void setFlag(Boolean x) {
        set(ShapeAttributes.flag, x);
    }

    public void setIntValue(Integer x) {
        set(ShapeAttributes.intValue, x);
    }

    /**
     * Returns 0 when no level sets a value.
     */
    public Integer getIntValue() {
        return resolve(ShapeAttributes.intValue);
    }

    public void setSecondFlag(Boolean x) {
        set(ShapeAttributes.secondFlag, x);
    }

    public void setSecondLongPair(LongPair x) {
        set(ShapeAttributes.secondLongPair, x);
    }

    public void setSecondLongPairAlt(LongPairAlt x) {
        set(ShapeAttributes.secondLongPairAlt, x);
    }

    /**
     * Returns false when no level sets it.
     */
    public Boolean getFlag() {
        return resolve(ShapeAttributes.flag);
    }

    public Boolean getSecondFlag() {
        return resolve(ShapeAttributes.secondFlag);
    }

    /**
     * Never null, because the key default is LongPair.ZERO.
     */
    public LongPair getLongPair() {
        return resolve(ShapeAttributes.longPair);
    }

    public LongPairAlt getLongPairAlt() {
        return resolve(ShapeAttributes.longPairAlt);
    }

    public LongPair getSecondLongPair() {
        return resolve(ShapeAttributes.secondLongPair);
    }

    public LongPairAlt getSecondLongPairAlt() {
        return resolve(ShapeAttributes.secondLongPairAlt);
    }
}
