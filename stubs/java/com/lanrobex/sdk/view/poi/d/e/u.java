/*
 * Stand-in for the repackaged compound-file system class that crypt.EncryptionInfo opens an
 * encrypted package with (outside code). It hands on to Apache POI's POIFSFileSystem.
 */
package com.lanrobex.sdk.view.poi.d.e;

import java.io.IOException;
import java.io.InputStream;

import org.apache.poi.poifs.filesystem.POIFSFileSystem;

public class u extends POIFSFileSystem {

    public u(InputStream stream) throws IOException {
        super(stream);
    }

    /** The root directory. */
    public e a() {
        return new e(getRoot());
    }
}
