package com.lanrobex.office.powerpoint.packaging.parts.readers;

import com.lanrobex.office.powerpoint.ooxml.schema.XmlElementHandler;
import com.lanrobex.office.powerpoint.ooxml.schema.XmlHandlerParser;
import com.lanrobex.office.powerpoint.packaging.parts.PackageRelationships;
import com.lanrobex.office.powerpoint.packaging.parts.RecordSource;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

import javax.xml.parsers.ParserConfigurationException;

import org.xml.sax.SAXException;

/**
 * Reads parts of one kind from the package's zip into their handler trees. Part names are zip
 * entry names; a leading "/" is dropped.
 */
public abstract class PartReader {

	protected final ZipFile zipFile;

	protected PartReader(ZipFile zipFile) {
		this.zipFile = zipFile;
	}

	public abstract RecordSource readPart(String partName) throws IOException, ParserConfigurationException, SAXException;

	/**
	 * The relationships of the part, from the "_rels" folder beside it; null when it has none.
	 */
	public RecordSource readRelationships(String partName) throws IOException, ParserConfigurationException, SAXException {
		String name = entryName(partName);
		int slash = name.lastIndexOf('/');
		String relationships = name.substring(0, slash + 1) + "_rels/" + name.substring(slash + 1) + ".rels";
		if (zipFile.getEntry(relationships) == null) {
			return null;
		}
		return parse(relationships, new PackageRelationships());
	}

	/**
	 * Parses the entry into the root handler; throws FileNotFoundException when there is no such
	 * entry.
	 */
	protected <T extends XmlElementHandler> T parse(String partName, T root) throws IOException, ParserConfigurationException, SAXException {
		ZipEntry entry = zipFile.getEntry(entryName(partName));
		if (entry == null) {
			throw new FileNotFoundException(partName);
		}
		InputStream in = zipFile.getInputStream(entry);
		try {
			return XmlHandlerParser.parse(in, root);
		} finally {
			in.close();
		}
	}

	private static String entryName(String partName) {
		return partName.startsWith("/") ? partName.substring(1) : partName;
	}
}
