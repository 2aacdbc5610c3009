/*
 * Stand-in for the metafile library's EMF/WMF reader that PictureLoader uses (outside code). A
 * metafile renderer is not part of this build: the stand-in reads the picture's bounds with Apache
 * POI's HEMF/HWMF parsers and decodes to a blank bitmap of the asked size.
 */
package lib.graphics.metafile;

import android.graphics.Bitmap;
import android.graphics.Rect;

import java.awt.geom.Rectangle2D;
import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;

import org.apache.poi.hemf.usermodel.HemfPicture;
import org.apache.poi.hwmf.usermodel.HwmfPicture;
import org.apache.poi.util.IOUtils;
import org.apache.poi.util.LittleEndian;

public class ImageReader {

    private final Rect bounds;

    public ImageReader(InputStream in) throws IOException {
        byte[] data = IOUtils.toByteArray(in);
        in.close();
        Rectangle2D r;
        try {
            // An EMF starts with its header record, type 1; anything else is read as a WMF.
            if (data.length >= 4 && LittleEndian.getInt(data, 0) == 1) {
                r = new HemfPicture(new ByteArrayInputStream(data)).getBounds();
            } else {
                r = new HwmfPicture(new ByteArrayInputStream(data)).getBounds();
            }
        } catch (RuntimeException e) {
            throw new IOException("Not a metafile", e);
        }
        bounds = new Rect((int) r.getMinX(), (int) r.getMinY(), (int) r.getMaxX(), (int) r.getMaxY());
    }

    public Rect bounds() {
        return bounds;
    }

    public Bitmap decode(int width, int height, DecodeOptions options) {
        return Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
    }
}
