package com.lanrobex.office.powerpoint.geometry;

/**
 * An elliptic arc that begins at the current point, with angles in 60000ths of a degree; a
 * negative swing runs counter-clockwise.
 */
public class ArcTo implements PathCommand {

	private final double widthRadius;
	private final double heightRadius;
	private final double startAngle;
	private final double swingAngle;

	public ArcTo(double widthRadius, double heightRadius, double startAngle, double swingAngle) {
		this.widthRadius = widthRadius;
		this.heightRadius = heightRadius;
		this.startAngle = startAngle;
		this.swingAngle = swingAngle;
	}

	public double getWidthRadius() {
		return widthRadius;
	}

	public double getHeightRadius() {
		return heightRadius;
	}

	public double getStartAngle() {
		return startAngle;
	}

	public double getSwingAngle() {
		return swingAngle;
	}
}
