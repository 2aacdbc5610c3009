package com.velralio.rits.ps.app.component;

import java.io.DataInputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * Reads the EXIF orientation (tag 0x0112, 1 to 8) of a JPEG stream. parse gives 0 when the stream
 * was read (1 for a format error, 2 when it can't be read); getOrientation then gives the
 * orientation, 0 when the image has none. The stream is closed.
 */
public class ExifParser {
    private int orientation = 0;

    public int parse(InputStream stream) {
        orientation = 0;
        if (stream == null) {
            return 2;
        }
        DataInputStream in = new DataInputStream(stream);
        try {
            if (in.readUnsignedShort() != 0xFFD8) {
                return 1;
            }
            while (true) {
                int marker = in.readUnsignedShort();
                if ((marker & 0xFF00) != 0xFF00 || marker == 0xFFDA || marker == 0xFFD9) {
                    // start of the image data: no EXIF segment before it
                    return (marker & 0xFF00) != 0xFF00 ? 1 : 0;
                }
                byte[] segment = new byte[in.readUnsignedShort() - 2];
                in.readFully(segment);
                if (marker == 0xFFE1 && segment.length > 14 && new String(segment, 0, 6, "ISO-8859-1").equals("Exif\0\0")) {
                    return readOrientation(segment, 6);
                }
            }
        } catch (IOException e) {
            return 2;
        } catch (RuntimeException e) {
            return 1;
        } finally {
            try {
                in.close();
            } catch (IOException e) {
                // nothing left to release
            }
        }
    }

    /** Looks for the orientation among the entries of IFD0 of the TIFF block at base. */
    private int readOrientation(byte[] data, int base) {
        boolean little = data[base] == 'I';
        int ifd = base + read(data, base + 4, 4, little);
        int count = read(data, ifd, 2, little);
        for (int i = 0; i < count; i++) {
            int entry = ifd + 2 + i * 12;
            if (read(data, entry, 2, little) == 0x0112) {
                orientation = read(data, entry + 8, 2, little);
                break;
            }
        }
        return 0;
    }

    private static int read(byte[] data, int offset, int length, boolean little) {
        int value = 0;
        for (int i = 0; i < length; i++) {
            int b = data[offset + (little ? length - 1 - i : i)] & 0xFF;
            value = (value << 8) | b;
        }
        return value;
    }

    public int getOrientation() {
        return orientation;
    }
}
