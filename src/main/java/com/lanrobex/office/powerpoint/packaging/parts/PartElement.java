/*
 * Captures a generic element of a part so it can be read later. parseAttributes keeps its
 * attributes, and characters appends its text pieces. createChild picks a handler for each child
 * element by local name and records it in children in document order. Children that are neither
 * DrawingML nor math objects become further PartElements that carry their name, so the whole
 * subtree can still be walked. The two child lookups then return the first match, by name or by
 * handler class.
 */
package com.lanrobex.office.powerpoint.packaging.parts;

import com.lanrobex.office.powerpoint.drawingml.properties.BlipFill;
import com.lanrobex.office.powerpoint.drawingml.properties.DrawingRunProperties;
import com.lanrobex.office.powerpoint.drawingml.properties.GradientFill;
import com.lanrobex.office.powerpoint.drawingml.properties.HslColor;
import com.lanrobex.office.powerpoint.drawingml.properties.LineProperties;
import com.lanrobex.office.powerpoint.drawingml.properties.NoFill;
import com.lanrobex.office.powerpoint.drawingml.properties.PresetColor;
import com.lanrobex.office.powerpoint.drawingml.properties.RegularTextRun;
import com.lanrobex.office.powerpoint.drawingml.properties.ScRgbColor2;
import com.lanrobex.office.powerpoint.drawingml.properties.SchemeColor;
import com.lanrobex.office.powerpoint.drawingml.properties.ShapeProperties;
import com.lanrobex.office.powerpoint.drawingml.properties.SolidFill;
import com.lanrobex.office.powerpoint.drawingml.properties.SrgbColor;
import com.lanrobex.office.powerpoint.drawingml.properties.SysColor;
import com.lanrobex.office.powerpoint.drawingml.properties.Transform2D;
import com.lanrobex.office.powerpoint.math.MathContainer;
import com.lanrobex.office.powerpoint.math.MathPara;
import com.lanrobex.office.powerpoint.math.TextNode;
import com.lanrobex.office.powerpoint.ooxml.schema.XmlElementHandler;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.xml.sax.Attributes;

/**
 * An element of a PresentationML part (slide, layout, master, theme, ...) that has no handler of
 * its own: its name, attributes, text and children. The DrawingML content it holds (shape
 * properties, pictures, runs, colors, fills and lines) goes to the drawingml handlers.
 */
public class PartElement extends XmlElementHandler {
	private static final long serialVersionUID = 1L;

	private static final String DRAWINGML = "http://schemas.openxmlformats.org/drawingml/2006/main";
	private static final String MATH = "http://schemas.openxmlformats.org/officeDocument/2006/math";
	private static final String RELATIONSHIPS = "http://schemas.openxmlformats.org/officeDocument/2006/relationships";

	/**
	 * Set by the parent PartElement in createChild; child(String) matches against it.
	 */
	public String name;
	/**
	 * Attributes without a namespace by their local name; those of the relationships namespace
	 * (r:id, r:embed) as "r:" and the local name; others are not kept.
	 */
	public Map<String, String> attributes = new HashMap<String, String>();
	public List<XmlElementHandler> children = new ArrayList<XmlElementHandler>();
	public String text = "";

	@Override
	public void parseAttributes(Attributes attrs) {
		for (int i = 0; i < attrs.getLength(); i++) {
			String uri = attrs.getURI(i);
			// A namespace-aware SAX parser gives unprefixed attributes an empty URI. Attributes in
			// any other namespace, such as xml:space, are dropped.
			if (uri == null || uri.length() == 0) {
				attributes.put(attrs.getLocalName(i), attrs.getValue(i));
			} else if (RELATIONSHIPS.equals(uri)) {
				// The key always uses "r:", whatever prefix the document declared, so r:embed is
				// found under "r:embed".
				attributes.put("r:" + attrs.getLocalName(i), attrs.getValue(i));
			}
		}
	}

	@Override
	public XmlElementHandler createChild(String uri, String localName) {
		XmlElementHandler child;
		// Most branches match on the local name alone, so a solidFill in any namespace gets the
		// DrawingML handler. Only r, t, oMathPara and oMath also check the namespace.
		if ("spPr".equals(localName) || "grpSpPr".equals(localName)) {
			child = new ShapeProperties();
		} else if ("blipFill".equals(localName)) {
			child = new BlipFill();
		} else if ("xfrm".equals(localName)) {
			child = new Transform2D();
		} else if ("solidFill".equals(localName)) {
			child = new SolidFill();
		} else if ("noFill".equals(localName)) {
			child = new NoFill();
		} else if ("gradFill".equals(localName)) {
			child = new GradientFill();
		} else if ("ln".equals(localName) || "lnL".equals(localName) || "lnR".equals(localName)
				|| "lnT".equals(localName) || "lnB".equals(localName)) {
			// All five line elements share one handler class, and name records which of ln, lnL,
			// lnR, lnT or lnB it came from.
			LineProperties line = new LineProperties();
			line.name = localName;
			child = line;
		} else if ("srgbClr".equals(localName)) {
			child = new SrgbColor();
		} else if ("schemeClr".equals(localName)) {
			child = new SchemeColor();
		} else if ("sysClr".equals(localName)) {
			child = new SysColor();
		} else if ("prstClr".equals(localName)) {
			child = new PresetColor();
		} else if ("hslClr".equals(localName)) {
			child = new HslColor();
		} else if ("scrgbClr".equals(localName)) {
			child = new ScRgbColor2();
		} else if (DRAWINGML.equals(uri) && "r".equals(localName)) {
			child = new RegularTextRun();
		} else if ("rPr".equals(localName) || "defRPr".equals(localName) || "endParaRPr".equals(localName)) {
			child = new DrawingRunProperties();
		} else if (DRAWINGML.equals(uri) && "t".equals(localName)) {
			child = new TextNode();
		} else if (MATH.equals(uri) && "oMathPara".equals(localName)) {
			child = new MathPara();
		} else if (MATH.equals(uri) && "oMath".equals(localName)) {
			child = new MathContainer();
		} else {
			// Any other element becomes a named PartElement, so unknown content is kept rather
			// than skipped by the parser.
			PartElement element = new PartElement();
			element.name = localName;
			child = element;
		}
		// Every child created is recorded, so children keeps document order across all handler
		// types.
		children.add(child);
		return child;
	}

	@Override
	public void characters(char[] ch, int start, int length) {
		// SAX may split one text node over several calls, and concatenating keeps it whole. Text
		// lying between child elements is joined into the same string.
		text = text.concat(new String(ch, start, length));
	}

	/**
	 * The first child element of that name that has no handler of its own, or null.
	 */
	public PartElement child(String localName) {
		for (XmlElementHandler child : children) {
			// Only PartElement children carry a name, so children with a DrawingML or math handler
			// are never found here.
			if (child instanceof PartElement && localName.equals(((PartElement) child).name)) {
				return (PartElement) child;
			}
		}
		return null;
	}

	/**
	 * The first child handler of that class, or null.
	 */
	public <T extends XmlElementHandler> T child(Class<T> type) {
		for (XmlElementHandler child : children) {
			// isInstance also matches subclasses, so child(PartElement.class) returns the first
			// generic child.
			if (type.isInstance(child)) {
				return type.cast(child);
			}
		}
		return null;
	}
}
