/*
 * Decodes picture parts into Android bitmaps and memoizes them by image id and requested size.
 * Raster formats go through BitmapFactory, while EMF and WMF go through the metafile ImageReader,
 * and only file-backed ImagePart data is decoded. Each bitmap returned is also stored in the
 * shared BitmapCache under its image id. readImageOptions and readDensity read only headers, for
 * size and DPI.
 */
package com.lanrobex.office.powerpoint;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.BitmapFactory.Options;
import android.graphics.Rect;

import com.google.common.base.Preconditions;
import com.google.common.io.Closeables;
import com.lanrobex.office.image.BitmapCache;
import com.lanrobex.office.powerpoint.common.PictureData;
import com.lanrobex.office.powerpoint.common.document.ImagePart;
import com.lanrobex.office.powerpoint.media.ImageId;
import com.lanrobex.office.powerpoint.view.context.GraphicsContext;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Map;
import java.util.WeakHashMap;

import lib.graphics.metafile.DecodeOptions;
import lib.graphics.metafile.ImageReader;

/**
 * 加载图片并缓存。
 */
public class PictureLoader {

	/**
	 * Weak keys mean an entry may vanish once nothing else holds its CacheKey, so a miss just
	 * leads to decoding again.
	 */
	private Map<CacheKey, Bitmap> cache = new WeakHashMap<CacheKey, Bitmap>();

	/**
	 * Identifies a bitmap by image id plus target size; getBitmap stores its unscaled entry under
	 * width and height 0.
	 */
	private static class CacheKey {

		ImageId source;

		float width, height;

		private static CacheKey of(ImageId source, float width, float height) {
			CacheKey key = new CacheKey();
			key.source = source;
			key.width = width;
			key.height = height;
			return key;
		}

		@Override
		public int hashCode() {
			final int prime = 31;
			int result = 1;
			result = prime * result + Float.floatToIntBits(height);
			result = prime * result + ((source == null) ? 0 : source.hashCode());
			result = prime * result + Float.floatToIntBits(width);
			return result;
		}

		/**
		 * Floats are compared by bit pattern, so 0.0f and -0.0f are different keys and NaN matches
		 * NaN, which keeps equals consistent with hashCode.
		 */
		@Override
		public boolean equals(Object obj) {
			if (this == obj)
				return true;
			if (obj == null)
				return false;
			if (getClass() != obj.getClass())
				return false;
			CacheKey other = (CacheKey) obj;
			if (Float.floatToIntBits(height) != Float.floatToIntBits(other.height))
				return false;
			if (source == null) {
				if (other.source != null)
					return false;
			} else if (!source.equals(other.source))
				return false;
			if (Float.floatToIntBits(width) != Float.floatToIntBits(other.width))
				return false;
			return true;
		}

	}

	/**
	 * Returns null when data is not an ImagePart, the format is not handled, decoding fails or
	 * memory runs out.
	 */
	public Bitmap getBitmap(GraphicsContext gc, PictureData data, ImageId id) {
		Bitmap b = null;
		if (ImagePart.class.isInstance(data)) {
			String file = ((ImagePart) data).getFile().getAbsolutePath();
			CacheKey key = CacheKey.of(id, 0, 0);
			b = cache.get(key);
			if (b == null) {
				try {
					switch (data.getFormat()) {
					case JPG:
					case PNG:
					case BMP:
					case GIF:
					case UNKNOW:
						b = BitmapFactory.decodeFile(file);
						if (b != null) {
							cache.put(key, b);
						}
						break;
					case EMF:
					case WMF:
						if (ImagePart.class.isInstance(data)) {
							b = decodeScaled(gc, file, 0, 0);
						}
						if (b != null) {
							cache.put(key, b);
						}
						break;
					default:
						break;
					}
				} catch (OutOfMemoryError e) {
					// An out-of-memory error ends in a null result instead of reaching the caller.
					e.printStackTrace();
				}
			}
		}
		if (b != null) {
			BitmapCache.put(id, b);
		}
		return b;
	}

