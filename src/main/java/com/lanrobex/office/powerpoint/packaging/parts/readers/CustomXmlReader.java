/*
 * Reads a custom XML part from the package zip, parsing it into a new CustomXmlPart root handler.
 */
package com.lanrobex.office.powerpoint.packaging.parts.readers;

import com.lanrobex.office.powerpoint.packaging.parts.CustomXmlPart;

import java.io.IOException;
import java.util.zip.ZipFile;

import javax.xml.parsers.ParserConfigurationException;

import org.xml.sax.SAXException;

public class CustomXmlReader extends PartReader {

	public CustomXmlReader(ZipFile zipFile) {
		super(zipFile);
	}

	@Override
	public CustomXmlPart readPart(String partName) throws IOException, ParserConfigurationException, SAXException {
		// Each call opens and closes its own entry stream, so the same part can be read again.
		return parse(partName, new CustomXmlPart());
	}
}
