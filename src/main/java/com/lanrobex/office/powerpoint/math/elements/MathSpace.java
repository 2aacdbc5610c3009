package com.lanrobex.office.powerpoint.math.elements;

import com.lanrobex.office.powerpoint.math.MathElement;
import com.lanrobex.office.powerpoint.math.ModelRef;
import com.lanrobex.office.powerpoint.model.SymbolModel;
import com.lanrobex.office.powerpoint.model.math.props.LimitType;
import com.lanrobex.office.powerpoint.property.EnumProperty;
import com.lanrobex.office.powerpoint.property.Property;

/**
 * An n-ary object (m:nary): the operator symbol with the format of its control properties (base),
 * its argument (body), its limits, whether the upper and lower limit are hidden, and where the
 * limits go (null when the object does not say).
 */
public class MathSpace implements MathElement {
	private final ControlProperties base;
	private final SymbolModel symbol;
	private final EnumProperty<LimitType> limitType;
	private final Property<Boolean> upper;
	private final Property<Boolean> lower;
	private final ModelRef body;
	private final ModelRef sub;
	private final ModelRef sup;

	public MathSpace(ControlProperties base, SymbolModel symbol, EnumProperty<LimitType> limitType,
			Property<Boolean> upper, Property<Boolean> lower, ModelRef body, ModelRef sub, ModelRef sup) {
		this.base = base;
		this.symbol = symbol;
		this.limitType = limitType;
		this.upper = upper;
		this.lower = lower;
		this.body = body;
		this.sub = sub;
		this.sup = sup;
	}

	public ControlProperties getBase() {
		return base;
	}

	public SymbolModel getSymbol() {
		return symbol;
	}

	public EnumProperty<LimitType> getLimitType() {
		return limitType;
	}

	public Property<Boolean> getUpper() {
		return upper;
	}

	public Property<Boolean> getLower() {
		return lower;
	}

	public ModelRef getBody() {
		return body;
	}

	public ModelRef getSub() {
		return sub;
	}

	public ModelRef getSup() {
		return sup;
	}
}
