/*
 * Converts a main master into a Notes object. It registers the key for the master's layouts and
 * fills a fresh root with the master's shapes and background through SlideLoader. It then collects
 * three text styles: slots 0 and 1 from the master's own style atoms, and slot 2 from a style atom
 * among the environment records. All three are set on the result at the end, and a slot with no
 * matching atom stays null.
 */
package com.lanrobex.office.powerpoint.convert.loader;

import com.lanrobex.office.powerpoint.PPTContext;
import com.lanrobex.office.powerpoint.common.document.Notes;
import com.lanrobex.office.powerpoint.common.document.SlideLayout;
import com.lanrobex.office.powerpoint.common.shape.RootShape;
import com.lanrobex.office.powerpoint.format.binary.record.base.Record;
import com.lanrobex.office.powerpoint.media.ImageId;
import com.lanrobex.office.powerpoint.media.ResourceRegistry;
import com.lanrobex.office.powerpoint.model.PictureEntry;
import com.lanrobex.office.powerpoint.model.style.TextStyle;
import com.lanrobex.office.powerpoint.storage.EntityManager;

import java.util.Map;

import org.apache.poi.hslf.record.MainMaster;
import org.apache.poi.hslf.record.SheetContainer;
import org.apache.poi.hslf.record.SlideListWithText;
import org.apache.poi.hslf.record.TxMasterStyleAtom;

/**
 * Builds a slide master from its main master container, with the id source of its layouts: its
 * shapes and background as SlideLoader converts them, and the text styles of its title and body
 * text and of the document's other text.
 */
public class SlideMasterLoader {

	/**
	 * Record type passed to MediaLoader.children when searching for the document-wide style atom.
	 */
	private static final int ENVIRONMENT = 1010;
	private static final int TX_MASTER_STYLE = 4003;

	private final int persistId;
	private final PPTContext context;
	private final LoaderKind.Kind kind;
	private final Map<Integer, ImageId> images;
	private final EntityManager source;

	public SlideMasterLoader(int persistId, PPTContext context, Map<Integer, ImageId> images,
			Map<Integer, PictureEntry> pictures, EntityManager source, LoaderKind.Kind kind) {
		this.persistId = persistId;
		this.context = context;
		this.kind = kind;
		this.images = images;
		this.source = source;
	}

	public Notes load() {
		ResourceRegistry.Key layouts = ResourceRegistry.Key.create(SlideLayout.class, kind + "_" + persistId);
		context.getResourceRegistry().register(layouts, new ResourceRegistry.Value(1L));
		RootShape root = kind.newRoot(context, persistId);
		SlideLoader shapes = new SlideLoader(persistId, null, null, context, images, source, kind, 0);
		// The MASTER text list gives the placeholder text. The returned container is null when
		// nothing is stored under the persist id, and then no master styles are read below.
		SheetContainer master = shapes.addShapes(root, SlideListWithText.MASTER);
		Notes notes = new Notes(context, root, layouts);
		TextStyle[] styles = new TextStyle[3];
		for (TxMasterStyleAtom atom : master instanceof MainMaster ? ((MainMaster) master).getTxMasterStyleAtoms()
				: new TxMasterStyleAtom[0]) {
			// Types below 2 index the slots directly, leaving slot 2 for the environment's atom; a
			// later atom of the same type replaces an earlier one.
			if (atom.getTextType() < 2) {
				styles[atom.getTextType()] = shapes.textStyle(atom);
			}
		}
		// Every record of type TX_MASTER_STYLE found here overwrites slot 2, so the last one wins.
		for (Record record : MediaLoader.children(source, ENVIRONMENT)) {
			if (record.getType() == TX_MASTER_STYLE) {
				styles[2] = shapes.textStyle((TxMasterStyleAtom) SlideLoader.poi(record));
			}
		}
		notes.setTextStyles(styles[0], styles[1], styles[2]);
		return notes;
	}
}
