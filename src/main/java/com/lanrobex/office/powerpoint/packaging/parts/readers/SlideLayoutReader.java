/*
 * Reads one slide layout part from the zip into a new SlideLayoutPart, its element tree filled by
 * the XML parser.
 */
package com.lanrobex.office.powerpoint.packaging.parts.readers;

import com.lanrobex.office.powerpoint.packaging.parts.SlideLayoutPart;

import java.io.IOException;
import java.util.zip.ZipFile;

import javax.xml.parsers.ParserConfigurationException;

import org.xml.sax.SAXException;

public class SlideLayoutReader extends PartReader {

	public SlideLayoutReader(ZipFile zipFile) {
		super(zipFile);
	}

	@Override
	public SlideLayoutPart readPart(String partName) throws IOException, ParserConfigurationException, SAXException {
		// Throws FileNotFoundException when the zip lacks the entry.
		return parse(partName, new SlideLayoutPart());
	}
}
