package com.lanrobex.office.powerpoint.ooxml.schema;

import java.io.Serializable;

import org.xml.sax.Attributes;

/**
 * Base of the handlers that build a part's element tree. XmlHandlerParser hands each element to
 * the handler its parent created: first its attributes, then its children, its text and its end.
 * Every hook does nothing by default, and a handler overrides the ones it needs.
 */
public abstract class XmlElementHandler implements Serializable {

	private static final long serialVersionUID = 1L;

	/**
	 * Where XmlHandlerParser met the element among the elements of its part, counting from 1: the
	 * document order of children kept in separate lists.
	 */
	public int sequence;

	public void parseAttributes(Attributes attributes) {
	}

	public void readAttributes(Attributes attributes) {
	}

	public void applyAttributes(Attributes attributes) {
	}

	public void setAttributes(Attributes attributes) {
	}

	/**
	 * The handler of a child element in a namespace; by default the one for its local name.
	 */
	public XmlElementHandler createChild(String uri, String localName) {
		return createChild(localName);
	}

	/**
	 * The handler of a child element without a namespace.
	 */
	public XmlElementHandler createUnqualifiedChild(String localName) {
		return createChild(null, localName);
	}

	public XmlElementHandler createChild(String localName) {
		return createChildByName(localName);
	}

	/**
	 * An element this handler does not know: XmlHandlerParser skips it with its content.
	 */
	public XmlElementHandler createChildByName(String localName) {
		throw new RuntimeException("Element '" + getClass().getSimpleName() + "' sholdn't have child element '" + localName + "'!");
	}

	/**
	 * An element without a namespace matches any.
	 */
	public boolean namespaceMatches(String namespace, String uri) {
		return uri == null || uri.length() == 0 || namespace.equals(uri);
	}

	public boolean matchesNamespace(String namespace, String uri) {
		return namespaceMatches(namespace, uri);
	}

	/**
	 * Text inside the element, in as many pieces as the parser gives.
	 */
	public void characters(char[] ch, int start, int length) {
	}

	/**
	 * The element's end tag was read.
	 */
	public void endElement() {
	}
}
