/*
 * Stand-in for the repackaged little-endian helper used by the crypt and encryption packages
 * (outside code). It hands on to Apache POI's LittleEndian.
 */
package com.lanrobex.sdk.view.poi.f;

import java.io.IOException;
import java.io.InputStream;

import org.apache.poi.util.LittleEndian;

public class t {

    public static int a(byte[] data, int offset) {
        return LittleEndian.getInt(data, offset);
    }

    public static int a(InputStream in) throws IOException {
        return LittleEndian.readInt(in);
    }

    public static long b(InputStream in) throws IOException {
        return LittleEndian.readLong(in);
    }

    public static int c(InputStream in) throws IOException {
        return LittleEndian.readUShort(in);
    }

    /** Puts the value at the start of the array. */
    public static void e(byte[] data, int value) {
        LittleEndian.putInt(data, 0, value);
    }
}
