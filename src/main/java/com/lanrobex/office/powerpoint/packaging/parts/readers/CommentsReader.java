/*
 * Loads one comments part from the zip into a new CommentsPart; the inherited readRelationships
 * finds its relationships beside it.
 */
package com.lanrobex.office.powerpoint.packaging.parts.readers;

import com.lanrobex.office.powerpoint.packaging.parts.CommentsPart;

import java.io.IOException;
import java.util.zip.ZipFile;

import javax.xml.parsers.ParserConfigurationException;

import org.xml.sax.SAXException;

public class CommentsReader extends PartReader {

	public CommentsReader(ZipFile zipFile) {
		super(zipFile);
	}

	@Override
	public CommentsPart readPart(String partName) throws IOException, ParserConfigurationException, SAXException {
		// XML that fails to parse surfaces as SAXException.
		return parse(partName, new CommentsPart());
	}
}
