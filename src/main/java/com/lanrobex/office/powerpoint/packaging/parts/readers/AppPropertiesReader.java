/*
 * Reads an application properties part out of the package zip, parsing its XML into a new
 * AppPropertiesPart through the shared parse step.
 */
package com.lanrobex.office.powerpoint.packaging.parts.readers;

import com.lanrobex.office.powerpoint.packaging.parts.AppPropertiesPart;

import java.io.IOException;
import java.util.zip.ZipFile;

import javax.xml.parsers.ParserConfigurationException;

import org.xml.sax.SAXException;

public class AppPropertiesReader extends PartReader {

	public AppPropertiesReader(ZipFile zipFile) {
		super(zipFile);
	}

	@Override
	public AppPropertiesPart readPart(String partName) throws IOException, ParserConfigurationException, SAXException {
		// A missing entry throws FileNotFoundException before any parsing.
		return parse(partName, new AppPropertiesPart());
	}
}
