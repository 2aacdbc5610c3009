/*
 * Parses a slide master part from the package zip into a new SlideMasterPart through PartReader's
 * shared parse.
 */
package com.lanrobex.office.powerpoint.packaging.parts.readers;

import com.lanrobex.office.powerpoint.packaging.parts.SlideMasterPart;

import java.io.IOException;
import java.util.zip.ZipFile;

import javax.xml.parsers.ParserConfigurationException;

import org.xml.sax.SAXException;

public class SlideMasterReader extends PartReader {

	public SlideMasterReader(ZipFile zipFile) {
		super(zipFile);
	}

	@Override
	public SlideMasterPart readPart(String partName) throws IOException, ParserConfigurationException, SAXException {
		// For "ppt/slideMasters/x.xml", readRelationships looks in
		// "ppt/slideMasters/_rels/x.xml.rels".
		return parse(partName, new SlideMasterPart());
	}
}
