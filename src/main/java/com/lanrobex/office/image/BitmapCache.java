package com.lanrobex.office.image;

import android.graphics.Bitmap;

import com.lanrobex.office.powerpoint.media.ImageId;

import java.util.Map;
import java.util.WeakHashMap;

/**
 * The pictures of the open presentation decoded at full size, by id, while memory allows.
 */
public final class BitmapCache {

	private static final Map<ImageId, Bitmap> BITMAPS = new WeakHashMap<ImageId, Bitmap>();

	private BitmapCache() {
	}

	public static synchronized void put(ImageId id, Bitmap bitmap) {
		BITMAPS.put(id, bitmap);
	}

	public static synchronized Bitmap get(ImageId id) {
		return BITMAPS.get(id);
	}
}
