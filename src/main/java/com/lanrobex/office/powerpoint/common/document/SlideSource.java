package com.lanrobex.office.powerpoint.common.document;

import java.util.List;

/**
 * A text seen as a list with one entry per position.
 */
public interface SlideSource {

	List<?> getSlides();
}
