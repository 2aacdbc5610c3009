/*
 * Integer shape property built on TextBodyInfo. of returns the shared ZERO for 0 and a new
 * instance otherwise, and ofValue does the same but is typed as TextBodyInfo.
 */
package com.lanrobex.office.powerpoint.model;

/**
 * A shape property that contains an integer value.
 *
 */
public class IntValue extends TextBodyInfo{

	public IntValue(int value) {
		super(value);
	}

	private static final long serialVersionUID = -5312028114334077615L;

    public static final IntValue ZERO = new IntValue(0);

    public static IntValue of(int value) {
        if (value == 0) {
            return ZERO;
        } else {
            return new IntValue(value);
        }
    }
    
    public static TextBodyInfo ofValue(int value) {
        return of(value);
    }

}
