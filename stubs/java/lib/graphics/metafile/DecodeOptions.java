/*
 * Stand-in for the metafile library's decode options, which PictureLoader builds from bitmap
 * options and the graphics context's render settings (outside code).
 */
package lib.graphics.metafile;

import android.graphics.BitmapFactory;
import android.util.DisplayMetrics;

public class DecodeOptions {

    final BitmapFactory.Options options;

    final DisplayMetrics metrics;

    public DecodeOptions(BitmapFactory.Options options, DisplayMetrics metrics) {
        this.options = options;
        this.metrics = metrics;
    }
}
