/*
 * Adds parts to a PPTContext by hand through SyncPPTFacade to check the order rules. A layout
 * needs its master added first, a slide needs its layout, and the same master id cannot be added
 * twice. Then a document root sets the first slide id, and slides must be found by that id plus
 * their position.
 */
package com.lanrobex.office.powerpoint;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.fail;

import com.lanrobex.office.powerpoint.common.document.Notes;
import com.lanrobex.office.powerpoint.common.document.Slide;
import com.lanrobex.office.powerpoint.common.document.SlideLayout;
import com.lanrobex.office.powerpoint.media.ImageId;
import com.lanrobex.office.powerpoint.media.ResourceRegistry;
import com.lanrobex.office.powerpoint.model.DocumentRoot;

import java.io.File;

import org.junit.Test;

public class PPTContextTest {

	@Test
	public void partsOutOfOrderOrTwiceAreRefusedAndSlidesAreFoundByTheirIds() {
		PPTContext context = new PPTContext(new File("deck.ppt"), null);
		SyncPPTFacade facade = SyncPPTFacade.wrap(context);
		ResourceRegistry.Value masters = context.getResourceRegistry().get(PPTContext.KEY_NOTES);
		// Both ids come in turn from the same registry value; the first one becomes the master and
		// the second the layout.
		ImageId master = masters.nextId();
		ImageId layout = masters.nextId();
		ResourceRegistry.Key layouts = ResourceRegistry.Key.create(SlideLayout.class, "master 1");

		try {
			// This layout names no master, so it is refused with IllegalStateException.
			facade.addPart(layout, new SlideLayout(context, null, null));
			fail("a layout without its master");
		} catch (IllegalStateException expected) {
		}
		try {
			facade.addNode(new Slide(context, null, null, null, 1));
			fail("a slide without its layout");
		} catch (IllegalStateException expected) {
		}
		facade.addPart(master, new Notes(context, null, layouts));
		try {
			// Adding a second part under an id already taken fails with IllegalArgumentException,
			// unlike the ordering errors.
			facade.addPart(master, new Notes(context, null, layouts));
			fail("a master added twice");
		} catch (IllegalArgumentException expected) {
		}
		// This layout names the master id that was just added, so it is accepted, and the slides
		// after it can be added.
		facade.addPart(layout, new SlideLayout(context, null, master));
		Slide first = new Slide(context, null, layout, null, 1);
		Slide second = new Slide(context, null, layout, null, 2);
		facade.addNode(first);
		facade.addNode(second);

		DocumentRoot root = new DocumentRoot();
		// With a first slide id of 256, the first slide is 256 and the second 257. 258 is past the
		// last slide and 1 is below the first, so both give null.
		root.setProperty(DocumentRoot.FIRST_SLIDE_ID, 256);
		facade.addDocumentRoot(root);
		assertEquals(2, context.getSlideCount());
		assertSame(first, context.getSlide(256));
		assertSame(second, context.getSlide(257));
		assertNull(context.getSlide(258));
		assertNull(context.getSlide(1));
		assertSame(master, context.getLayout(context.getSlide(257).getLayout()).getMaster());
	}
}
