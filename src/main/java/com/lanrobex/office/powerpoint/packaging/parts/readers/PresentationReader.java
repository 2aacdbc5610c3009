/*
 * Parses the presentation part, whose name getPresentationPartName returns, into a new
 * PresentationPart holding its element tree.
 */
package com.lanrobex.office.powerpoint.packaging.parts.readers;

import com.lanrobex.office.powerpoint.packaging.parts.PresentationPart;

import java.io.IOException;
import java.util.zip.ZipFile;

import javax.xml.parsers.ParserConfigurationException;

import org.xml.sax.SAXException;

public class PresentationReader extends PartReader {

	public PresentationReader(ZipFile zipFile) {
		super(zipFile);
	}

	@Override
	public PresentationPart readPart(String partName) throws IOException, ParserConfigurationException, SAXException {
		// The name may carry a leading "/"; parse strips it before the zip lookup.
		return parse(partName, new PresentationPart());
	}
}
