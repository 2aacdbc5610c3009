/*
 * Android storage type that passes the given Context unchanged to AndroidFileStorageProvider and
 * adds no behaviour.
 */
package com.lanrobex.office.powerpoint.android;

import android.content.Context;

/**
 * File storage provider on Android.
 */
public class AndroidStorageContext extends AndroidFileStorageProvider {
    public AndroidStorageContext(Context context) {
        super(context);
    }
}
