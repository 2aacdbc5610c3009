/*
 * Stand-in for the repackaged compound-file stream class read by crypt.EncryptionInfo and
 * EncryptedPackageReader (outside code). It hands on to Apache POI's DocumentInputStream.
 */
package com.lanrobex.sdk.view.poi.d.e;

import java.io.IOException;
import java.io.InputStream;

import org.apache.poi.poifs.filesystem.DocumentEntry;
import org.apache.poi.poifs.filesystem.DocumentInputStream;

public class g extends InputStream {

    private final DocumentInputStream in;

    g(DocumentEntry document) throws IOException {
        in = new DocumentInputStream(document);
    }

    @Override
    public int read() throws IOException {
        return in.read();
    }

    @Override
    public int read(byte[] b, int off, int len) throws IOException {
        return in.read(b, off, len);
    }

    @Override
    public long skip(long n) throws IOException {
        return in.skip(n);
    }

    @Override
    public int available() {
        return in.available();
    }

    @Override
    public void close() {
        in.close();
    }
}
