/*
 * Parses a comment authors part from the package zip into a new CommentAuthorsPart, which serves
 * as the root handler of that XML.
 */
package com.lanrobex.office.powerpoint.packaging.parts.readers;

import com.lanrobex.office.powerpoint.packaging.parts.CommentAuthorsPart;

import java.io.IOException;
import java.util.zip.ZipFile;

import javax.xml.parsers.ParserConfigurationException;

import org.xml.sax.SAXException;

public class CommentAuthorsReader extends PartReader {

	public CommentAuthorsReader(ZipFile zipFile) {
		super(zipFile);
	}

	@Override
	public CommentAuthorsPart readPart(String partName) throws IOException, ParserConfigurationException, SAXException {
		// Throws FileNotFoundException when no such entry exists.
		return parse(partName, new CommentAuthorsPart());
	}
}
