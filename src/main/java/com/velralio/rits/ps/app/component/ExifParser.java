package com.velralio.rits.ps.app.component;

import java.io.BufferedInputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * Walks the block structure of a GIF stream. parse gives 0 when the stream is read to its end
 * (1 for a format error, 2 when it can't be read); getOrientation then gives the number of image
 * frames, which callers use to turn down animated GIFs. The stream is closed.
 */
public class ExifParser {
    private int frameCount = 0;

    public int parse(InputStream stream) {
        frameCount = 0;
        if (stream == null) {
            return 2;
        }
        InputStream in = new BufferedInputStream(stream);
        try {
            byte[] header = new byte[6];
            if (in.read(header) != 6 || !new String(header, "US-ASCII").startsWith("GIF8")) {
                return 1;
            }
            // logical screen descriptor: width, height, flags, background, aspect
            skip(in, 4);
            int flags = next(in);
            skip(in, 2);
            if ((flags & 0x80) != 0) {
                skip(in, 3 << ((flags & 7) + 1));
            }
            while (true) {
                int code = next(in);
                if (code == 0x3B) {         // trailer
                    return 0;
                } else if (code == 0x2C) {  // image descriptor
                    skip(in, 8);
                    int imageFlags = next(in);
                    if ((imageFlags & 0x80) != 0) {
                        skip(in, 3 << ((imageFlags & 7) + 1));
                    }
                    skip(in, 1);            // LZW minimum code size
                    skipSubBlocks(in);
                    frameCount++;
                } else if (code == 0x21) {  // extension
                    skip(in, 1);
                    skipSubBlocks(in);
                } else {
                    return 1;
                }
            }
        } catch (IOException e) {
            return 2;
        } finally {
            try {
                in.close();
            } catch (IOException e) {
                // nothing left to release
            }
        }
    }

    public int getOrientation() {
        return frameCount;
    }

    private static int next(InputStream in) throws IOException {
        int b = in.read();
        if (b < 0) {
            throw new IOException("Unexpected end of GIF stream.");
        }
        return b;
    }

    private static void skip(InputStream in, int count) throws IOException {
        for (int i = 0; i < count; i++) {
            next(in);
        }
    }

    private static void skipSubBlocks(InputStream in) throws IOException {
        int size;
        while ((size = next(in)) != 0) {
            skip(in, size);
        }
    }
}
