/*
 * A new main master holds only a slide atom with master and notes ids 0, and the other constructor
 * reads one from the stream.
 */
package com.lanrobex.office.powerpoint.format.binary.record.slide;

import com.lanrobex.office.powerpoint.format.binary.record.base.PersistedRecord;

/**
 * A main master.
 */
public class MainMasterContainer extends PersistedRecord {
	private static final long serialVersionUID = 1L;

	public MainMasterContainer() {
		super(0x000F, 1016, null);
		addChild(new SlideAtom(0, 0));
	}

	public MainMasterContainer(byte[] source, int offset, int length) {
		super(source, offset, length);
	}
}
