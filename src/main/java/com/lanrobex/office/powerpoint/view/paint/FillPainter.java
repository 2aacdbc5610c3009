/*
 * Turns a slide fill model into settings on an Android Paint: solid fills set the paint color,
 * gradient and picture fills install a Shader, and duotone fills also add a color filter. The
 * public entry points look up the fill for a shape key and, when the fill property carries a
 * color, wrap the resolver in a StyleColorOverride. They then call applyFillProperty, which resets
 * the paint to opaque white and dispatches on the fill's runtime type. Gradients pass through
 * buildGradientStops and computeBounds before a linear or path shader is built. Pictures are
 * decoded at a reduced size, optionally cropped, then tiled or stretched. Insets, stop positions
 * and scales are read in units of 1/100000, and angles in 1/60000 of a degree.
 */
package com.lanrobex.office.powerpoint.view.paint;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.BitmapShader;
import android.graphics.Color;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.ComposeShader;
import android.graphics.LinearGradient;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.RadialGradient;
import android.graphics.Shader;
import android.graphics.SweepGradient;
import android.util.Log;

import com.google.common.base.Preconditions;
import com.lanrobex.office.image.BitmapCache;
import com.lanrobex.office.powerpoint.PPTContext;
import com.lanrobex.office.powerpoint.common.ColorResolver;
import com.lanrobex.office.powerpoint.common.PictureData;
import com.lanrobex.office.powerpoint.common.StyleColorOverride;
import com.lanrobex.office.powerpoint.common.document.ImagePart;
import com.lanrobex.office.powerpoint.common.fill.FillProperty;
import com.lanrobex.office.powerpoint.common.shape.ShapeKey;
import com.lanrobex.office.powerpoint.media.ImageId;
import com.lanrobex.office.powerpoint.model.ColorValue;
import com.lanrobex.office.powerpoint.model.CropRect;
import com.lanrobex.office.powerpoint.model.Fill;
import com.lanrobex.office.powerpoint.model.Fill.DuotoneFill;
import com.lanrobex.office.powerpoint.model.Fill.FillColorNone;
import com.lanrobex.office.powerpoint.model.Fill.GradientFill;
import com.lanrobex.office.powerpoint.model.Fill.LinearGradientFill;
import com.lanrobex.office.powerpoint.model.Fill.PathGradientFill;
import com.lanrobex.office.powerpoint.model.Fill.PictureFill;
import com.lanrobex.office.powerpoint.model.Fill.SolidFill;
import com.lanrobex.office.powerpoint.model.FractionValue;
import com.lanrobex.office.powerpoint.model.TileSettings;
import com.lanrobex.office.powerpoint.model.attr.Alignment;
import com.lanrobex.office.powerpoint.model.attr.ImageEffect;
import com.lanrobex.office.powerpoint.model.attr.PathKind;
import com.lanrobex.office.powerpoint.model.attr.TileFlip;
import com.lanrobex.office.powerpoint.view.context.GraphicsContext;

import java.util.Arrays;
import java.util.List;

public final class FillPainter {

    /**
     * Shared instance; the class declares no instance fields, so calls through it carry no state
     * from one fill to the next.
     */
    public static final FillPainter INSTANCE = new FillPainter();

    /**
     * Converts a gradient angle given for a square into the angle that keeps the same visual
     * direction once the square is stretched to width by height, by scaling the tangent with the
     * aspect ratio. Example: 45 degrees with width 200 and height 100 gives a tangent of 2 and a
     * result of about 63.4 degrees.
     */
    private float computeSkewAngle(float angle, float width, float height) {
        double atan = Math.tan(Math.toRadians(angle));
        atan = atan * width / height;

        // At 90 and 270 degrees the tangent is infinite, so these two angles are returned
        // unchanged before the arctangent step.
        if (angle == 90F) {
            return 90F;
        } else if (angle == 270F) {
            return 270F;
        } else {
            // The condition reduces to angle < 90 or angle >= 270, where atan2 with a positive x
            // keeps the result in the first or fourth quadrant. Angles from 90 to 270 use a
            // negative x so the result lands in the second or third quadrant. Example: 135 degrees
            // on a square gives tangent -1 and atan2(1, -1) = 135.
            if ((angle < 90F) || !((angle <= 180F) || (angle < 270F))) {
                atan = Math.atan2(atan, 1.0D);
            } else {
                atan = Math.atan2(-atan, -1.0D);
            }

            atan = (float) Math.toDegrees(atan);

            // atan2 returns a value in -180..180 degrees, so negative results are shifted into the
            // same 0..360 range the callers test against.
            if (atan < 0.0D) {
                atan += 360.0D;
            }

            return (float) atan;
        }
    }

    /**
     * Maps a pixel y into a fraction of the gradient bounds, so bounds.top gives 0 and
     * bounds.bottom gives 1. Inputs outside the bounds give values below 0 or above 1.
     */
    private float toUnitY(float y, FillBounds bounds) {
        return (y - bounds.top) / bounds.height;
    }

    /**
     * A missing value counts as 0. Otherwise the value is a share in 1/100000, so 25000 becomes
     * 0.25.
     */
    private float toFraction(FractionValue fractionVal) {
        if (fractionVal == null) {
            return 0.0f;
        }
        return fractionVal.getValue() / 100000.0f;
    }

