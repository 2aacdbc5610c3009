/*
 * Builds the same red-over-blue picture four ways: a BMP file, its bare DIB with no file header,
 * and a PNG and a JPEG compressed by Android. Each must decode with ImageDecoder.decodeBitmap to a
 * bitmap of the right size whose top-left pixel is red and bottom-right pixel is blue. A tolerance
 * of 8 per channel allows for JPEG loss.
 */
package com.lanrobex.office.image;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.graphics.Bitmap;
import android.graphics.Color;

import java.io.ByteArrayOutputStream;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ImageDecoderTest {

	/** A headerless 24-bit 2x2 picture, red over blue: rows bottom first, pixels blue-green-red. */
	private static byte[] dib() {
		// The buffer holds a 40-byte info header and 16 pixel bytes: each row is 2 × 3 = 6 bytes,
		// padded to 8 (a multiple of 4), and there are 2 rows.
		ByteBuffer b = ByteBuffer.allocate(40 + 16).order(ByteOrder.LITTLE_ENDIAN);
		// Size 40, width 2, height 2 (positive, so rows are stored bottom first), 1 plane, 24
		// bits, no compression and 16 image bytes, then resolution and two zero palette counts.
		b.putInt(40).putInt(2).putInt(2).putShort((short) 1).putShort((short) 24).putInt(0).putInt(16)
				.putInt(2835).putInt(2835).putInt(0).putInt(0);
		// The first stored row is the bottom one: two blue pixels, each with blue as its first
		// byte, then two pad bytes.
		b.put(new byte[] { (byte) 255, 0, 0, (byte) 255, 0, 0, 0, 0 });
		// The top row: two red pixels, each with red as its third byte.
		b.put(new byte[] { 0, 0, (byte) 255, 0, 0, (byte) 255, 0, 0 });
		return b.array();
	}

	private static byte[] bmp() {
		byte[] dib = dib();
		ByteBuffer b = ByteBuffer.allocate(14 + dib.length).order(ByteOrder.LITTLE_ENDIAN);
		// The 14-byte file header: the "BM" signature, the total size, two reserved zero shorts
		// written as one int, and the pixel offset 14 + 40 = 54.
		b.put((byte) 'B').put((byte) 'M').putInt(14 + dib.length).putInt(0).putInt(14 + 40).put(dib);
		return b.array();
	}

	private static byte[] compressed(Bitmap.CompressFormat format) {
		Bitmap source = Bitmap.createBitmap(16, 16, Bitmap.Config.ARGB_8888);
		for (int y = 0; y < 16; y++) {
			for (int x = 0; x < 16; x++) {
				// Rows 0 to 7 are red and rows 8 to 15 blue, so pixel (0, 0) is red and pixel (15,
				// 15) is blue.
				source.setPixel(x, y, y < 8 ? Color.RED : Color.BLUE);
			}
		}
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		source.compress(format, 100, out);
		return out.toByteArray();
	}

	@Test
	public void decodesBmpDibPngAndJpegBytes() {
		String[] kinds = { "BMP", "DIB", "PNG", "JPEG" };
		byte[][] images = { bmp(), dib(), compressed(Bitmap.CompressFormat.PNG),
				compressed(Bitmap.CompressFormat.JPEG) };
		for (int i = 0; i < images.length; i++) {
			Bitmap bitmap = ImageDecoder.decodeBitmap(images[i]);
			assertNotNull(kinds[i], bitmap);
			// The first two images (BMP and DIB) are 2x2; the compressed ones are 16x16.
			int size = i < 2 ? 2 : 16;
			assertEquals(size, bitmap.getWidth());
			assertEquals(size, bitmap.getHeight());
			int top = bitmap.getPixel(0, 0);
			int bottom = bitmap.getPixel(size - 1, size - 1);
			assertEquals(255, Color.red(top), 8);
			assertEquals(0, Color.blue(top), 8);
			assertEquals(255, Color.blue(bottom), 8);
			assertEquals(0, Color.red(bottom), 8);
		}
	}
}
