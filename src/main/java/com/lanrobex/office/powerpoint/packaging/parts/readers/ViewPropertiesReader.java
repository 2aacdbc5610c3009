/*
 * Loads the view properties part from the package zip into a new ViewPropertiesPart, parsed
 * through PartReader.
 */
package com.lanrobex.office.powerpoint.packaging.parts.readers;

import com.lanrobex.office.powerpoint.packaging.parts.ViewPropertiesPart;

import java.io.IOException;
import java.util.zip.ZipFile;

import javax.xml.parsers.ParserConfigurationException;

import org.xml.sax.SAXException;

public class ViewPropertiesReader extends PartReader {

	public ViewPropertiesReader(ZipFile zipFile) {
		super(zipFile);
	}

	@Override
	public ViewPropertiesPart readPart(String partName) throws IOException, ParserConfigurationException, SAXException {
		// Throws FileNotFoundException if absent, whereas readRelationships returns null for a
		// missing file.
		return parse(partName, new ViewPropertiesPart());
	}
}
