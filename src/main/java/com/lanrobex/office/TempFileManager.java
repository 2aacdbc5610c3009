/*
 * Creates temporary files inside named subfolders of the directory the provider supplies, and
 * records each one so deleteTempFiles can remove them together later.
 */
package com.lanrobex.office;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class TempFileManager {

    private TempDirProvider context;
    protected List<File> tempFiles;

    public TempFileManager(TempDirProvider context) {
        this.context = context;
        initFileList();
    }

    private void initFileList() {
        tempFiles = new ArrayList<File>();
    }

    public File createTempFile(String dirName, String prefix, String suffix) throws IOException {
        File tempDir = new File(context.getTempFileDir(), dirName);
        if (!tempDir.exists()) {
            // mkdir makes one level only and its result is ignored; if the folder is still
            // missing, createTempFile throws IOException.
            tempDir.mkdir();
        }
        File f = File.createTempFile(prefix, suffix, tempDir);
        tempFiles.add(f);
        return f;
    }

    public void deleteTempFiles() {
        for (File f : tempFiles) {
            f.delete();
        }
    }
}
