package com.lanrobex.office.powerpoint.format.binary.record.slide;

import com.lanrobex.office.powerpoint.binary.ppt.record.document.list.NumberedIdRef;
import com.lanrobex.office.powerpoint.format.binary.record.base.PersistedRecord;

/**
 * A slide, or a title master, with its slide atom.
 */
public class SlideContainer extends PersistedRecord {
	private static final long serialVersionUID = 1L;

	/** A slide of the first master, without notes. */
	public SlideContainer() {
		super(0x000F, 1006, null);
		addChild(new SlideAtom(NumberedIdRef.FIRST_MASTER_ID, 0));
	}

	public SlideContainer(byte[] source, int offset, int length) {
		super(source, offset, length);
	}

	public SlideAtom getSlideAtom() {
		return (SlideAtom) findChild(1007);
	}
}
