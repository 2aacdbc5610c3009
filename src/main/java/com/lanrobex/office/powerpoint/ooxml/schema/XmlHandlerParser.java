package com.lanrobex.office.powerpoint.ooxml.schema;

import java.io.IOException;
import java.io.InputStream;
import java.io.StringReader;
import java.util.ArrayDeque;
import java.util.Deque;

import javax.xml.parsers.ParserConfigurationException;
import javax.xml.parsers.SAXParserFactory;

import org.xml.sax.Attributes;
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

/**
 * Reads an XML part into a tree of handlers: the root handler takes the document element, and
 * each handler creates the handlers of its child elements. A child for which null is created, or
 * that its parent does not know (creating its handler throws), is skipped with its content.
 */
public class XmlHandlerParser extends DefaultHandler {

	private final Deque<XmlElementHandler> stack = new ArrayDeque<XmlElementHandler>();
	private final XmlElementHandler root;
	private int skipped;
	private int elements;

	private XmlHandlerParser(XmlElementHandler root) {
		this.root = root;
	}

	public static <T extends XmlElementHandler> T parse(InputStream in, T root)
			throws IOException, ParserConfigurationException, SAXException {
		SAXParserFactory factory = SAXParserFactory.newInstance();
		factory.setNamespaceAware(true);
		factory.newSAXParser().parse(in, new XmlHandlerParser(root));
		return root;
	}

	/**
	 * A DTD or external entity that a part names is read as empty, never fetched.
	 */
	@Override
	public InputSource resolveEntity(String publicId, String systemId) {
		return new InputSource(new StringReader(""));
	}

	@Override
	public void startElement(String uri, String localName, String qName, Attributes attributes) {
		if (skipped > 0) {
			skipped++;
			return;
		}
		XmlElementHandler handler;
		if (stack.isEmpty()) {
			handler = root;
		} else {
			try {
				if (uri == null || uri.length() == 0) {
					handler = stack.peek().createUnqualifiedChild(localName);
				} else {
					handler = stack.peek().createChild(uri, localName);
				}
			} catch (RuntimeException unknownChild) {
				handler = null;
			}
		}
		if (handler == null) {
			skipped = 1;
			return;
		}
		handler.sequence = ++elements;
		handler.parseAttributes(attributes);
		handler.readAttributes(attributes);
		handler.applyAttributes(attributes);
		handler.setAttributes(attributes);
		stack.push(handler);
	}

	@Override
	public void characters(char[] ch, int start, int length) {
		if (skipped == 0 && !stack.isEmpty()) {
			stack.peek().characters(ch, start, length);
		}
	}

	@Override
	public void endElement(String uri, String localName, String qName) {
		if (skipped > 0) {
			skipped--;
			return;
		}
		stack.pop().endElement();
	}
}
