package com.lanrobex.office.powerpoint.android;

import android.content.Context;
import android.graphics.Typeface;

import com.lanrobex.office.TypefaceProvider;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * The built-in typefaces come from the application's assets; any other name, or a built-in one
 * whose asset is not there, is the system's typeface of that name.
 */
public class AndroidTypefaceProvider implements TypefaceProvider {

    private final Context context;

    private final Map<String, Typeface> builtIn = new ConcurrentHashMap<String, Typeface>();

    public AndroidTypefaceProvider(Context context) {
        this.context = context;
    }

    @Override
    public Typeface getTypeface(String name) {
        Typeface typeface = builtIn.get(name);
        return typeface != null ? typeface : Typeface.create(name, Typeface.NORMAL);
    }

    @Override
    public void loadAllBuildInTypeface() {
        for (BuiltInFont font : BuiltInFont.values()) {
            if (!builtIn.containsKey(font.getFontName())) {
                try {
                    builtIn.put(font.getFontName(), Typeface.createFromAsset(context.getAssets(), font.getFileName()));
                } catch (RuntimeException e) {
                    // no such asset: the system's typeface stands in
                }
            }
        }
    }
}
