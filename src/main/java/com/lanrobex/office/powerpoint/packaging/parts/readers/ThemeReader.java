/*
 * Reads a theme part from the zip, parsing its XML into a new ThemePart root handler.
 */
package com.lanrobex.office.powerpoint.packaging.parts.readers;

import com.lanrobex.office.powerpoint.packaging.parts.ThemePart;

import java.io.IOException;
import java.util.zip.ZipFile;

import javax.xml.parsers.ParserConfigurationException;

import org.xml.sax.SAXException;

public class ThemeReader extends PartReader {

	public ThemeReader(ZipFile zipFile) {
		super(zipFile);
	}

	@Override
	public ThemePart readPart(String partName) throws IOException, ParserConfigurationException, SAXException {
		// The entry stream is closed even when parsing throws.
		return parse(partName, new ThemePart());
	}
}
