/*
 * Turns a handout master part of the zip into a new HandoutMasterPart filled by the XML parser.
 */
package com.lanrobex.office.powerpoint.packaging.parts.readers;

import com.lanrobex.office.powerpoint.packaging.parts.HandoutMasterPart;

import java.io.IOException;
import java.util.zip.ZipFile;

import javax.xml.parsers.ParserConfigurationException;

import org.xml.sax.SAXException;

public class HandoutMasterReader extends PartReader {

	public HandoutMasterReader(ZipFile zipFile) {
		super(zipFile);
	}

	@Override
	public HandoutMasterPart readPart(String partName) throws IOException, ParserConfigurationException, SAXException {
		// Missing entries throw FileNotFoundException carrying the given name.
		return parse(partName, new HandoutMasterPart());
	}
}
