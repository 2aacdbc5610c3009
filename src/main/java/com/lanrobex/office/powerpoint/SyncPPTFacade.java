/*
 * Wraps a PPTContext so that each add call holds the context's lock, letting several threads feed
 * parsed fonts, slides, entries and parts into one context. wrap builds a new facade on every
 * call, but facades over the same context share its lock, so their writes are serialized.
 */
package com.lanrobex.office.powerpoint;

import com.lanrobex.office.powerpoint.common.document.Font;
import com.lanrobex.office.powerpoint.common.document.ImagePart;
import com.lanrobex.office.powerpoint.common.document.Notes;
import com.lanrobex.office.powerpoint.common.document.Slide;
import com.lanrobex.office.powerpoint.common.document.SlideLayout;
import com.lanrobex.office.powerpoint.common.document.StylePart;
import com.lanrobex.office.powerpoint.common.document.TextStylePart;
import com.lanrobex.office.powerpoint.model.DocumentRoot;
import com.lanrobex.office.powerpoint.model.ModelEntry;
import com.lanrobex.office.powerpoint.media.ImageId;

public class SyncPPTFacade {

	private PPTContext context;

	private SyncPPTFacade(PPTContext context) {
		this.context = context;
	}

	public static SyncPPTFacade wrap(PPTContext context) {
		return new SyncPPTFacade(context);
	}

	/**
	 * Calls made directly on the returned context are not synchronized by this facade.
	 */
	public PPTContext getContext() {
		return context;
	}

	public void addElement(Font o) {
		synchronized (context.getLock()) {
			context.addFont(o);
		}
	}

	public void addNode(Slide o) {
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

	/**
	 * Image parts are registered through context.addMaster under the given id.
	 */
	public void addPart(ImageId id, ImagePart o) {
		synchronized (context.getLock()) {
			context.addMaster(id, o);
		}
	}

	public void addPart(ImageId id, StylePart o) {
		synchronized (context.getLock()) {
			context.addStylePart(id, o);
		}
	}

	public void addPart(ImageId id, TextStylePart o) {
		synchronized (context.getLock()) {
			context.addTextStylePart(id, o);
		}
	}

	public void addPart(ImageId id, SlideLayout o) {
		synchronized (context.getLock()) {
			context.addLayout(id, o);
		}
	}

	public void addPart(ImageId id, Notes o) {
		synchronized (context.getLock()) {
			context.addNotes(id, o);
		}
	}

}
