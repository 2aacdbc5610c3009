/*
 * Attribute set whose only declared key, intKey, occupies slot 0 with no default; callers choose
 * the array size.
 */
package com.lanrobex.office.powerpoint.c;

public class IndexedAttributes extends AttributeSet<IndexedAttributes> {
    private static final long serialVersionUID = 245114970201846783L;
    public static final AttributeKey<IndexedAttributes, Integer> intKey = AttributeKey.create(0);

    protected IndexedAttributes(int size) {
        super(size);
    }
}
