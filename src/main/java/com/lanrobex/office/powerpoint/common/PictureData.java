/*
 * Serializable image source: openStream supplies the bytes and getFormat names their ImageFormat.
 */
package com.lanrobex.office.powerpoint.common;

import java.io.FileNotFoundException;
import java.io.InputStream;
import java.io.Serializable;

public interface PictureData extends Serializable {
	
	InputStream openStream() throws FileNotFoundException;

	ImageFormat getFormat();

}
