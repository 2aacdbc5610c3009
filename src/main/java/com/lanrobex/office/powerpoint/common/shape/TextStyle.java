package com.lanrobex.office.powerpoint.common.shape;

import com.lanrobex.office.powerpoint.common.ColorResolver;
import com.lanrobex.office.powerpoint.common.text.layout.TextBodyLayout;
import com.lanrobex.office.powerpoint.common.text.layout.TextCaptionLayout;
import com.lanrobex.office.powerpoint.common.text.layout.TextLayoutInfo;
import com.lanrobex.office.powerpoint.model.Fill;
import com.lanrobex.office.powerpoint.model.PropertyMap;
import com.lanrobex.office.powerpoint.model.TextBodyInfo;

/**
 * A frame drawn by a renderer of its own (a chart, a diagram...): where its inner area sits
 * (properties 3001-3009), its caption, a list of labels with their layout, the fills of its
 * background and border, the style number its default fills come from, and its own colours
 * (null for the page's).
 */
public interface TextStyle extends Shape {

	PropertyMap getProperties();

	TextBodyInfo getTextBody();

	TextLayoutInfo getLayoutInfo();

	TextCaptionLayout getCaption();

	TextBodyLayout getBodyLayout();

	Fill getBackground();

	Fill getBorder();

	ColorResolver getColorResolver();
}