    /**
     * Each crop inset is a share of the bitmap size in 1/100000, measured inward from its own
     * edge. Example: a 1000 px wide bitmap with left 10000 and right 20000 keeps x from 100 to
     * 800.
     */
    private Bitmap cropBitmap(Bitmap oldBitmap, CropRect crop) {

        int oldWidth = oldBitmap.getWidth();
        int oldHeight = oldBitmap.getHeight();

        int left = (int) (crop.getLeft() * oldWidth / 100000.0f);
        int top = (int) (crop.getTop() * oldHeight / 100000.0f);
        int right = (int) (oldWidth * (1.0f - crop.getRight() / 100000.0f));
        int bottom = (int) (oldHeight * (1.0f - crop.getBottom() / 100000.0f));

        // Insets that reach outside the bitmap or leave no width or height are ignored, and the
        // uncropped bitmap is returned.
        if (left < 0 || right > oldWidth || top < 0 || bottom > oldHeight || left >= right
                || top >= bottom) {
            return oldBitmap;
        }
        int w = right - left;
        int h = bottom - top;
        try {
            // createBitmap copies the region into a new bitmap, so the source can be released once
            // the copy exists.
            Bitmap newBitmap = Bitmap.createBitmap(oldBitmap, left, top, w, h);
            Preconditions.checkNotNull(newBitmap);
            // On success the source bitmap is recycled, so callers must use only the returned
            // bitmap from this point on.
            oldBitmap.recycle();
            return newBitmap;
        } catch (Throwable e) {
            Log.w("Lanrobex", "OOO Cut fail!", e);
            return oldBitmap;
        }
    }

    /**
     * Asks the cache manager for the image decoded to w by h. Running out of memory is turned into
     * a null result, so the caller can retry at a smaller size.
     */
    private Bitmap decodeBitmap(PPTContext c, GraphicsContext context, PictureData data, ImageId id,
            int w, int h) {
        Bitmap b = null;
        try {
            b = c.getCacheManager().getScaledBitmap(context, data, id, w, h);
        } catch (OutOfMemoryError e) {
            b = null;
        }
        return b;
    }

    /**
     * Keeps the scale while both scaled sides are at least one pixel. Otherwise it returns the
     * smallest scale that makes the shorter side exactly one pixel. Example: 1000 by 2 at scale
     * 0.1 gives a height of 0.2, so the result is max(0.001, 0.5) = 0.5.
     */
    private float clampScale(int w, int h, float scale) {
        if ((int) (w * scale) >= 1 && (int) (h * scale) >= 1) {
            return scale;
        }
        float f1 = 1.0f / w;
        float f2 = 1.0f / h;
        return Math.max(f1, f2);
    }

    /**
     * Picks the larger of the two target ratios, so the decoded image covers the target on both
     * axes, and caps it at 1 so nothing is decoded above its natural size. Example: a 2000 by 1000
     * image for a 400 by 100 target gives max(0.2, 0.1) = 0.2, which decodes to 400 by 200.
     */
    private float fitScale(int w, int h, float targetw, float targeth) {
        float scale = Math.max(targetw / w, targeth / h);
        return scale > 1.0f ? 1.0f : scale;
    }

    /**
     * Treats null as no layer. Otherwise s2 becomes the destination and s1 the source of a LIGHTEN
     * blend, which keeps the lighter value per channel.
     */
    private Shader composeShaders(Shader s1, Shader s2) {
        if (s1 == null) {
            return s2;
        } else if (s2 == null) {
            return s1;
        } else {
            return new ComposeShader(s2, s1, PorterDuff.Mode.LIGHTEN);
        }

    }

    /**
     * Shrinks the shape size by the fill's insets to get the pixel area the gradient spans.
     * Example: width 200 with left 10000 and right 20000 gives left 20, right 160 and width 140.
     */
    private FillBounds computeBounds(GradientFill fill, float width, float height) {
        FillBounds bounds = new FillBounds();
        bounds.left = width * toFraction(fill.getLeft());
        bounds.right = width * (1.0f - toFraction(fill.getRight()));
        bounds.top = height * toFraction(fill.getTop());
        bounds.bottom = height * (1.0f - toFraction(fill.getBottom()));

        bounds.width = bounds.right - bounds.left;
        bounds.height = bounds.bottom - bounds.top;
        return bounds;
    }

    /**
     * Returns the {x, y} position of a bitmap's top-left corner inside a width by height area for
     * the given alignment. Values are negative when the bitmap is larger than the area. Example:
     * Center with width 100 and a 40 px wide bitmap gives x = 30.
     */
    public static float[] computeAlignOffsets(Alignment alignment, int width, int height,
            int bitmapWidth, int bitmapHeight) {
        float[] points = new float[] { 0.0f, 0.0f };
        switch (alignment) {
        case BottomLeft: {
            points[1] = height - bitmapHeight;
            break;
        }

        case Bottom: {
            points[0] = width / 2.0f - bitmapWidth / 2.0f;
            points[1] = height - bitmapHeight;
            break;
        }

        case BottomRight: {
            points[0] = width - bitmapWidth;
            points[1] = height - bitmapHeight;
            break;
        }

        case Center: {
            points[0] = width / 2.0f - bitmapWidth / 2.0f;
            points[1] = height / 2.0f - bitmapHeight / 2.0f;
            break;
        }

        case Left: {
            points[1] = height / 2.0f - bitmapHeight / 2.0f;
            break;
        }

        case Right: {
            points[0] = width - bitmapWidth;
            points[1] = height / 2.0f - bitmapHeight / 2.0f;
            break;
        }

        case Top: {
            points[0] = width / 2.0f - bitmapWidth / 2.0f;
            break;
        }

        case TopRight: {
            points[0] = width - bitmapWidth;
            break;
        }

        case TopLeft:
        default: {
            points[0] = 0.0f;
            points[1] = 0.0f;
            break;
        }
        }
        return points;
    }

    /**
     * Maps a flip setting to {x mode, y mode}: REPEAT on an axis unless that axis is flipped, in
     * which case MIRROR. A null flip throws NullPointerException at the switch.
     */
    public static Shader.TileMode[] getTileModes(TileFlip flip) {
        Shader.TileMode[] modes = new Shader.TileMode[2];

        modes[0] = Shader.TileMode.REPEAT;
        modes[1] = Shader.TileMode.REPEAT;

        switch (flip) {
        case None: {
            // Keep the default.
            break;
        }

        case Horizontal: {
            modes[0] = Shader.TileMode.MIRROR;
            break;
        }

        case Vertical: {
            modes[1] = Shader.TileMode.MIRROR;
            break;
        }

        case HorizontalVertical: {
            modes[0] = Shader.TileMode.MIRROR;
            modes[1] = Shader.TileMode.MIRROR;
            break;
        }
        }
        return modes;
    }

