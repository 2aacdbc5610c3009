/*
 * Immutable value wrapping one math run's text and format, set in the constructor and returned by
 * getRun.
 */
package com.lanrobex.office.powerpoint.math.elements;

import com.lanrobex.office.powerpoint.math.MathElement;

/**
 * A math run (m:r): its text.
 */
public class MathEquationArray implements MathElement {
	private final RunText run;

	public MathEquationArray(RunText run) {
		this.run = run;
	}

	public RunText getRun() {
		return run;
	}
}
