package com.lanrobex.office.powerpoint.model.math.props;

/**
 * Where the limits of an n-ary operator go (m:limLoc): under and over it, or as scripts.
 */
public enum LimitType {
	undOvr, subSup
}
