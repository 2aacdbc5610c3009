/*
 * Declares four text keys at indices 0 to 3. Their defaults are 0, false, and Overflow for each of
 * the two enum-typed keys.
 */
package com.lanrobex.office.powerpoint.c;

public class TextAttributes extends AttributeSet<TextAttributes> {
    private static final long serialVersionUID = 1142111502144050512L;

    public static final AttributeKey<TextAttributes, Integer> intValue = AttributeKey.createWithDefault(0, 0);

    public static final AttributeKey<TextAttributes, Boolean> flag = AttributeKey.createWithDefault(1, false);

    public static final AttributeKey<TextAttributes, com.lanrobex.office.powerpoint.c.b.TextOverflow>
            overflowMode = AttributeKey.createWithDefault(2, com.lanrobex.office.powerpoint.c.b.TextOverflow.Overflow);

    public static final AttributeKey<TextAttributes, com.lanrobex.office.powerpoint.c.b.OverflowMode>
            textOverflow = AttributeKey.createWithDefault(3, com.lanrobex.office.powerpoint.c.b.OverflowMode.Overflow);

    /**
     * Size 4 covers indices 0 through 3.
     */
    public TextAttributes() {
        super(4);
    }

    /**
     * Reads only this set's own slot 0, so it returns null when the slot is unset rather than the
     * key's default of 0.
     */
    public Integer getIntValue() {
        return get(intValue);
    }
}
