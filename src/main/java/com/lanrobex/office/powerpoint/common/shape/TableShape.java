package com.lanrobex.office.powerpoint.common.shape;

import com.lanrobex.office.powerpoint.common.document.RowSource;
import com.lanrobex.office.powerpoint.common.document.SlideSource;
import com.lanrobex.office.powerpoint.common.document.TableSource;
import com.lanrobex.office.powerpoint.common.document.TextSource;
import com.lanrobex.office.powerpoint.model.PropertyMap;

/**
 * A table: its text, in which each cell, row and the table are spans, the table's own
 * properties, and each kind of span for logging.
 */
public interface TableShape extends Shape, TextSource, TableSource, RowSource, SlideSource {

	PropertyMap getTableProperties();

	Object getCellTree();

	Object getContentTree();

	Object getRowTree();

	Object getSpanTree();

	Object getParagraphTree();
}
