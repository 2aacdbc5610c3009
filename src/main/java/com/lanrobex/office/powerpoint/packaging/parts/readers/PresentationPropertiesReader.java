/*
 * Reads the presentation properties part from the zip into a new PresentationPropertiesPart, which
 * acts as the root handler of its XML.
 */
package com.lanrobex.office.powerpoint.packaging.parts.readers;

import com.lanrobex.office.powerpoint.packaging.parts.PresentationPropertiesPart;

import java.io.IOException;
import java.util.zip.ZipFile;

import javax.xml.parsers.ParserConfigurationException;

import org.xml.sax.SAXException;

public class PresentationPropertiesReader extends PartReader {

	public PresentationPropertiesReader(ZipFile zipFile) {
		super(zipFile);
	}

	@Override
	public PresentationPropertiesPart readPart(String partName) throws IOException, ParserConfigurationException, SAXException {
		// A missing entry throws FileNotFoundException; malformed XML throws SAXException.
		return parse(partName, new PresentationPropertiesPart());
	}
}
