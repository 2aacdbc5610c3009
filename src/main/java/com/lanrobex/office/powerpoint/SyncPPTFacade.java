package com.lanrobex.office.powerpoint;

import com.lanrobex.office.powerpoint.common.part.FontPart;
import com.lanrobex.office.powerpoint.common.part.ImagePart;
import com.lanrobex.office.powerpoint.common.part.LayoutPart;
import com.lanrobex.office.powerpoint.common.part.NotesPart;
import com.lanrobex.office.powerpoint.common.part.SlidePart;
import com.lanrobex.office.powerpoint.common.part.TableStylePart;
import com.lanrobex.office.powerpoint.common.part.TextStylePart;
import com.lanrobex.office.powerpoint.model.DocumentRoot;
import com.lanrobex.office.powerpoint.model.ModelEntry;
import com.lanrobex.office.powerpoint.media.ImageId;

/**
 * Each write to the context is made while holding context.getLock(). Facades wrapping the same
 * context therefore share one lock.
 */
public class SyncPPTFacade {

	private PPTContext context;

	private SyncPPTFacade(PPTContext context) {
		this.context = context;
	}

	public static SyncPPTFacade wrap(PPTContext context) {
		return new SyncPPTFacade(context);
	}

	/**
	 * Reads through the returned context are not guarded here, so callers take the lock
	 * themselves.
	 */
	public PPTContext getContext() {
		return context;
	}

	public void addElement(FontPart o) {
		synchronized (context.getLock()) {
			context.addFont(o);
		}
	}

	public void addNode(SlidePart o) {
		synchronized (context.getLock()) {
			context.addSlide(o);
		}
	}

	public void addDocumentRoot(DocumentRoot o) {
		synchronized (context.getLock()) {
			context.setDocumentRoot(o);
		}
	}

	public void addEntry(ModelEntry o) {
		synchronized (context.getLock()) {
			context.addEntry(o);
		}
	}

	public void addMaster(ImageId id, ImagePart o) {
		synchronized (context.getLock()) {
			context.addMaster(id, o);
		}
	}

	public void addTableStyle(ImageId id, TableStylePart o) {
		synchronized (context.getLock()) {
			context.addTableStyle(id, o);
		}
	}

	public void addTextStyle(ImageId id, TextStylePart o) {
		synchronized (context.getLock()) {
			context.addTextStyle(id, o);
		}
	}

	public void addLayout(ImageId id, LayoutPart o) {
		synchronized (context.getLock()) {
			context.addLayout(id, o);
		}
	}

	public void addNotes(ImageId id, NotesPart o) {
		synchronized (context.getLock()) {
			context.addNotes(id, o);
		}
	}

}
