package com.lanrobex.sdk.word.demo.office.query;

import com.lanrobex.sdk.word.demo.office.word.render.elements.DocumentElement;

/**
 * Chooses the laid-out elements a search finds: every one.
 */
public class ElementSelector {
	public boolean select(DocumentElement element) {
		return true;
	}
}
