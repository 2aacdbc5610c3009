package com.lanrobex.sdk.word.demo.office.word.model.parts;

import com.lanrobex.sdk.word.demo.office.word.render.elements.DocumentElement;

import java.util.List;

/**
 * Gives a page the content it lays out besides the body: its section's header and footer.
 */
public interface LayoutSource {
	List<DocumentElement> getHeader(int section);

	List<DocumentElement> getFooter(int section);
}
