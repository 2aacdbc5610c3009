/*
 * Invocation handler that forwards each call on a proxy to the SAX Attributes object held here,
 * rewriting only the single-String form of getValue.
 */
package com.lanrobex.office.powerpoint.storage;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import org.xml.sax.Attributes;

public class AttributesProxy implements InvocationHandler {

	private Attributes attributes;

	public void setAttributes(Attributes attributes) {
		this.attributes = attributes;
	}

	@Override
	public Object invoke(Object proxy, Method method, Object[] args) throws IllegalAccessException, NoSuchMethodException, InvocationTargetException {
		// A getValue call with one String argument is answered by getValue(uri, localName) with an
		// empty namespace URI. For example, getValue("id") finds the attribute whose local name is
		// "id" and which has no namespace.
		if (method.getName().equals("getValue")) {
			if (args.length == 1 && String.class.isInstance(args[0])) {
				Method method2 = Attributes.class.getDeclaredMethod("getValue", String.class, String.class);
				if (method2 != null) {
					return method2.invoke(attributes, "", args[0]);
				}

			}
		}
		// Every other call goes to the same method on the current attributes, so setAttributes
		// must run before the proxy is used.
		return method.invoke(attributes, args);
	}
}
