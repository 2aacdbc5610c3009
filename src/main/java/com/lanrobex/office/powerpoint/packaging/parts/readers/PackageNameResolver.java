/*
 * Reads the package's root relationships and turns them into zip entry names for the package-level
 * parts. readRootRelationships parses "_rels/.rels" into a PackageRelationships; each getter then
 * hands that list to findTarget with one relationship type URI. findTarget takes the first entry
 * of that type and drops a leading "/" so the name can go straight to a zip lookup, or gives null
 * when no entry has the type.
 */
package com.lanrobex.office.powerpoint.packaging.parts.readers;

import com.lanrobex.office.powerpoint.packaging.parts.PackageRelationships;
import com.lanrobex.office.powerpoint.packaging.parts.RecordSource;
import com.lanrobex.office.powerpoint.packaging.parts.relationships.RelationshipEntry;

import java.io.IOException;
import java.util.zip.ZipFile;

import javax.xml.parsers.ParserConfigurationException;

import org.xml.sax.SAXException;

/**
 * Finds the package-level parts through the package's root relationships ("_rels/.rels"). Names
 * are returned as zip entry names, without a leading "/".
 */
public class PackageNameResolver extends PartReader {
	/**
	 * Compared exactly, case included, with each entry's Type attribute.
	 */
	private static final String officeDocumentRelType = "http://schemas.openxmlformats.org/officeDocument/2006/relationships/officeDocument";
	private static final String corePropertiesRelType = "http://schemas.openxmlformats.org/package/2006/relationships/metadata/core-properties";
	private static final String thumbnailRelType = "http://schemas.openxmlformats.org/package/2006/relationships/metadata/thumbnail";
	private static final String appPropertiesRelType = "http://schemas.openxmlformats.org/officeDocument/2006/relationships/extended-properties";

	public PackageNameResolver(ZipFile zipFile) {
		super(zipFile);
	}

	@Override
	public RecordSource readPart(String partName) throws IOException, ParserConfigurationException, SAXException {
		return parse(partName, new PackageRelationships());
	}

	/**
	 * Throws FileNotFoundException when the zip has no "_rels/.rels" entry.
	 */
	public RecordSource readRootRelationships() throws IOException, ParserConfigurationException, SAXException {
		return readPart("_rels/.rels");
	}

	/**
	 * Null when no relationship has the office document type.
	 */
	public String getPresentationPartName(PackageRelationships relationships) {
		return findTarget(relationships, officeDocumentRelType);
	}

	/**
	 * Also null when absent; findTarget treats every type alike.
	 */
	public String getCorePropertiesPartName(PackageRelationships relationships) {
		return findTarget(relationships, corePropertiesRelType);
	}

	/**
	 * Null when the package has no thumbnail.
	 */
	public String getThumbnailPartName(PackageRelationships relationships) {
		return findTarget(relationships, thumbnailRelType);
	}

	/**
	 * Null when the package has no application properties.
	 */
	public String getAppPropertiesPartName(PackageRelationships relationships) {
		return findTarget(relationships, appPropertiesRelType);
	}

	/**
	 * The first match wins, so a duplicate type later in the list is ignored; a target
	 * "/ppt/presentation.xml" comes back as "ppt/presentation.xml", and one without "/" is
	 * returned unchanged.
	 */
	private static String findTarget(PackageRelationships relationships, String type) {
		for (RelationshipEntry entry : relationships.getContent().relationships) {
			if (type.equals(entry.type)) {
				return entry.target.startsWith("/") ? entry.target.substring(1) : entry.target;
			}
		}
		// Reached for an empty list as well as for one with no entry of the type.
		return null;
	}
}
