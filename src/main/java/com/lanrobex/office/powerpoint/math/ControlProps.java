/*
 * Picks a handler for each child of control properties by both local name and namespace. rPr
 * cannot be resolved by name alone: from the WordprocessingML namespace it becomes RunProperties,
 * from DrawingML it becomes DrawingRunProperties, and each lands in its own field. ins and del are
 * accepted only from WordprocessingML, and any other child throws.
 */
package com.lanrobex.office.powerpoint.math;

import com.lanrobex.office.powerpoint.ooxml.schema.XmlElementHandler;
import com.lanrobex.office.powerpoint.drawingml.properties.DrawingRunProperties;
import com.lanrobex.office.powerpoint.wordml.content.RunProperties;
import com.lanrobex.office.powerpoint.wordml.content.RunTrackChange;

/**
 * Control properties of a math object (CT_CtrlPr): the run properties of its operator
 * characters, as w:rPr in Word or a:rPr in DrawingML, and a tracked insertion or deletion.
 */
public class ControlProps extends XmlElementHandler {

	public RunProperties runProperties;
	public DrawingRunProperties drawingRunProperties;
	public RunTrackChange insertion;
	public RunTrackChange deletion;

	@Override
	public XmlElementHandler createChild(String uri, String localName) {
		final String DML_NS = "http://schemas.openxmlformats.org/drawingml/2006/main";
		final String WML_NS = "http://schemas.openxmlformats.org/wordprocessingml/2006/main";

		if ("rPr".equals(localName) && namespaceMatches(WML_NS, uri)) {
			runProperties = new RunProperties();
			return runProperties;
		}
		if ("rPr".equals(localName) && namespaceMatches(DML_NS, uri)) {
			drawingRunProperties = new DrawingRunProperties();
			return drawingRunProperties;
		}
		// Insertions and deletions use the same handler type; only the field they land in tells
		// them apart.
		if ("ins".equals(localName) && namespaceMatches(WML_NS, uri)) {
			insertion = new RunTrackChange();
			return insertion;
		}
		if ("del".equals(localName) && namespaceMatches(WML_NS, uri)) {
			deletion = new RunTrackChange();
			return deletion;
		}

		throw new RuntimeException(
			"Element 'CT_CtrlPr' sholdn't have child element '" + localName + "'!");
	}
}
