/*
 * Parses the table styles part of the package zip into a new TableStylesPart, using the lookup and
 * parse of PartReader.
 */
package com.lanrobex.office.powerpoint.packaging.parts.readers;

import com.lanrobex.office.powerpoint.packaging.parts.TableStylesPart;

import java.io.IOException;
import java.util.zip.ZipFile;

import javax.xml.parsers.ParserConfigurationException;

import org.xml.sax.SAXException;

public class TableStylesReader extends PartReader {

	public TableStylesReader(ZipFile zipFile) {
		super(zipFile);
	}

	@Override
	public TableStylesPart readPart(String partName) throws IOException, ParserConfigurationException, SAXException {
		// A name starting with "/" works the same as one without.
		return parse(partName, new TableStylesPart());
	}
}
