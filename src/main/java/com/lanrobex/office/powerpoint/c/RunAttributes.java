/*
 * Attribute set with no keys of its own; callers choose its slot count.
 */
package com.lanrobex.office.powerpoint.c;

public class RunAttributes extends AttributeSet<RunAttributes> {
    private static final long serialVersionUID = 4297343177630232910L;

    protected RunAttributes(int size) {
        super(size);
    }
}
