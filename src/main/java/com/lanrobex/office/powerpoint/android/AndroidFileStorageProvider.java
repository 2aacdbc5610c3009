/*
 * Returns the Android context's cache directory as the folder for temporary files. Each call asks
 * the context again, and the only state kept is the context.
 */
package com.lanrobex.office.powerpoint.android;

import android.content.Context;

import com.lanrobex.office.TempDirProvider;

import java.io.File;

/**
 * Temporary files go to the application's cache folder.
 */
public class AndroidFileStorageProvider implements TempDirProvider {

    private final Context context;

    public AndroidFileStorageProvider(Context context) {
        this.context = context;
    }

    @Override
    public File getTempFileDir() {
        return context.getCacheDir();
    }
}
