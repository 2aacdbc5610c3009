/*
 * Checks how EntryPath resolves and normalises package paths. A relative target resolves against
 * the directory of its parent entry, and an absolute target replaces it. A path with no leading
 * slash gains one, and '.' and '..' segments are folded away.
 */
package com.lanrobex.office.powerpoint.storage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import org.junit.Test;

public class EntryPathTest {

	@Test
	public void resolvesRelativeSegmentsAgainstTheParentsDirectory() {
		assertEquals("/ppt/media/image1.png", new EntryPath("/ppt/slides/slide1.xml", "../media/image1.png").getBasePath());
		assertEquals("/ppt/slides/slide2.xml", new EntryPath("/ppt/slides/slide1.xml", "./slide2.xml").getBasePath());
		assertEquals("/docProps/app.xml", new EntryPath("/ppt/slides/slide1.xml", "/docProps/app.xml").getBasePath());
		assertEquals("/ppt/presentation.xml", new EntryPath("ppt/presentation.xml").getBasePath());
		assertEquals("presentation.xml", new EntryPath("ppt/presentation.xml").getName());
	}

	@Test
	public void indexedNamesAreUniqueButShareTheBasePath() {
		EntryPath first = new EntryPath("/ppt/embeddings", "oleObject.bin", 1);
		EntryPath second = new EntryPath("/ppt/embeddings", "oleObject.bin", 2);
		// The first argument is treated as a parent entry, so its last segment is dropped and the
		// name resolves in /ppt; the index 2 is appended after an underscore.
		assertEquals("/ppt/oleObject.bin_2", second.getUniquePath());
		assertEquals(first.getBasePath(), second.getBasePath());
		// Entries that share a base path but have different indexes are not equal, while paths
		// that normalise to the same text are equal.
		assertFalse(first.equals(second));
		assertEquals(new EntryPath("/a/b"), new EntryPath("/a/./c/../b"));
	}
}
