package com.lanrobex.office.powerpoint.math.elements.style;

/**
 * How a math node is set relative to its parent: Normal text, an argument, a script, a limit, a
 * radical's degree, or one of the two larger sizes of an n-ary operator.
 */
public enum ArgMode {
	Normal, Arg, Sub, Sup, Lim, Rad, Bigger, SBigger
}
