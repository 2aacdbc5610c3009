/*
 * Turns an xsd:dateTime string into a Date through the JAXP DatatypeFactory.
 */
package com.lanrobex.office.powerpoint.ooxml.schema.util;

import java.util.Date;

import javax.xml.datatype.DatatypeConfigurationException;
import javax.xml.datatype.DatatypeFactory;

/**
 * Reads the xsd:dateTime values of w:date attributes, e.g. "2012-03-04T05:06:07Z".
 */
public class DateParser {

	public static Date parse(String value) {
		try {
			// A malformed string makes newXMLGregorianCalendar throw IllegalArgumentException,
			// which reaches the caller unchanged.
			return DatatypeFactory.newInstance().newXMLGregorianCalendar(value).toGregorianCalendar().getTime();
		} catch (DatatypeConfigurationException e) {
			// Only a missing DatatypeFactory implementation lands here.
			throw new IllegalStateException(e);
		}
	}
}
