package com.lanrobex.office.powerpoint.drawingml.properties;

import com.lanrobex.office.powerpoint.ooxml.schema.XmlElementHandler;

import java.util.ArrayList;
import java.util.List;

import org.xml.sax.Attributes;

/**
 * Handler for a gradient fill (a:gradFill): its color stops, and either a linear direction or a
 * path kind. Absent children leave their fields null.
 */
public class GradientFill extends XmlElementHandler {
    /**
     * A color stop (a:gs): a color choice at a position in 1000ths of a percent.
     */
    public static class Stop extends ColorChoice {
        public int position;

        @Override
        public void parseAttributes(Attributes attributes) {
            position = Integer.parseInt(attributes.getValue("pos"));
        }
    }

    public String flip;
    public boolean rotateWithShape = true;
    /**
     * The stops in document order.
     */
    public List<Stop> stops = new ArrayList<Stop>();
    /**
     * The angle of a linear gradient (a:lin) in 60000ths of a degree; null without a:lin.
     */
    public Integer linearAngle;
    public boolean linearScaled;
    /**
     * The kind of a path gradient (a:path): "circle", "rect" or "shape"; null without a:path.
     */
    public String path;
    public RelativeRect fillToRect;
    public RelativeRect tileRect;

    @Override
    public void parseAttributes(Attributes attributes) {
        flip = attributes.getValue("flip");
        String value = attributes.getValue("rotWithShape");
        if (value != null) {
            rotateWithShape = "1".equals(value) || "true".equals(value);
        }
    }

    @Override
    public XmlElementHandler createChild(String childName) {
        if ("gsLst".equals(childName)) {
            return new XmlElementHandler() {
                @Override
                public XmlElementHandler createChild(String name) {
                    Stop stop = new Stop();
                    stops.add(stop);
                    return stop;
                }
            };
        } else if ("lin".equals(childName)) {
            return new XmlElementHandler() {
                @Override
                public void parseAttributes(Attributes attributes) {
                    String value = attributes.getValue("ang");
                    linearAngle = value == null ? 0 : Integer.parseInt(value);
                    value = attributes.getValue("scaled");
                    linearScaled = "1".equals(value) || "true".equals(value);
                }
            };
        } else if ("path".equals(childName)) {
            return new XmlElementHandler() {
                @Override
                public void parseAttributes(Attributes attributes) {
                    path = attributes.getValue("path");
                }

                @Override
                public XmlElementHandler createChild(String name) {
                    fillToRect = new RelativeRect();
                    return fillToRect;
                }
            };
        } else if ("tileRect".equals(childName)) {
            tileRect = new RelativeRect();
            return tileRect;
        } else {
            throw new RuntimeException("Element 'CT_GradientFillProperties' sholdn't have child element '" + childName + "'!");
        }
    }
}