    /**
     * Pixel area a gradient covers after its insets are applied; width and height are stored
     * alongside the edges, and computeBounds sets all six.
     */
    private static class FillBounds {
        private float left;
        private float top;
        private float right;
        private float bottom;
        private float width;
        private float height;
    }

    /**
     * One gradient color stop. Stops sort by position only, so two stops at the same position
     * compare as equal.
     */
    private static class GradientStop implements Comparable<Object> {
        int color;
        float position;

        public GradientStop(int color, float position) {
            this.color = color;
            this.position = position;
        }

        public int getColor() {
            return color;
        }

        public float getPosition() {
            return position;
        }

        public int comparePosition(GradientStop another) {
            return Float.compare(position, another.position);
        }

        @Override
        public int compareTo(Object another) {
            return comparePosition((GradientStop) another);
        }
    }

    /**
     * Reports whether any crop inset is nonzero, so a null or all-zero rectangle skips cropping
     * entirely.
     */
    private boolean hasCrop(CropRect rect) {
        if (rect == null) {
            return false;
        }
        if (rect.getLeft() != 0 || rect.getTop() != 0 || rect.getRight() != 0
                || rect.getBottom() != 0) {
            return true;
        }
        return false;
    }

    /**
     * Maps a pixel x into a fraction of the gradient bounds, so bounds.left gives 0 and
     * bounds.right gives 1.
     */
    private float toUnitX(float x, FillBounds bounds) {
        return (x - bounds.left) / bounds.width;
    }

    /**
     * Resolves every color and pairs it with the position at the same index, converted from
     * 1/100000 to 0..1. The positions list must be at least as long as the colors list.
     */
    private GradientStop[] buildGradientStops(List<ColorValue> colors, List<Integer> positions,
            ColorResolver resolver) {
        int[] resolvedColors = new int[colors.size()];
        float[] stopPositions = new float[colors.size()];

        GradientStop[] gradientStops = new GradientStop[resolvedColors.length];
        for (int i = 0; i < gradientStops.length; i++) {
            resolvedColors[i] = colors.get(i).resolve(resolver);
            stopPositions[i] = positions.get(i) / 100000.0f;
            gradientStops[i] = new GradientStop(resolvedColors[i], stopPositions[i]);
        }

        // Gradient shaders need positions in ascending order, and the model's stops may arrive in
        // any order. Arrays.sort on objects is stable, so stops at equal positions keep their list
        // order.
        Arrays.sort(gradientStops);
        return gradientStops;
    }

    /**
     * Stretches the bitmap to fill a rectangle given by insets in 1/100000 of the shape size.
     * Insets may be negative, which places the rectangle partly outside the shape.
     */
    private void setTiledShader(Paint paint, Bitmap bitmap, CropRect crop, float width, float height) {
        float left;
        float top;
        float right;
        float bottom;

        // With no stretch rectangle the bitmap is scaled to cover the whole width by height area.
        if (crop == null) {
            left = 0.0f;
            top = 0.0f;
            right = width;
            bottom = height;
        } else {
            left = width * crop.getLeft() / 100000.0f;
            top = height * crop.getTop() / 100000.0f;
            right = width * (1.0f - crop.getRight() / 100000.0f);
            bottom = height * (1.0f - crop.getBottom() / 100000.0f);
        }

        // A stretch rectangle with no width or height leaves nothing to draw, so the fill becomes
        // transparent.
        if (left >= right || top >= bottom) {
            setTransparent(paint);
            return;
        }

        Shader.TileMode tileX = Shader.TileMode.REPEAT;
        Shader.TileMode tileY = Shader.TileMode.REPEAT;
        // The local matrix first scales the bitmap to the rectangle's size about the origin and
        // then moves it to the rectangle's corner. The order matters, because scaling after the
        // translate would also scale the offset.
        Shader shader = new BitmapShader(bitmap, tileX, tileY);
        Matrix localMatrix = new Matrix();
        localMatrix.postScale((right - left) / bitmap.getWidth(),
                (bottom - top) / bitmap.getHeight(), 0.0f, 0.0f);
        localMatrix.postTranslate(left, top);
        shader.setLocalMatrix(localMatrix);

        // When the rectangle does not span the full width, a hard-edged mask is combined with the
        // bitmap: white outside start..end and black inside. Under LIGHTEN the black leaves the
        // bitmap as is, while white outside the band replaces the repeated copies. Example: width
        // 200 with left 20 and right 180 gives stops 0.1 and 0.9.
        if (left > 0 || right < width) {
            int[] colors = new int[] { 0xFFFFFFFF, 0xFFFFFFFF, 0xFF000000, 0xFF000000, 0xFFFFFFFF,
                    0xFFFFFFFF };
            float start = left / width;
            float end = right / width;
            if (start < 0.0f) {
                start = 0.0f;
            }
            if (end > 1.0f) {
                end = 1.0f;
            }
            // Paired positions give sharp edges. The first two stops and the last two stops keep
            // the mask white on either side, while the middle pair keeps it black.
            float[] stops = new float[] { 0.0f, start, start, end, end, 1.0f };
            shader = composeShaders(shader, new LinearGradient(0.0f, 0.0f, width, 0.0f, colors,
                    stops, Shader.TileMode.REPEAT));
        }
        // Same masking on the vertical axis, layered on top of any horizontal mask.
        if (top > 0 || bottom < height) {
            int[] colors = new int[] { 0xFFFFFFFF, 0xFFFFFFFF, 0xFF000000, 0xFF000000, 0xFFFFFFFF,
                    0xFFFFFFFF };
            float start = top / height;
            float end = bottom / height;
            if (start < 0.0f) {
                start = 0.0f;
            }
            if (end > 1.0f) {
                end = 1.0f;
            }
            float[] stops = new float[] { 0.0f, start, start, end, end, 1.0f };
            shader = composeShaders(shader, new LinearGradient(0.0f, 0.0f, 0.0f, height, colors,
                    stops, Shader.TileMode.REPEAT));
        }
        paint.setShader(shader);
    }

