package com.lanrobex.office.powerpoint.wordml.content;

import com.lanrobex.office.powerpoint.ooxml.schema.XmlElementHandler;

import java.util.ArrayList;
import java.util.List;

/**
 * The document-wide footnote or endnote properties (CT_FtnDocProps, CT_EdnDocProps): those of
 * FootnotePropertiesBase, plus the special notes (separators) by id.
 */
public class FootnoteProperties extends FootnotePropertiesBase {
    public List<FootnoteEndnoteSeparatorRef> separators = new ArrayList<FootnoteEndnoteSeparatorRef>();

    @Override
    public XmlElementHandler createChild(java.lang.String tName) {
        if ("footnote".equals(tName) || "endnote".equals(tName)) {
            FootnoteEndnoteSeparatorRef ref = new FootnoteEndnoteSeparatorRef();
            separators.add(ref);
            return ref;
        }
        return super.createChild(tName);
    }
}
