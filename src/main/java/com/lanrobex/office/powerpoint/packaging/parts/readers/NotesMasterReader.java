/*
 * Reads a notes master part from the zip into a new NotesMasterPart, through the lookup and parse
 * that PartReader shares.
 */
package com.lanrobex.office.powerpoint.packaging.parts.readers;

import com.lanrobex.office.powerpoint.packaging.parts.NotesMasterPart;

import java.io.IOException;
import java.util.zip.ZipFile;

import javax.xml.parsers.ParserConfigurationException;

import org.xml.sax.SAXException;

public class NotesMasterReader extends PartReader {

	public NotesMasterReader(ZipFile zipFile) {
		super(zipFile);
	}

	@Override
	public NotesMasterPart readPart(String partName) throws IOException, ParserConfigurationException, SAXException {
		// Its relationships are read separately, with readRelationships.
		return parse(partName, new NotesMasterPart());
	}
}