    /**
     * Resolves the picture's image part and reads its dimensions without decoding. A missing part
     * or unreadable header makes the fill transparent.
     */
    private void setBitmapShader(Paint paint, PictureFill fill, PPTContext context,
            GraphicsContext c, float width, float height) {
        ImageId id = fill.getImage();
        ImagePart part = context.getMaster(id);
        if (part == null) {
            // Can not find the image.
            setTransparent(paint);
            return;
        }
        BitmapFactory.Options orgOpt = context.getCacheManager().readImageOptions(part);
        if (orgOpt == null) {
            setTransparent(paint);
            return;
        }
        int orgWidth = orgOpt.outWidth;
        int orgHeight = orgOpt.outHeight;

        Bitmap bitmap = null;

        // The starting scale covers the target area without enlarging the image, and is then kept
        // to at least one pixel per side.
        float scale = clampScale(orgWidth, orgHeight,
                fitScale(orgWidth, orgHeight, width, height));
        // Per-axis values from the image part that setTextureShader divides into the context
        // density to size a tile.
        int[] size = context.getCacheManager().readDensity(part);

        // Up to five decode attempts, each one after running out of memory shrinking the scale by
        // a factor of 0.8. After five failures the smallest attempt is about 41 percent of the
        // first.
        for (int i = 0; i < 5; i++) {
            scale = clampScale(orgWidth, orgHeight, scale);
            bitmap = decodeBitmap(context, c, part, id, (int) (orgWidth * scale),
                    (int) (orgHeight * scale));
            if (bitmap != null) {
                break;
            } else {
                scale *= 0.8f;
            }
        }
        if (bitmap == null) {
            setTransparent(paint);
            return;
        }
        // The size before cropping is saved because setTextureShader derives the tile size from it
        // together with the decode scale.
        float decodedWidth = bitmap.getWidth();
        float decodedHeight = bitmap.getHeight();
        CropRect crop = fill.getCrop();
        if (hasCrop(crop)) {
            bitmap = cropBitmap(bitmap, crop);
        }

        if (bitmap == null) {
            setTransparent(paint);
            return;
        }
        TileSettings tile = fill.getTile();
        CropRect scaleRect = fill.getStretch();
        // Tile settings select the repeating texture path; otherwise the picture is stretched into
        // the fill's stretch rectangle.
        if (tile != null) {
            setTextureShader(paint, c, bitmap, tile, scale, size, decodedWidth, decodedHeight,
                    width, height);
        } else {
            setTiledShader(paint, bitmap, scaleRect, width, height);
        }
    }

    /**
     * Only the color changes to fully transparent.
     */
    void setTransparent(Paint paint) {
        paint.setColor(Color.TRANSPARENT);
    }

    /**
     * Builds a 4 by 5 color matrix that maps each RGB channel linearly from color i at 0 to color
     * j at 255, using the same channel of the source pixel; alpha is kept. Example: red 0 in i,
     * 255 in j and a source red of 128 gives 128.
     */
    private float[] buildColorMatrix(int i, int j) {
        int sr = Color.red(i);
        int sg = Color.green(i);
        int sb = Color.blue(i);
        int dr = Color.red(j);
        int dg = Color.green(j);
        int db = Color.blue(j);
        return new float[] { (dr - sr) / 255.0f, 0.0f, 0.0f, 0.0f, sr, 0.0f, (dg - sg) / 255.0f,
                0.0f, 0.0f, sg, 0.0f, 0.0f, (db - sb) / 255.0f, 0.0f, sb, 0.0f, 0.0f, 0.0f, 1.0f,
                0.0f, };
    }

    /**
     * Angles in 1/60000 of a degree, so 5400000 means 90. The angle is normalized into 0..360
     * before a quadrant is chosen.
     */
    private void setLinearShader(Paint paint, LinearGradientFill fill, int[] colorArray,
            float[] skewArray, float width, float height, FillBounds bounds) {
        float ag = fill.getAngle().getValue() / 60000.0f;

        boolean scaled = fill.getScaled().getValue();

        ag = ag % 360.0f;
        if (ag < 0.0f) {
            ag += 360.0f;
        }
        Shader shader;
        // A scaled gradient keeps its direction relative to the shape's aspect ratio, so the angle
        // is recomputed for the bounds' width and height.
        if (scaled) {
            ag = computeSkewAngle(ag, bounds.width, bounds.height);
        }
        // From 0 to 90 and 180 to 270 degrees the gradient runs horizontally, left to right or
        // right to left. It is then widened and skewed so its bands slant by the angle. Example:
        // 45 degrees on a 100 by 100 area scales x by 2 and skews by -1 about (width, 0).
        if ((ag >= 0.0f && ag < 90.0f) || (ag >= 180.0f && ag < 270.0f)) {
            if (ag < 90.0f) {
                shader = new LinearGradient(bounds.left, 0, bounds.right, 0, colorArray, skewArray,
                        Shader.TileMode.MIRROR);
            } else {
                shader = new LinearGradient(bounds.right, 0, bounds.left, 0, colorArray, skewArray,
                        Shader.TileMode.MIRROR);
            }
            Matrix localMatrix = new Matrix();
            localMatrix.postScale(
                    (float) (1 + bounds.height * Math.tan(Math.toRadians(ag)) / bounds.width),
                    1.0f, 0, 0);
            localMatrix.postSkew((float) (-Math.tan(Math.toRadians(ag))), 0, bounds.width, 0);
            shader.setLocalMatrix(localMatrix);
        } else if ((ag >= 90.0f && ag < 180.0f) || (ag >= 270.0f && ag < 360.0f)) {
            // From 90 to 270 the vertical case runs top to bottom and from 270 to 360 bottom to
            // top. The matrix widens and skews along y by the angle minus 90 degrees.
            if (ag < 180.0f) {
                shader = new LinearGradient(0, bounds.top, 0, bounds.bottom, colorArray, skewArray,
                        Shader.TileMode.MIRROR);
            } else {
                shader = new LinearGradient(0, bounds.bottom, 0, bounds.top, colorArray, skewArray,
                        Shader.TileMode.MIRROR);
            }
            Matrix localMatrix = new Matrix();
            localMatrix.postScale(1.0f, (float) (1
                    + bounds.width * Math.tan(Math.toRadians((ag - 90))) / bounds.height), 0, 0);
            localMatrix.postSkew(0, (float) (Math.tan(Math.toRadians(ag - 90))), bounds.width,
                    bounds.height);
            shader.setLocalMatrix(localMatrix);
        } else {
            return;
        }
        paint.setShader(shader);
    }

