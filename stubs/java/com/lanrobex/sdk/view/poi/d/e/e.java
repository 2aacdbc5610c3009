/*
 * Stand-in for the repackaged compound-file directory class used by crypt.EncryptionInfo and
 * EncryptedPackageReader (outside code). It hands on to Apache POI's DirectoryEntry.
 */
package com.lanrobex.sdk.view.poi.d.e;

import java.io.IOException;

import org.apache.poi.poifs.filesystem.DirectoryEntry;
import org.apache.poi.poifs.filesystem.DocumentEntry;

public class e {

    private final DirectoryEntry directory;

    e(DirectoryEntry directory) {
        this.directory = directory;
    }

    /** Opens the named stream of this directory. */
    public g d(String name) throws IOException {
        return new g((DocumentEntry) directory.getEntry(name));
    }
}
