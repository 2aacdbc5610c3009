/*
 * Parses a core properties part, whose name PackageNameResolver.getCorePropertiesPartName can
 * supply, into a new CorePropertiesPart.
 */
package com.lanrobex.office.powerpoint.packaging.parts.readers;

import com.lanrobex.office.powerpoint.packaging.parts.CorePropertiesPart;

import java.io.IOException;
import java.util.zip.ZipFile;

import javax.xml.parsers.ParserConfigurationException;

import org.xml.sax.SAXException;

public class CorePropertiesReader extends PartReader {

	public CorePropertiesReader(ZipFile zipFile) {
		super(zipFile);
	}

	@Override
	public CorePropertiesPart readPart(String partName) throws IOException, ParserConfigurationException, SAXException {
		// A null name throws NullPointerException in the entry-name step.
		return parse(partName, new CorePropertiesPart());
	}
}
