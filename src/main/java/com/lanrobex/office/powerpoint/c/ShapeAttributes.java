/*
 * Declares the seven shape keys, indexed 0 to 6: rotation, horizontal and vertical flips, offset,
 * extent, and the child offset and extent. Each has a zero or false default.
 */
package com.lanrobex.office.powerpoint.c;

public class ShapeAttributes extends AttributeSet<ShapeAttributes> {
    private static final long serialVersionUID = -4654413796850044767L;

    public static final AttributeKey<ShapeAttributes, Integer> rotation = AttributeKey.createWithDefault(0, 0);

    public static final AttributeKey<ShapeAttributes, Boolean> flipH = AttributeKey.createWithDefault(1, false);

    public static final AttributeKey<ShapeAttributes, Boolean> flipV = AttributeKey.createWithDefault(2, false);

    public static final AttributeKey<ShapeAttributes, com.lanrobex.office.powerpoint.c.a.LongPair>
            offset = AttributeKey.createWithDefault(3, com.lanrobex.office.powerpoint.c.a.LongPair.ZERO);

    public static final AttributeKey<ShapeAttributes, com.lanrobex.office.powerpoint.c.a.LongPairAlt>
            extent = AttributeKey.createWithDefault(4, com.lanrobex.office.powerpoint.c.a.LongPairAlt.ZERO);

    public static final AttributeKey<ShapeAttributes, com.lanrobex.office.powerpoint.c.a.LongPair>
            childOffset = AttributeKey.createWithDefault(5, com.lanrobex.office.powerpoint.c.a.LongPair.ZERO);

    public static final AttributeKey<ShapeAttributes, com.lanrobex.office.powerpoint.c.a.LongPairAlt>
            childExtent = AttributeKey.createWithDefault(6, com.lanrobex.office.powerpoint.c.a.LongPairAlt.ZERO);

    /**
     * The size 7 must stay one more than the highest key index, which is 6. A key added at index 7
     * without raising this size would make get and put throw.
     */
    public ShapeAttributes() {
        super(7);
    }
}
