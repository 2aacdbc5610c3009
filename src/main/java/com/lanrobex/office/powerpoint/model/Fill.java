/*
 * Fill models the kinds of shape paint that PackageTask builds from DrawingML fill elements: a
 * shared no-fill instance, a solid colour, linear and path gradients, a picture and a duotone.
 * Each kind decides in matches when two fills count as the same property: no-fill by type, solid
 * by its colour's matches and picture by image id, while gradients and duotone match only
 * themselves. Gradients carry parallel colour and position lists plus an optional fill rectangle,
 * a tile mode and a flip, which setters fill in after construction.
 */
package com.lanrobex.office.powerpoint.model;

import com.lanrobex.office.powerpoint.media.ImageId;
import com.lanrobex.office.powerpoint.model.attr.ImageEffect;
import com.lanrobex.office.powerpoint.model.attr.PathKind;
import com.lanrobex.office.powerpoint.model.attr.TileFlip;
import com.lanrobex.office.powerpoint.model.types.TileMode;

import java.util.List;

/**
 * How the inside of a shape is painted.
 */
public abstract class Fill implements ShapeProperty {
    private static final long serialVersionUID = 1L;

    /**
     * True for a fill that holds no value; none of the kinds here is one (FillColorNone is the
     * value "paint nothing").
     */
    public boolean isEmpty() {
        return false;
    }

    /**
     * True for a fill that takes the colour of the text it goes with; none of the kinds here does.
     */
    public boolean usesTextColor() {
        return false;
    }

    /**
     * No fill at all.
     */
    public static final class FillColorNone extends Fill {
        private static final long serialVersionUID = 1L;

        /**
         * The one instance toProperty hands out; with the constructor private, no other
         * FillColorNone can be made.
         */
        private static final FillColorNone INSTANCE = new FillColorNone();

        private FillColorNone() {
        }

        /**
         * Returned as ShapeProperty, so callers that need a Fill cast it, as PackageTask does.
         */
        public static ShapeProperty toProperty() {
            return INSTANCE;
        }

        @Override
        public boolean matches(ShapeProperty other) {
            // Any FillColorNone matches, which with a single instance amounts to identity.
            return other instanceof FillColorNone;
        }
    }

    /**
     * One colour over the whole area.
     */
    public static class SolidFill extends Fill {
        private static final long serialVersionUID = 1L;

        private final ColorValue color;

        public SolidFill(ColorValue color) {
            this.color = color;
        }

        public ColorValue getColor() {
            return color;
        }

        @Override
        public boolean matches(ShapeProperty other) {
            // Delegates to ColorValue.matches, so two separately built solid fills of a matching
            // colour count as the same property.
            return other instanceof SolidFill && color.matches(((SolidFill) other).color);
        }
    }

    /**
     * Colours at positions (100000ths of the way) inside the fill rectangle, whose insets are
     * 100000ths of the size; a null inset is 0.
     */
    public abstract static class GradientFill extends Fill {
        private static final long serialVersionUID = 1L;

        /**
         * colors.get(i) is drawn at positions.get(i); PackageTask adds to both lists together and
         * drops a stop with no readable colour from both, so their lengths agree.
         */
        private final List<ColorValue> colors;
        private final List<Integer> positions;
        /**
         * The four fill-rectangle insets stay null until setFillRect is called, which PackageTask
         * does only when the gradient has a tile rectangle.
         */
        private FractionValue left;
        private FractionValue top;
        private FractionValue right;
        private FractionValue bottom;
        /**
         * Clamp unless setTileMode is called; PackageTask leaves it at this default.
         */
        private ChildProperty<TileMode> tileMode = ChildProperty.of(TileMode.Clamp);
        /**
         * None unless setFlip is called; PackageTask sets Horizontal, Vertical or
         * HorizontalVertical for a flip of x, y or xy.
         */
        private ChildProperty<TileFlip> flip = ChildProperty.of(TileFlip.None);

        protected GradientFill(List<ColorValue> colors, List<Integer> positions) {
            this.colors = colors;
            this.positions = positions;
        }

        public List<ColorValue> getColors() {
            return colors;
        }

        public List<Integer> getPositions() {
            return positions;
        }

        public void setFillRect(FractionValue left, FractionValue top, FractionValue right,
                FractionValue bottom) {
            this.left = left;
            this.top = top;
            this.right = right;
            this.bottom = bottom;
        }

        public FractionValue getLeft() {
            return left;
        }

        public FractionValue getTop() {
            return top;
        }

        public FractionValue getRight() {
            return right;
        }

        public FractionValue getBottom() {
            return bottom;
        }

        public ChildProperty<TileMode> getTileMode() {
            return tileMode;
        }

