package com.lanrobex.office.powerpoint.convert.loader;

import com.lanrobex.office.powerpoint.binary.ppt.record.document.NotesRef;
import com.lanrobex.office.powerpoint.binary.ppt.record.document.list.IdList;
import com.lanrobex.office.powerpoint.format.binary.file.RecordNames;
import com.lanrobex.office.powerpoint.format.binary.record.base.Record;
import com.lanrobex.office.powerpoint.format.binary.record.document.DocumentContainer;
import com.lanrobex.office.powerpoint.model.DocumentRoot;
import com.lanrobex.office.powerpoint.model.PictureEntry;
import com.lanrobex.office.powerpoint.storage.EntityManager;
import com.lanrobex.office.powerpoint.storage.EntryPath;
import com.lanrobex.office.powerpoint.storage.ShapeEntity;

import java.util.Map;

/**
 * Builds the document root from the document atom (slide size) and the slide list (first slide
 * id). The document's pictures are kept apart from the root.
 */
public class DocumentRootLoader {

	public DocumentRootLoader(Map<Integer, PictureEntry> pictures) {
	}

	/**
	 * Returns null without a document container.
	 */
	public DocumentRoot load(EntityManager source) {
		EntryPath path = new EntryPath("/", RecordNames.DOCUMENT_CONTAINER);
		Record record = source.get(path) instanceof ShapeEntity ? ((ShapeEntity) source.get(path)).getRecord() : null;
		if (!(record instanceof DocumentContainer)) {
			return null;
		}
		DocumentContainer dc = (DocumentContainer) record;
		DocumentRoot root = new DocumentRoot();
		NotesRef atom = dc.getNotesRef();
		if (atom != null) {
			root.setProperty(DocumentRoot.SLIDE_WIDTH, toEmu(atom.getSlideWidth()));
			root.setProperty(DocumentRoot.SLIDE_HEIGHT, toEmu(atom.getSlideHeight()));
		}
		IdList slides = dc.getSlideList();
		if (slides != null && slides.getEntries().length > 0) {
			root.setProperty(DocumentRoot.FIRST_SLIDE_ID, slides.getEntries()[0].getRef().getRefNum());
		}
		return root;
	}

	/**
	 * Master units, 576 an inch, in EMU, 914400 an inch.
	 */
	private static int toEmu(int masterUnits) {
		return (int) (masterUnits * 914400L / 576);
	}
}