    private void setRadialShader(Paint paint, PathGradientFill fill, int[] colorArray,
            float[] skewArray, float width, float height, FillBounds bounds) {
        // The radius is half the diagonal of the bounds, so a circle centered in the bounds
        // reaches every corner.
        float radius = (float) (Math.hypot(bounds.width, bounds.height) / 2);
        // The center is the midpoint of the focus rectangle, whose edges are the focus insets
        // applied to the full shape size. Example: all focus insets at 50000 put the center at the
        // middle of the shape.
        float centerX = (toFraction(fill.getFocusLeft()) + 1.0f
                - toFraction(fill.getFocusRight())) * width / 2.0f;
        float centerY = (toFraction(fill.getFocusTop()) + 1.0f
                - toFraction(fill.getFocusBottom())) * height / 2.0f;
        Shader shader = new RadialGradient(centerX, centerY, radius, colorArray, skewArray,
                Shader.TileMode.MIRROR);
        paint.setShader(shader);
    }

    /**
     * Shape paths use the same rectangular construction as rectangle paths; any path kind other
     * than shape, rectangle or circle is drawn transparent.
     */
    private void setPathShader(Paint paint, PathGradientFill fill, int[] colorArray,
            float[] skewArray, float width, float height, FillBounds bounds) {
        PathKind pathKind = fill.getPathKind().getValue();
        switch (pathKind) {
        case Shape:
            // Shape paths are drawn like rectangular ones.
        case Rectangle:
            setRectShader(paint, fill, colorArray, skewArray, width, height, bounds);
            break;
        case Circle:
            setRadialShader(paint, fill, colorArray, skewArray, width, height, bounds);
            break;
        default:
            setTransparent(paint);
            break;
        }

    }

