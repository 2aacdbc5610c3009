package com.lanrobex.office.powerpoint.format.binary.record.document;

import com.lanrobex.office.powerpoint.binary.ppt.record.document.NotesRef;
import com.lanrobex.office.powerpoint.binary.ppt.record.document.list.IdList;
import com.lanrobex.office.powerpoint.binary.ppt.record.document.list.NumberedIdRef;
import com.lanrobex.office.powerpoint.format.binary.record.base.PersistedRecord;
import com.lanrobex.office.powerpoint.format.binary.record.document.sound.SoundCollection;

/**
 * The document container: the document atom and the lists of masters, slides and notes.
 */
public class DocumentContainer extends PersistedRecord {
	private static final long serialVersionUID = 1L;

	private static final int SLIDE_LIST = 4080;

	/**
	 * The container of a new document: one main master under persist id 2 and one slide under
	 * persist id 3.
	 */
	public DocumentContainer() {
		super(0x000F, 1000, null);
		addChild(new NotesRef());
		addChild(new IdList(1, new NumberedIdRef(2, NumberedIdRef.FIRST_MASTER_ID)));
		addChild(new IdList(0, new NumberedIdRef(3, NumberedIdRef.FIRST_SLIDE_ID)));
	}

	public DocumentContainer(byte[] source, int offset, int length) {
		super(source, offset, length);
	}

	public IdList getSlideList() {
		return (IdList) findChild(SLIDE_LIST, 0);
	}

	public IdList getMasterList() {
		return (IdList) findChild(SLIDE_LIST, 1);
	}

	public IdList getNotesList() {
		return (IdList) findChild(SLIDE_LIST, 2);
	}

	public NotesRef getNotesRef() {
		return (NotesRef) findChild(1001);
	}

	public SoundCollection getSoundCollection() {
		return (SoundCollection) findChild(2020);
	}
}
