package com.lanrobex.office.powerpoint.geometry;

import java.util.ArrayList;
import java.util.List;

/**
 * One path of a shape: its commands, how it is filled and whether it is stroked. Width and
 * height give the coordinate space of the commands; null means the shape's own size.
 */
public class GeometryPath {

	/**
	 * How the path is filled: None leaves it unfilled, the other four shade the fill colour.
	 */
	public enum ShadeMode {
		Normal, None, Lighten, LightenLess, Darken, DarkenLess
	}

	private final List<PathCommand> commands = new ArrayList<PathCommand>();
	private ShadeMode shadeMode = ShadeMode.Normal;
	private boolean stroked = true;
	private boolean extrusionOk = true;
	private Double width;
	private Double height;

	public void add(PathCommand command) {
		commands.add(command);
	}

	public void addCommand(PathCommand command) {
		add(command);
	}

	public void addSegment(PathCommand command) {
		add(command);
	}

	public List<PathCommand> getCommands() {
		return commands;
	}

	public ShadeMode getShadeMode() {
		return shadeMode;
	}

	public void setShadeMode(ShadeMode shadeMode) {
		this.shadeMode = shadeMode;
	}

	public boolean isStroked() {
		return stroked;
	}

	public void setStroked(boolean stroked) {
		this.stroked = stroked;
	}

	public void setStroke(boolean stroked) {
		setStroked(stroked);
	}

	public void setExtrusionOk(boolean extrusionOk) {
		this.extrusionOk = extrusionOk;
	}

	/**
	 * The presets call this on the paths they mark as not extruded (their shade mode is set on
	 * its own), so it sets the extrusion flag.
	 */
	public void setFill(boolean extrusionOk) {
		setExtrusionOk(extrusionOk);
	}

	public Double getWidth() {
		return width;
	}

	public void setWidth(double width) {
		this.width = width;
	}

	public Double getHeight() {
		return height;
	}

	public void setHeight(double height) {
		this.height = height;
	}
}