    /**
     * Builds a rectangular path gradient from pieces joined with LIGHTEN: color stop 0 sits on the
     * focus rectangle and the last stop on the bounds edge. Each piece is a color gradient
     * multiplied by a black and white mask, so it only shows inside its own region.
     */
    private void setRectShader(Paint paint, PathGradientFill fill, int[] colorArray,
            float[] skewArray, float width, float height, FillBounds bounds) {

        int black = 0xff000000;
        int white = 0xffffffff;

        // The stop arrays are padded so they start at 0 and end at 1, repeating the first or last
        // color. Example: stops 0.2 and 0.8 become 0, 0.2, 0.8 and 1.
        boolean firstStep = (skewArray[0] != 0.0f);
        boolean lastStep = (skewArray[skewArray.length - 1] != 1.0f);
        if (firstStep || lastStep) {
            int step = (firstStep ? 1 : 0) + (lastStep ? 1 : 0);
            int[] newColorArray = new int[colorArray.length + step];
            float[] newSkewArray = new float[skewArray.length + step];
            if (firstStep) {
                newSkewArray[0] = 0;
                newColorArray[0] = colorArray[0];
            }
            if (lastStep) {
                newSkewArray[newSkewArray.length - 1] = 1.0f;
                newColorArray[newColorArray.length - 1] = colorArray[colorArray.length - 1];
            }
            System.arraycopy(skewArray, 0, newSkewArray, firstStep ? 1 : 0, skewArray.length);
            System.arraycopy(colorArray, 0, newColorArray, firstStep ? 1 : 0, colorArray.length);
            colorArray = newColorArray;
            skewArray = newSkewArray;
        }

        // The focus rectangle comes from the focus insets on the full shape size and must lie
        // inside the bounds; otherwise the fill is transparent.
        float innerLeft = toFraction(fill.getFocusLeft()) * width;
        float innerTop = toFraction(fill.getFocusTop()) * height;
        float innerRight = (1.0f - toFraction(fill.getFocusRight())) * width;
        float innerBottom = (1.0f - toFraction(fill.getFocusBottom())) * height;
        // Check the parameters.
        if (!(bounds.left <= innerLeft && innerLeft <= innerRight && innerRight <= bounds.right
                && bounds.top <= innerTop && innerTop <= innerBottom
                && innerBottom <= bounds.bottom)) {
            setTransparent(paint);
            return;
        }

        // Bands above and below the focus rectangle exist only if it has width, and bands to its
        // left and right only if it has height.
        boolean hasHorizontal = innerLeft < innerRight;
        boolean hasVertical = innerTop < innerBottom;
        // The focus edges are pushed out by one pixel, so the band masks overlap the corner pieces
        // instead of leaving a gap.
        float topUnitY = toUnitY(innerTop - 1.0f, bounds);
        float leftUnitX = toUnitX(innerLeft - 1.0f, bounds);

        float bottomUnitY = toUnitY(innerBottom + 1.0f, bounds);
        float rightUnitX = toUnitX(innerRight + 1.0f, bounds);
        Shader composedShader = null;
        // The horizontal mask is white only across the focus width. It is multiplied with a
        // vertical gradient that runs the stops in reverse from the top edge down to the focus
        // top, then forward from the focus bottom to the bottom edge.
        if (hasHorizontal) {
            int[] barColorArray = new int[] { black, black, white, white, black, black };
            float[] barSkewArray = new float[] { 0.0f, leftUnitX, leftUnitX, rightUnitX,
                    rightUnitX, 1.0f };
            LinearGradient left = new LinearGradient(bounds.left, 0, bounds.right, 0, barColorArray,
                    barSkewArray, Shader.TileMode.MIRROR);

            int[] firstGradientColors = new int[colorArray.length * 2];
            float[] firstGradientSkews = new float[skewArray.length * 2];
            // The second half mirrors the first, with index n + j holding color j, so stop 0
            // touches the focus rectangle on both sides.
            for (int i = 0; i < colorArray.length; i++) {
                firstGradientColors[i] = colorArray[colorArray.length - i - 1];
                firstGradientColors[firstGradientColors.length - i - 1] = firstGradientColors[i];
                firstGradientSkews[i] = (1.0f - skewArray[colorArray.length - i - 1]) * topUnitY;
                firstGradientSkews[colorArray.length + i] = skewArray[i] * (1.0f - bottomUnitY)
                        + bottomUnitY;
            }
            LinearGradient middle = new LinearGradient(0, bounds.top, 0, bounds.bottom,
                    firstGradientColors, firstGradientSkews, Shader.TileMode.MIRROR);

            composedShader = composeShaders(composedShader,
                    new ComposeShader(left, middle, PorterDuff.Mode.MULTIPLY));
        }
        // Same construction rotated: the mask is white only across the focus height, and the
        // horizontal gradient runs outward from the focus rectangle to the left and right edges.
        if (hasVertical) {
            int[] barColorArray = new int[] { black, black, white, white, black, black };
            float[] barSkewArray = new float[] { 0.0f, topUnitY, topUnitY, bottomUnitY,
                    bottomUnitY, 1.0f };
            LinearGradient left = new LinearGradient(0, bounds.top, 0, bounds.bottom, barColorArray,
                    barSkewArray, Shader.TileMode.MIRROR);

            int[] firstGradientColors = new int[colorArray.length * 2];
            float[] firstGradientSkews = new float[skewArray.length * 2];
            for (int i = 0; i < colorArray.length; i++) {
                firstGradientColors[i] = colorArray[colorArray.length - i - 1];
                firstGradientColors[firstGradientColors.length - i - 1] = firstGradientColors[i];

                firstGradientSkews[i] = (1.0f - skewArray[colorArray.length - i - 1]) * leftUnitX;
                firstGradientSkews[i + firstGradientSkews.length / 2] = skewArray[i]
                        * (1.0f - rightUnitX) + rightUnitX;
            }
            LinearGradient middle = new LinearGradient(bounds.left, 0, bounds.right, 0,
                    firstGradientColors, firstGradientSkews, Shader.TileMode.MIRROR);

            composedShader = composeShaders(composedShader,
                    new ComposeShader(left, middle, PorterDuff.Mode.MULTIPLY));
        }

        // Each corner uses sweep gradients around a focus corner. White wedges split the corner
        // along the diagonal to the bounds corner, so one side takes the horizontal gradient and
        // the other the vertical one.
        int[] barColorArray = new int[] { black, black, white, white, black, black };

        // Bottom-right corner: the sweep angle is a share of a full turn, measured clockwise from
        // the positive x axis since y points down. Example: a 50 by 50 corner gives atan(1) = 45
        // degrees, so skew = 0.125.
        if (innerRight < bounds.right && innerBottom < bounds.bottom) {
            // RB
            float skew = (float) Math.toDegrees(
                    Math.atan((bounds.bottom - innerBottom) / (bounds.right - innerRight))) / 360.0f;
            // From 0 up to the diagonal, the area right of the focus corner takes the horizontal
            // gradient toward the right edge.
            float[] barSkewArray = new float[] { 0.0f, 0.0f, 0.0f, skew, skew, 1.0f };
            SweepGradient top = new SweepGradient(innerRight, innerBottom, barColorArray,
                    barSkewArray);

            LinearGradient bottom = new LinearGradient(innerRight, 0, bounds.right, 0, colorArray,
                    skewArray, Shader.TileMode.MIRROR);

            composedShader = composeShaders(composedShader,
                    new ComposeShader(top, bottom, PorterDuff.Mode.MULTIPLY));

            // From the diagonal to a quarter turn (straight down), the area takes the vertical
            // gradient toward the bottom edge.
            barSkewArray = new float[] { 0.0f, skew, skew, 0.25f, 0.25f, 1.0f };
            top = new SweepGradient(innerRight, innerBottom, barColorArray, barSkewArray);

            bottom = new LinearGradient(0, innerBottom, 0, bounds.bottom, colorArray, skewArray,
                    Shader.TileMode.MIRROR);

            composedShader = composeShaders(composedShader,
                    new ComposeShader(top, bottom, PorterDuff.Mode.MULTIPLY));

        }

        // Bottom-left corner: the wedge from a quarter turn to the diagonal takes the downward
        // vertical gradient, and the wedge from the diagonal to half a turn takes the leftward
        // horizontal gradient.
        if (innerBottom < bounds.bottom && bounds.left < innerLeft) {
            // LB
            float skew = (float) Math.toDegrees(
                    Math.atan((innerLeft - bounds.left) / (bounds.bottom - innerBottom))) / 360.0f;
            float[] barSkewArray = new float[] { 0.0f, 0.25f, 0.25f, skew + 0.25f, skew + 0.25f,
                    1.0f };
            SweepGradient bottomLeft = new SweepGradient(innerLeft, innerBottom, barColorArray,
                    barSkewArray);

            LinearGradient left = new LinearGradient(0, innerBottom, 0, bounds.bottom, colorArray,
                    skewArray, Shader.TileMode.MIRROR);

            composedShader = composeShaders(composedShader,
                    new ComposeShader(bottomLeft, left, PorterDuff.Mode.MULTIPLY));

            barSkewArray = new float[] { 0.0f, skew + 0.25f, skew + 0.25f, 0.5f, 0.5f, 1.0f };
            bottomLeft = new SweepGradient(innerLeft, innerBottom, barColorArray, barSkewArray);

            LinearGradient bottom = new LinearGradient(innerLeft, 0, bounds.left, 0, colorArray,
                    skewArray, Shader.TileMode.MIRROR);

            composedShader = composeShaders(composedShader,
                    new ComposeShader(bottomLeft, bottom, PorterDuff.Mode.MULTIPLY));
        }

        // Top-left corner: the wedge from half a turn to the diagonal takes the leftward gradient,
        // and the wedge from the diagonal to three quarters takes the upward gradient.
        if (bounds.left < innerLeft && bounds.top < innerTop) {
            // LT
            float skew = (float) Math.toDegrees(
                    Math.atan((innerTop - bounds.top) / (innerLeft - bounds.left))) / 360.0f;
            float[] barSkewArray = new float[] { 0.0f, 0.5f, 0.5f, skew + 0.5f, skew + 0.5f, 1.0f };
            SweepGradient left = new SweepGradient(innerLeft, innerTop, barColorArray, barSkewArray);

            LinearGradient bottom = new LinearGradient(innerLeft, 0, bounds.left, 0, colorArray,
                    skewArray, Shader.TileMode.MIRROR);

            composedShader = composeShaders(composedShader,
                    new ComposeShader(left, bottom, PorterDuff.Mode.MULTIPLY));

            barSkewArray = new float[] { 0.0f, skew + 0.5f, skew + 0.5f, 0.75f, 0.75f, 1.0f };
            left = new SweepGradient(innerLeft, innerTop, barColorArray, barSkewArray);
            bottom = new LinearGradient(0, innerTop, 0, bounds.top, colorArray, skewArray,
                    Shader.TileMode.MIRROR);

            composedShader = composeShaders(composedShader,
                    new ComposeShader(left, bottom, PorterDuff.Mode.MULTIPLY));

        }

        // Top-right corner: the wedge from three quarters to the diagonal takes the upward
        // gradient, and the wedge from the diagonal to a full turn takes the rightward gradient.
        if (innerRight < bounds.right && bounds.top < innerTop) {
            // RT
            float skew = (float) Math.toDegrees(
                    Math.atan((bounds.right - innerRight) / (innerTop - bounds.top))) / 360.0f;
            float[] barSkewArray = new float[] { 0.0f, 0.75f, 0.75f, skew + 0.75f, skew + 0.75f,
                    1.0f };
            SweepGradient top = new SweepGradient(innerRight, innerTop, barColorArray, barSkewArray);

            LinearGradient left = new LinearGradient(0, innerTop, 0, bounds.top, colorArray,
                    skewArray, Shader.TileMode.MIRROR);

            composedShader = composeShaders(composedShader,
                    new ComposeShader(top, left, PorterDuff.Mode.MULTIPLY));

            barSkewArray = new float[] { 0.0f, skew + 0.75f, skew + 0.75f, 1.0f, 1.0f, 1.0f };
            top = new SweepGradient(innerRight, innerTop, barColorArray, barSkewArray);

            left = new LinearGradient(innerRight, 0, bounds.right, 0, colorArray, skewArray,
                    Shader.TileMode.MIRROR);

            composedShader = composeShaders(composedShader,
                    new ComposeShader(top, left, PorterDuff.Mode.MULTIPLY));
        }

        // If no piece was built, the paint keeps whatever color it already had.
        if (composedShader != null) {
            paint.setShader(composedShader);
        }
    }