	/**
	 * Sizes below 1 pixel return null at once. Raster images are decoded subsampled and then
	 * stretched to exactly width by height, and metafiles are rendered at that size.
	 */
	public Bitmap getScaledBitmap(GraphicsContext gc, PictureData data, ImageId id, int width, int height) {
		if (width < 1 || height < 1) {
			return null;
		}
		CacheKey key = CacheKey.of(id, width, height);
		Bitmap b = cache.get(key);
		if (b == null) {
			if (width > 0 && height > 0) {
				try {
					switch (data.getFormat()) {
					case JPG:
					case PNG:
					case BMP:
					case GIF:
					case UNKNOW:
						if (ImagePart.class.isInstance(data)) {
							b = decodeSampled(((ImagePart) data).getFile().getAbsolutePath(), width, height);
						}
						if (b != null) {
							b = Bitmap.createScaledBitmap(b, width, height, false);
							cache.put(key, b);
						}
						break;
					case EMF:
					case WMF:
						if (ImagePart.class.isInstance(data)) {
							String file = ((ImagePart) data).getFile().getAbsolutePath();
							b = decodeScaled(gc, file, width, height);
						}
						if (b != null) {
							cache.put(key, b);
						}
						break;
					default:
						break;
					}
				} catch (OutOfMemoryError e) {
					e.printStackTrace();
				}
			}
		}
		if (b != null) {
			BitmapCache.put(id, b);
		}
		return b;
	}

	/**
	 * For metafiles the size comes from ImageReader bounds, and an I/O error gives null. Any other
	 * format must be an ImagePart, whose file is decoded for bounds only at density 96.
	 */
	public Options readImageOptions(PictureData data) {
		switch (data.getFormat()) {
		case WMF:
		case EMF:
			try {
				Options opts = new Options();
				opts.inJustDecodeBounds = true;
				InputStream in = data.openStream();
				try {
					Rect r = new ImageReader(in).bounds();
					opts.outWidth = r.right - r.left;
					opts.outHeight = r.bottom - r.top;
				} finally {
					Closeables.closeQuietly(in);
				}
				return opts;
			} catch (IOException e) {
				return null;
			}
		default:
			break;
		}
		Options opts = new Options();
		opts.inJustDecodeBounds = true;
		opts.inDensity = 96;
		BitmapFactory.decodeFile(((ImagePart) data).getFile().getAbsolutePath(), opts);
		return opts;
	}

	/**
	 * Takes the largest factor that keeps both sides above the target. A 4000 by 3000 file with a
	 * 500 by 400 target stops the loop at 8, because 4000/8 is not above 500, so 7 is used. A file
	 * no larger than its target ends with factor 1. A header without a size gives null.
	 */
	private Bitmap decodeSampled(String file, int width, int height) {
		Options opts = new Options();
		opts.inJustDecodeBounds = true;
		BitmapFactory.decodeFile(file, opts);
		if (opts.outHeight <= 0 || opts.outWidth <= 0) {
			return null;
		}
		opts.inJustDecodeBounds = false;
		opts.inSampleSize = 2;
		while (opts.outWidth / opts.inSampleSize > width && opts.outHeight / opts.inSampleSize > height) {
			opts.inSampleSize++;
		}
		opts.inSampleSize--;
		return BitmapFactory.decodeFile(file, opts);
	}

	/**
	 * Any exception gives null, and the stream is closed in both cases.
	 */
	private Bitmap decodeScaled(GraphicsContext gc, String file, int width, int height) {
		InputStream in = null;
		try {
			in = new FileInputStream(new File(file));
			Options opts = new Options();
			ImageReader reader = new ImageReader(in);
			return reader.decode(width, height, new DecodeOptions(opts, gc.getRenderSettings()));
		} catch (Exception e) {
			// nothing to do
		} finally {
			Closeables.closeQuietly(in);
		}
		return null;
	}

	public void clear() {
		cache.clear();
	}

	/**
	 * For a JPEG, bytes 6 to 9 must read JFIF; the two big-endian 16-bit densities then follow
	 * after four more bytes. Any other JPEG gives 72 by 72. Other formats, read errors and
	 * densities that are not positive give 96 by 96.
	 */
	public int[] readDensity(PictureData data) {
		switch (data.getFormat()) {
		case JPG:
			try {
				InputStream in = data.openStream();
				in.skip(6);
				if (in.read() != 'J') {
					in.close();
					return new int[] { 72, 72 };
				}
				if (in.read() != 'F') {
					in.close();
					return new int[] { 72, 72 };
				}
				if (in.read() != 'I') {
					in.close();
					return new int[] { 72, 72 };
				}
				if (in.read() != 'F') {
					in.close();
					return new int[] { 72, 72 };
				}
				in.skip(4);
				// At end of stream each read() returns -1, so the value here is -1, which the
				// checks below reject, and the 96 default applies.
				int w = (in.read() << 8) | (in.read());
				int h = (in.read() << 8) | (in.read());
				in.close();
				Preconditions.checkArgument(w > 0);
				Preconditions.checkArgument(h > 0);
				return new int[] { w, h };
			} catch (Exception e) {
			}
			break;
		default:
			break;
		}
		return new int[] { 96, 96 };
	}
}
