/*
 * Reads a chart part from the zip; each call fills a new ChartPart, so repeated reads give
 * separate trees.
 */
package com.lanrobex.office.powerpoint.packaging.parts.readers;

import com.lanrobex.office.powerpoint.packaging.parts.ChartPart;

import java.io.IOException;
import java.util.zip.ZipFile;

import javax.xml.parsers.ParserConfigurationException;

import org.xml.sax.SAXException;

public class ChartReader extends PartReader {

	public ChartReader(ZipFile zipFile) {
		super(zipFile);
	}

	@Override
	public ChartPart readPart(String partName) throws IOException, ParserConfigurationException, SAXException {
		// The name may begin with "/", which parse drops.
		return parse(partName, new ChartPart());
	}
}
