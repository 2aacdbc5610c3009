package com.lanrobex.office.image;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.lanrobex.office.powerpoint.format.binary.util.LittleEndian;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.InputStream;

public class ImageDecoder {
    public static Bitmap decodeBitmap(byte[] bytes) {
        // BitmapFactory returns null when the data cannot be decoded.
        return BitmapFactory.decodeStream(asStream(bytes));
    }

    /**
     * Analyse a byte array and converts it to an input stream readable by
     * Android.
     *
     * @param imageBytes the byte array to analyse
     * @param start      the offset in byte array to start with
     * @param length     the amount of bytes to read
     * @return a stream over the image data, with a BMP file header prepended for headerless DIB data
     */
    private static InputStream toImageStream(byte[] imageBytes, int start, int length) {
        // Check for the 'BM' header of a BMP file
        if (length > 2 && imageBytes[start] == 0x42 && imageBytes[start + 1] == 0x4D) {
            // length > 2 keeps both signature reads inside the data.
            return new ByteArrayInputStream(imageBytes, start, length);
        }
        // Check for the "JFIF\0" marker of a JPEG file
        if (length > 10 && imageBytes[start + 6] == 0x4A && imageBytes[start + 7] == 0x46 && imageBytes[start + 8] == 0x49 && imageBytes[start + 9] == 0x46 && imageBytes[start + 10] == 0x00) {
            // The JFIF marker sits at offsets 6–10, after the JPEG start and APP0 marker and
            // length fields.
            return new ByteArrayInputStream(imageBytes, start, length);
        }
        // Check the first 8 bytes for the PNG signature
        if (length > 10 && imageBytes[start] == (byte) 0x89 && imageBytes[start + 1] == 0x50 && imageBytes[start + 2] == 0x4E && imageBytes[start + 3] == 0x47 && imageBytes[start + 4] == 0x0D && imageBytes[start + 5] == 0x0A && imageBytes[start + 6] == 0x1A && imageBytes[start + 7] == 0x0A) {
            // length > 10 also covers the eight signature bytes.
            return new ByteArrayInputStream(imageBytes, start, length);
        }

        // No known file header found: treat the data as a DIB and prepend a BMP file header.
        if (length >= 36) {
            // length >= 36 keeps the int read at start + 32 inside the data.
            try {
                // DIB 4 bytes - Size of header
                int dibHeaderSize = LittleEndian.readInt(imageBytes, start);

                // Number of colors in the color table
                int numberColors = LittleEndian.readInt(imageBytes, start + 32);

                // Each color table entry takes 4 bytes.
                numberColors = numberColors * 4;

                // Construct a new header
                ByteArrayOutputStream bmpHeader = new ByteArrayOutputStream();
                // The 14-byte file header holds the BM mark, the total size, a reserved word and
                // the data offset. For example, a 40-byte DIB header with 256 colors gives an
                // offset of 14 + 40 + 1024 = 1078. Its fields are little-endian, so the ints are
                // byte-swapped for DataOutputStream.
                DataOutputStream stream = new DataOutputStream(bmpHeader);
                // Header identification of BM
                stream.write(0x42);
                stream.write(0x4D);
                // Length of bitmap (total size)
                stream.writeInt(Integer.reverseBytes(length + 14));
                // 2 x 2 bytes reserved for future use
                stream.writeInt(0);
                // Offset of image data (14 bytes + DIB header size + color table length)
                stream.writeInt(Integer.reverseBytes(14 + dibHeaderSize + numberColors));
                // Write our data
                stream.write(imageBytes, start, length);
                bmpHeader.close();

                return new ByteArrayInputStream(bmpHeader.toByteArray());
            }
            catch (Exception e) {
                // On failure the raw bytes are returned below instead.
                e.printStackTrace();
            }
        }

        // Unknown format or the header could not be built: use the data as is
        return new ByteArrayInputStream(imageBytes, start, length);

    }



    /**
     * Analyse a byte array and converts it to an input stream readable by
     * Android.
     */
    private static InputStream asStream(byte[] imageBytes) {
        // A null array throws NullPointerException here.
        return toImageStream(imageBytes, 0, imageBytes.length);
    }
}
