/*
 * Parses one notes slide part from the package zip into a new NotesSlidePart handler tree.
 */
package com.lanrobex.office.powerpoint.packaging.parts.readers;

import com.lanrobex.office.powerpoint.packaging.parts.NotesSlidePart;

import java.io.IOException;
import java.util.zip.ZipFile;

import javax.xml.parsers.ParserConfigurationException;

import org.xml.sax.SAXException;

public class NotesSlideReader extends PartReader {

	public NotesSlideReader(ZipFile zipFile) {
		super(zipFile);
	}

	@Override
	public NotesSlidePart readPart(String partName) throws IOException, ParserConfigurationException, SAXException {
		// Call once per notes slide; nothing is cached between calls.
		return parse(partName, new NotesSlidePart());
	}
}