        public void setTileMode(TileMode tileMode) {
            // Stored wrapped in a ChildProperty so it compares by value through
            // ChildProperty.matches like other properties.
            this.tileMode = ChildProperty.of(tileMode);
        }

        public ChildProperty<TileFlip> getFlip() {
            return flip;
        }

        public void setFlip(TileFlip flip) {
            this.flip = ChildProperty.of(flip);
        }

        @Override
        public boolean matches(ShapeProperty other) {
            // Identity only: two gradients built from the same stops are still different
            // properties, so only the same object matches.
            return other == this;
        }
    }

    /**
     * A gradient along a line at an angle (1/60000 degree); scaled turns the angle with the
     * shape's aspect ratio.
     */
    public static class LinearGradientFill extends GradientFill {
        private static final long serialVersionUID = 1L;

        private final TextBodyInfo angle;
        private final BooleanValue scaled;

        public LinearGradientFill(List<ColorValue> colors, List<Integer> positions, int angle,
                boolean scaled) {
            super(colors, positions);
            // The angle is kept as an IntValue stored under the TextBodyInfo type; 5400000 is 90
            // degrees at 60000 per degree, and PackageTask passes 0 when the gradient gives none.
            this.angle = IntValue.of(angle);
            this.scaled = BooleanValue.of(scaled);
        }

        public TextBodyInfo getAngle() {
            return angle;
        }

        public BooleanValue getScaled() {
            return scaled;
        }
    }

    /**
     * A gradient from a focus rectangle (insets in 100000ths) out to the edge, following a
     * circle, the rectangle or the shape.
     */
    public static class PathGradientFill extends GradientFill {
        private static final long serialVersionUID = 1L;

        private final ChildProperty<PathKind> pathKind;
        /**
         * The focus insets stay null until setFocus, which PackageTask calls only when the
         * gradient has a fill-to rectangle.
         */
        private FractionValue focusLeft;
        private FractionValue focusTop;
        private FractionValue focusRight;
        private FractionValue focusBottom;

        public PathGradientFill(List<ColorValue> colors, List<Integer> positions, PathKind pathKind) {
            super(colors, positions);
            this.pathKind = ChildProperty.of(pathKind);
        }

        public ChildProperty<PathKind> getPathKind() {
            return pathKind;
        }

        public void setFocus(FractionValue left, FractionValue top, FractionValue right,
                FractionValue bottom) {
            this.focusLeft = left;
            this.focusTop = top;
            this.focusRight = right;
            this.focusBottom = bottom;
        }

        public FractionValue getFocusLeft() {
            return focusLeft;
        }

        public FractionValue getFocusTop() {
            return focusTop;
        }

        public FractionValue getFocusRight() {
            return focusRight;
        }

        public FractionValue getFocusBottom() {
            return focusBottom;
        }
    }

    /**
     * A picture, cropped by crop, then either stretched into the stretch rectangle or tiled.
     */
    public static class PictureFill extends Fill {
        private static final long serialVersionUID = 1L;

        private final ImageId image;
        /**
         * Crop, stretch and tile stay null until set; PackageTask sets the first two from the
         * blip's source and stretch rectangles and leaves tile null.
         */
        private CropRect crop;
        private CropRect stretch;
        private TileSettings tile;

        public PictureFill(ImageId image) {
            this.image = image;
        }

        public ImageId getImage() {
            return image;
        }

        public CropRect getCrop() {
            return crop;
        }

        public void setCrop(CropRect crop) {
            this.crop = crop;
        }

        public CropRect getStretch() {
            return stretch;
        }

        public void setStretch(CropRect stretch) {
            this.stretch = stretch;
        }

        public TileSettings getTile() {
            return tile;
        }

        public void setTile(TileSettings tile) {
            this.tile = tile;
        }

        @Override
        public boolean matches(ShapeProperty other) {
            // Matches by image id alone, so two fills of the same picture with different crop or
            // stretch count as the same property.
            return other instanceof PictureFill && image.equals(((PictureFill) other).image);
        }
    }

    /**
     * A picture recoloured between two colours.
     */
    public static class DuotoneFill extends Fill {
        private static final long serialVersionUID = 1L;

        private final ColorValue color1;
        private final ColorValue color2;
        private final ImageEffect image;

        public DuotoneFill(ColorValue color1, ColorValue color2, ImageEffect image) {
            this.color1 = color1;
            this.color2 = color2;
            this.image = image;
        }

        public ColorValue getColor1() {
            return color1;
        }

        public ColorValue getColor2() {
            return color2;
        }

        public ImageEffect getImage() {
            return image;
        }

        @Override
        public boolean matches(ShapeProperty other) {
            // Identity only, as for gradients: a duotone matches no other object, even one with
            // the same colours and image.
            return other == this;
        }
    }
}
