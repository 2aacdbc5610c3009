/*
 * Reads a slide part from the zip into a new SlidePart, whose element tree the parse fills.
 */
package com.lanrobex.office.powerpoint.packaging.parts.readers;

import com.lanrobex.office.powerpoint.packaging.parts.SlidePart;

import java.io.IOException;
import java.util.zip.ZipFile;

import javax.xml.parsers.ParserConfigurationException;

import org.xml.sax.SAXException;

public class SlideReader extends PartReader {

	public SlideReader(ZipFile zipFile) {
		super(zipFile);
	}

	@Override
	public SlidePart readPart(String partName) throws IOException, ParserConfigurationException, SAXException {
		// Each call parses afresh; a missing entry throws FileNotFoundException.
		return parse(partName, new SlidePart());
	}
}