    /**
     * Sorts the stops, splits them into parallel color and position arrays for the Android
     * shaders, and sizes the gradient area from the fill's insets.
     */
    void setGradientFill(Paint paint, GradientFill fill, ColorResolver resolver,
            float width, float height) {
        GradientStop[] gradientStops = buildGradientStops(fill.getColors(), fill.getPositions(),
                resolver);
        int[] colorArray = new int[gradientStops.length];
        float[] skewArray = new float[colorArray.length];

        for (int i = 0; i < gradientStops.length; i++) {
            colorArray[i] = gradientStops[i].getColor();
            skewArray[i] = gradientStops[i].getPosition();
        }

        FillBounds bounds = computeBounds(fill, width, height);

        // Insets that meet or cross leave no area to shade, so the fill becomes transparent.
        if (bounds.width <= 0.0f || bounds.height <= 0.0f) {
            setTransparent(paint);
            return;
        }

        // Dispatch order matters only among these two; any other gradient subtype falls through to
        // a transparent fill with a warning.
        if (LinearGradientFill.class.isInstance(fill)) {
            setLinearShader(paint, (LinearGradientFill) fill, colorArray, skewArray, width, height,
                    bounds);
        } else if (PathGradientFill.class.isInstance(fill)) {
            setPathShader(paint, (PathGradientFill) fill, colorArray, skewArray, width, height,
                    bounds);
        } else {
            setTransparent(paint);
            Log.w("Lanrobex", "No implememt for " + fill.getClass());
        }
    }

    /**
     * Duotone draws a cached bitmap through a color matrix that maps each channel from color1 to
     * color2. The bitmap comes from BitmapCache by id, and a cache miss makes the fill
     * transparent.
     */
    void setDuotoneShader(Paint paint, DuotoneFill fill, ColorResolver resolver,
            GraphicsContext context) {
        ColorValue color1 = fill.getColor1(); // src
        ColorValue color2 = fill.getColor2(); // dst

        ImageEffect imageEffect = fill.getImage();
        float[] m1 = buildColorMatrix(color1.resolve(resolver), color2.resolve(resolver));
        Bitmap b = BitmapCache.get(imageEffect.getImageId());
        if (b == null) {
            setTransparent(paint);
            return;
        }

        // The color filter stays on the paint after this call, alongside a repeating shader drawn
        // at the bitmap's own pixel size from the origin.
        ColorMatrixColorFilter filter = new ColorMatrixColorFilter(m1);
        paint.setColorFilter(filter);
        paint.setShader(
                new BitmapShader(b, Shader.TileMode.REPEAT, Shader.TileMode.REPEAT));

    }

