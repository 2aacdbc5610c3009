/*
 * Immutable value for a radical: control properties, base and degree references, and a nested
 * properties object built from a hidden-degree flag.
 */
package com.lanrobex.office.powerpoint.math.elements;

import com.lanrobex.office.powerpoint.math.MathElement;
import com.lanrobex.office.powerpoint.math.ModelRef;

/**
 * A radical (m:rad): its base and its degree, unless the degree is hidden.
 */
public class MathRadical implements MathElement {
	private final ControlProperties controlProperties;
	private final RadicalProperties radicalProperties;
	private final ModelRef base;
	/**
	 * degree is kept whatever the flag says; the flag alone tells whether it is hidden.
	 */
	private final ModelRef degree;

	public MathRadical(ControlProperties controlProperties, boolean degreeHidden, ModelRef base, ModelRef degree) {
		this.controlProperties = controlProperties;
		// The flag is wrapped here, so each radical gets its own RadicalProperties and callers
		// pass a plain boolean.
		this.radicalProperties = new RadicalProperties(degreeHidden);
		this.base = base;
		this.degree = degree;
	}

	public ControlProperties getControlProperties() {
		return controlProperties;
	}

	public RadicalProperties getRadicalProperties() {
		return radicalProperties;
	}

	public ModelRef getBase() {
		return base;
	}

	public ModelRef getDegree() {
		return degree;
	}

	/**
	 * The radical properties (m:radPr): whether the degree is hidden.
	 */
	public static class RadicalProperties {
		private final boolean degreeHidden;

		RadicalProperties(boolean degreeHidden) {
			this.degreeHidden = degreeHidden;
		}

		public boolean isDegreeHidden() {
			return degreeHidden;
		}
	}
}
