/*
 * Collects the camera, light rig, backdrop and extension list children of a 3D scene element into
 * fields, ignoring attributes.
 */
package com.lanrobex.office.powerpoint.drawingml.properties;

import com.lanrobex.office.powerpoint.ooxml.schema.XmlElementHandler;

import org.xml.sax.Attributes;

public class Scene3D extends XmlElementHandler {
    public Camera camera;
    public LightRig lightRig;
    public Backdrop backdrop;
    public ExtensionList extensionList;

    @Override
    public void parseAttributes(Attributes attributes) {
    }

    @Override
    public XmlElementHandler createChild(String childName) {
        // Each recognized child gets a new handler stored in its field; a second child of the same
        // name replaces the first, an absent one leaves null, and other names throw.
        if ("camera".equals(childName)) {
            camera = new Camera();
            return camera;
        } else if ("lightRig".equals(childName)) {
            lightRig = new LightRig();
            return lightRig;
        } else if ("backdrop".equals(childName)) {
            backdrop = new Backdrop();
            return backdrop;
        } else if ("extLst".equals(childName)) {
            extensionList = new ExtensionList();
            return extensionList;
        } else {
            throw new RuntimeException("Element 'CT_Scene3D' sholdn't have child element '" + childName + "'!");
        }
    }
}
