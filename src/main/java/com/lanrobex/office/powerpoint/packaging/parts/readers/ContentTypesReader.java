/*
 * Reads the content types part from the zip into a new ContentTypesPart handler tree, using
 * PartReader's lookup and parse.
 */
package com.lanrobex.office.powerpoint.packaging.parts.readers;

import com.lanrobex.office.powerpoint.packaging.parts.ContentTypesPart;

import java.io.IOException;
import java.util.zip.ZipFile;

import javax.xml.parsers.ParserConfigurationException;

import org.xml.sax.SAXException;

public class ContentTypesReader extends PartReader {

	public ContentTypesReader(ZipFile zipFile) {
		super(zipFile);
	}

	@Override
	public ContentTypesPart readPart(String partName) throws IOException, ParserConfigurationException, SAXException {
		// The caller passes the entry name; a leading "/" is accepted and dropped.
		return parse(partName, new ContentTypesPart());
	}
}