    /**
     * w1 and h1 are the decoded size before cropping, and scale is the factor used to decode, so
     * w1 / scale recovers the image's natural width. w2 and h2 are the area being filled.
     */
    private void setTextureShader(Paint paint, GraphicsContext c, Bitmap bitmap,
            TileSettings tile, float scale, int[] size, float w1, float h1, float w2, float h2) {
        float dpi = c.getDensity();

        float scaleX = toFraction(tile.getScaleX());
        float scaleY = toFraction(tile.getScaleY());
        float offsetX = c.toPixels(tile.getOffsetX().getValue());
        float offsetY = c.toPixels(tile.getOffsetY().getValue());

        // The tile size converts the natural size from the image's density to the context density,
        // then applies the tile scale. Example: 150 px decoded at 0.5 is 300 natural px; with
        // density 320, size 160 and scaleX 1.0 the tile is 600 px wide.
        float tileWidth = dpi / size[0] * (w1 / scale) * scaleX;
        float tileHeight = dpi / size[1] * (h1 / scale) * scaleY;

        Alignment align = tile.getAlign().getValue();
        TileFlip flip = tile.getFlip().getValue();

        // Same mapping as getTileModes: an axis mirrors only when it is flipped.
        Shader.TileMode tileModeX = Shader.TileMode.REPEAT;
        Shader.TileMode tileModeY = Shader.TileMode.REPEAT;
        if (flip == TileFlip.Horizontal) {
            tileModeX = Shader.TileMode.MIRROR;
        } else if (flip == TileFlip.Vertical) {
            tileModeY = Shader.TileMode.MIRROR;
        } else if (flip == TileFlip.HorizontalVertical) {
            tileModeX = Shader.TileMode.MIRROR;
            tileModeY = Shader.TileMode.MIRROR;
        }

        BitmapShader shader = new BitmapShader(bitmap, tileModeX, tileModeY);
        Matrix localMatrix = new Matrix();

        // Each axis is scaled so the possibly cropped bitmap spans exactly one tile.
        float scaleX2 = tileWidth / bitmap.getWidth();
        localMatrix.postScale(scaleX2, 1.0f, 0, 0);

        float scaleY2 = tileHeight / bitmap.getHeight();
        localMatrix.postScale(1.0f, scaleY2, 0, 0);

        // Share of the free space placed before the tile: 0 at left/top, 1 at right/bottom.
        float propotionX = 0.0f,
                propotionY = 0.5f;

        switch (align) {
        case Top:
            propotionX = 0.5f;
            propotionY = 0.0f;
            break;
        case TopRight:
            propotionX = 1.0f;
            propotionY = 0.0f;
            break;
        case Left:
            break;
        case Center:
            propotionX = 0.5f;
            break;
        case Right:
            propotionX = 1.0f;
            break;
        case BottomLeft:
            propotionY = 1.0f;
            break;
        case Bottom:
            propotionX = 0.5f;
            propotionY = 1.0f;
            break;
        case BottomRight:
            propotionX = 1.0f;
            propotionY = 1.0f;
            break;
        default:
            propotionY = 0.0f;
            break;
        }

        // Alignment places the first tile within the free space, then the tile offsets in model
        // units are converted to pixels and added. Example: Center with w2 = 400 and a 100 px tile
        // moves x by 150.
        localMatrix.postTranslate((w2 - tileWidth) * (propotionX), (h2 - tileHeight) * propotionY);
        localMatrix.postTranslate(offsetX, offsetY);

        shader.setLocalMatrix(localMatrix);
        paint.setShader(shader);
    }

    /**
     * setColor takes the resolved ARGB value, so its alpha replaces the 255 set in
     * applyFillProperty.
     */
    void setSolidColor(Paint paint, SolidFill fill, ColorResolver resolver) {
        paint.setColor(fill.getColor().resolve(resolver));
    }

    /**
     * Same flow as applyFill, except that a null fill is passed on and made transparent by
     * applyFillProperty; scaleX and scaleY are accepted but not read.
     */
    @Deprecated
    public void applyFillLegacy(Paint paint, FillProperty fillLookup, ShapeKey key,
            ColorResolver resolver, float width, float height, PPTContext context,
            GraphicsContext c, double scaleX, double scaleY) {
        Fill fill = fillLookup.getFill(key);
        ColorValue override = fillLookup.getColor();
        ColorResolver actualResolver;
        if (override != null) {
            actualResolver = new StyleColorOverride(resolver, override);
        } else {
            actualResolver = resolver;
        }
        this.applyFillProperty(paint, fill, actualResolver, width, height, context, c);
    }

    /**
     * Resolves the fill for the key, and when the fill property carries a color, lets the
     * StyleColorOverride wrapper supply it to the fill's color lookups.
     */
    public void applyFill(Paint paint, FillProperty fillProperty, ShapeKey key,
            ColorResolver resolver, float width, float height, PPTContext context, GraphicsContext c) {
        Fill fill = fillProperty.getFill(key);

        if (fill != null) {
            ColorValue override = fillProperty.getColor();
            ColorResolver actualResolver;
            if (override != null) {
                actualResolver = new StyleColorOverride(resolver, override);
            } else {
                actualResolver = resolver;
            }
            this.applyFillProperty(paint, fill, actualResolver, width, height, context, c);
        } else {
            setTransparent(paint);
        }
    }

    public void applyFillProperty(Paint paint, Fill fill, ColorResolver resolver, float width,
            float height, PPTContext context, GraphicsContext c) {
        // The paint starts opaque white, so a fill type matched by none of the branches below is
        // drawn white.
        paint.setColor(Color.WHITE);
        paint.setAlpha(255);

        if (fill == null) {
            setTransparent(paint);
            return;
        }
        // An empty fill here is a caller error and throws IllegalStateException, while a null fill
        // was already made transparent.
        Preconditions.checkState(!fill.isEmpty());
        if (FillColorNone.class.isInstance(fill)) {
            setTransparent(paint);
            return;
        }
        // Branches test the runtime type; each handler installs its own color or shader.
        if (SolidFill.class.isInstance(fill)) {
            setSolidColor(paint, (SolidFill) fill, resolver);
        } else if (GradientFill.class.isInstance(fill)) {
            setGradientFill(paint, (GradientFill) fill, resolver, width, height);
        } else if (DuotoneFill.class.isInstance(fill)) {
            setDuotoneShader(paint, (DuotoneFill) fill, resolver, c);
        } else if (PictureFill.class.isInstance(fill)) {
            setBitmapShader(paint, (PictureFill) fill, context, c, width, height);
        }
    }
}
