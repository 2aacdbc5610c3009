/*
 * Base of a tree of math layout nodes: each node owns a Vector of child nodes, measures itself
 * from them, places them and draws them on an Android Canvas. relayout drives layout by zeroing
 * the box, calling measure (which relayouts every child first) and then positionChildren, so sizes
 * flow up the tree and positions flow down. draw then walks the tree, adding each child's stored x
 * and y to the parent's offset. buildChildren turns an ElementModel's elements into node
 * subclasses, and setupPaint and applyTextProps fill the node's Paint and TextPaintContext from
 * paragraph properties, shrinking sizes by nesting level and argument mode.
 */
package com.lanrobex.office.powerpoint.view.math;

import android.graphics.Canvas;
import android.graphics.Paint;

import com.google.common.base.Preconditions;
import com.lanrobex.office.TypefaceProvider.BuiltInFont;
import com.lanrobex.office.powerpoint.common.ColorResolver;
import com.lanrobex.office.powerpoint.common.TextColorOverride;
import com.lanrobex.office.powerpoint.layout.LayoutMetrics;
import com.lanrobex.office.powerpoint.math.ElementModel;
import com.lanrobex.office.powerpoint.math.MathElement;
import com.lanrobex.office.powerpoint.math.elements.AccentModel;
import com.lanrobex.office.powerpoint.math.elements.BorderModel;
import com.lanrobex.office.powerpoint.math.elements.FenceModel;
import com.lanrobex.office.powerpoint.math.elements.FractionElement;
import com.lanrobex.office.powerpoint.math.elements.UpperLimitElement;
import com.lanrobex.office.powerpoint.math.elements.GroupCharElement;
import com.lanrobex.office.powerpoint.math.elements.LimitElement;
import com.lanrobex.office.powerpoint.math.elements.MathBar;
import com.lanrobex.office.powerpoint.math.elements.MathCharacter;
import com.lanrobex.office.powerpoint.math.elements.MathEquationArray;
import com.lanrobex.office.powerpoint.math.elements.MathGroup;
import com.lanrobex.office.powerpoint.math.elements.MathLimit;
import com.lanrobex.office.powerpoint.math.elements.MathOperator;
import com.lanrobex.office.powerpoint.math.elements.MathPrime;
import com.lanrobex.office.powerpoint.math.elements.MathRun;
import com.lanrobex.office.powerpoint.math.elements.MathScript;
import com.lanrobex.office.powerpoint.math.elements.MathSpace;
import com.lanrobex.office.powerpoint.math.elements.MathSpacing;
import com.lanrobex.office.powerpoint.math.elements.MathSymbol;
import com.lanrobex.office.powerpoint.math.elements.style.ArgMode;
import com.lanrobex.office.powerpoint.model.BooleanValue;
import com.lanrobex.office.powerpoint.model.ChildProperty;
import com.lanrobex.office.powerpoint.model.ColorValue;
import com.lanrobex.office.powerpoint.model.Fill;
import com.lanrobex.office.powerpoint.model.MeasureValue;
import com.lanrobex.office.powerpoint.model.ParagraphInfo;
import com.lanrobex.office.powerpoint.model.properties.GlyphLayout;
import com.lanrobex.office.powerpoint.model.properties.LineProperties;
import com.lanrobex.office.powerpoint.view.context.GraphicsContext;
import com.lanrobex.office.powerpoint.view.context.TextPaintContext;

import java.util.Vector;

public abstract class MathNode{

    protected GraphicsContext graphicsContext;
    protected ColorResolver colorScheme;
    protected Paint paint;
    /**
     * Set by addChild, insertChild, replaceChild and moveChildren; null for a node built with the
     * four-argument constructor until it is added somewhere.
     */
    protected MathNode parent;
    protected Vector<MathNode> children;

    protected TextPaintContext textStyle;
    /**
     * Position of this node in its parent's children; addChild, insertChild, removeChild and
     * replaceChild keep it equal to the Vector slot.
     */
    protected int index;
    /**
     * Nesting depth, used as the exponent when setupPaint and applyTextProps shrink sizes;
     * UpperLimitNode passes level + 1 to its limit child.
     */
    protected int level;
    /**
     * Selects which shrink factor, or enlargement for Bigger and SBigger, applies to this node's
     * sizes.
     */
    protected ArgMode mathStyle;
    protected LayoutMetrics metrics;

    /**
     * Position relative to the parent: draw adds these to the parent's offset, and the parent's
     * positionChildren sets them.
     */
    protected float x;
    protected float y;
    protected float width;
    protected float height;
    /**
     * Extent above the baseline; descent is the extent below it, and measure sets height to their
     * sum.
     */
    protected float ascent;
    protected float descent;

    public static final String ASCII_TAG = "x";

    public MathNode(GraphicsContext graphicsContext, ColorResolver colorScheme,
            int level, ArgMode mathStyle) {
        this.paint = new Paint();
        this.metrics = new LayoutMetrics();
        this.x = 0;
        this.y = 0;
        this.width = 0;
        this.height = 0;
        this.ascent = 0;
        this.descent = 0;

        this.graphicsContext = graphicsContext;
        this.colorScheme = colorScheme;
        this.mathStyle = mathStyle;
        this.level = level;

        // Each node gets its own TextPaintContext using the built-in OliveFontCollection typeface
        // and name, which applyTextProps sets again as the font name.
        this.textStyle = new TextPaintContext(graphicsContext);
        this.textStyle.getPaint().setTypeface(this.graphicsContext.getTypeface(BuiltInFont.OliveFontCollection));
        this.textStyle.setFontName(BuiltInFont.OliveFontCollection.getFontName());
        this.parent = null;
        this.children = new Vector<MathNode>();
    }

    public MathNode(GraphicsContext graphicsContext,
            ColorResolver colorScheme, MathNode parent,
            int level, ArgMode mathStyle) {
        this(graphicsContext, colorScheme, level, mathStyle);
        this.parent = parent;
    }

    /**
     * Multiplies val by itself power times; a zero or negative power gives 1 because the loop does
     * not run. Example: power(2/3, 2) is about 0.444.
     */
    private float power(float val, int power) {
        if (power == 0) {
            return 1;
        } else if (1 == power) {
            return val;
        } else {
            float result = 1;
            for (int i = 0; i < power; i++) {
                result *= val;
            }
            return result;
        }
    }

    /**
     * Given (x_1, y_1) and (x_2, y_2), return [a, b] such that the line
     * y = ax + b runs through the two points.
     */
    private float[] linearCoefficients(float x_1, float y_1, float x_2,
            float y_2) {
        float coeff[] = new float[2];

        // With the points setupPaint passes, (7200, 4.58) and (5400, 3.5), the slope is -1.08 /
        // -1800 = 0.0006 and the intercept 4.58 - 4.32 = 0.26.
        coeff[0] = (y_2 - y_1) / (x_2 - x_1);
        coeff[1] = y_1 - coeff[0] * x_1;

        return coeff;
    }

    /**
     * Left-pads a hex string with zeros to four digits, e.g. "41" becomes "0041"; strings of four
     * or more characters are returned unchanged.
     */
    private String padHexCode(String hex) {
        StringBuilder builder = null;
        int len = hex.length();
        if (len == 1) {
            builder = new StringBuilder("000");
        } else if (len == 2) {
            builder = new StringBuilder("00");
        } else if (len == 3) {
            builder = new StringBuilder("0");
        } else {
            return hex;
        }
        return builder.append(hex).toString();
    }

    public MathNode getChild(int index) {
        return this.children.elementAt(index);
    }

    protected String escapeUnicode(String arg) {
        int len = arg.length();
        String result = "";
        for (int i = 0; i != len; i++) {
            result = result + "\\u" + padHexCode(Integer.toString(arg.charAt(i), 16));
        }
        return result;
    }

    /**
     * Lays the children out in a row: each child is relayouted, the row's ascent and descent are
     * the largest of the children's, and width is their sum. Width is added to and ascent compared
     * against current values, so this relies on relayout having zeroed them.
     */
    public void measure() {
        int i;
        int s = children.size();
        if (s > 0) {
            // Starting descent very low lets the first child's descent win even when negative;
            // with no children descent stays at its reset value of 0.
            descent = -1000;
        }
        for (i = 0; i < s; i++) {
            MathNode c = this.getChild(i);
            c.relayout();
            if (ascent < c.getAscent()) {
                ascent = c.getAscent();
            }
            if (descent < c.getDescent()) {
                descent = c.getDescent();
            }
            width += c.getWidth();
        }
        this.height = ascent + descent;
    }

    public void setX(float x) {
        this.x = x;
    }

    /**
     * Draws nothing itself; each child is drawn at its own x and y shifted by the offset, so
     * coordinates add up along the path from the root.
     */
    public void draw(float offx, float offy, Canvas canvas) {
        for (int i = 0; i < this.children.size(); i++) {
            MathNode c = getChild(i);
            c.draw(c.x + offx, c.y + offy, canvas);
        }
    }

    /**
     * The given Paint is kept as is, so later setupPaint calls reset and change that same object.
     */
    public void setPaint(Paint paint) {
        this.paint = paint;
    }

    public abstract void buildChildren();

    /**
     * Creates one node per element, chosen by the first class in this chain the element is an
     * instance of, and appends it with addChild; elements of any other class are skipped. Every
     * child gets the level and mathStyle passed in, so callers wanting a smaller argument must
     * pass changed values themselves.
     */
    protected void buildChildren(ElementModel base, GraphicsContext graphicsContext,
            ColorResolver colorScheme, int level, ArgMode mathStyle) {
        for (MathElement element : base.getElements()) {
            MathNode child = null;
            if (MathRun.class.isInstance(element)) {
                child = new RunNode((MathRun) element, graphicsContext,
                        colorScheme, level, mathStyle);
            } else if (MathScript.class.isInstance(element)) {
                child = new ScriptNode((MathScript) element, graphicsContext,
                        colorScheme, level, mathStyle);
            } else if (AccentModel.class.isInstance(element)) {
                child = new AccentNode((AccentModel) element, graphicsContext,
                        colorScheme, level, mathStyle);
            } else if (BorderModel.class.isInstance(element)) {
                child = new BorderNode((BorderModel) element, graphicsContext,
                        colorScheme, level, mathStyle);
            } else if (FenceModel.class.isInstance(element)) {
                child = new FenceNode((FenceModel) element, graphicsContext,
                        colorScheme, level, mathStyle);
            } else if (MathBar.class.isInstance(element)) {
                child = new StackNode((MathBar) element, graphicsContext,
                        colorScheme, level, mathStyle);
            } else if (FractionElement.class.isInstance(element)) {
                child = new FractionNode((FractionElement) element,
                        graphicsContext, colorScheme, level, mathStyle);
            } else if (MathLimit.class.isInstance(element)) {
                child = new ScriptsNode((MathLimit) element, graphicsContext,
                        colorScheme, level, mathStyle);
            } else if (GroupCharElement.class.isInstance(element)) {
                child = new GroupCharNode((GroupCharElement) element,
                        graphicsContext, colorScheme, level, mathStyle);
            } else if (LimitElement.class.isInstance(element)) {
                child = new LimitNode((LimitElement) element, graphicsContext,
                        colorScheme, level, mathStyle);
            } else if (UpperLimitElement.class.isInstance(element)) {
                child = new UpperLimitNode((UpperLimitElement) element,
                        graphicsContext, colorScheme, level, mathStyle);
            } else if (MathGroup.class.isInstance(element)) {
                child = new MatrixNode((MathGroup) element, graphicsContext,
                        colorScheme, level, mathStyle);
            } else if (MathSpace.class.isInstance(element)) {
                child = new NaryNode((MathSpace) element, graphicsContext,
                        colorScheme, level, mathStyle);
            } else if (MathSymbol.class.isInstance(element)) {
                child = new SpacerNode((MathSymbol) element, graphicsContext,
                        colorScheme, level, mathStyle);
            } else if (com.lanrobex.office.powerpoint.math.elements.MathRadical.class
                    .isInstance(element)) {
                child = new Radical(
                        (com.lanrobex.office.powerpoint.math.elements.MathRadical) element,
                        graphicsContext, colorScheme, level, mathStyle);
            } else if (MathPrime.class.isInstance(element)) {
                child = new UpperLowerScript((MathPrime) element,
                        graphicsContext, colorScheme, level, mathStyle);
            } else if (MathOperator.class.isInstance(element)) {
                child = new Subscript((MathOperator) element, graphicsContext,
                        colorScheme, level, mathStyle);
            } else if (MathSpacing.class.isInstance(element)) {
                child = new SubSuperscript((MathSpacing) element,
                        graphicsContext, colorScheme, level, mathStyle);
            } else if (MathCharacter.class.isInstance(element)) {
                child = new Superscript((MathCharacter) element,
                        graphicsContext, colorScheme, level, mathStyle);
            } else if (MathEquationArray.class.isInstance(element)) {
                child = new MathText((MathEquationArray) element, graphicsContext,
                        colorScheme, level, mathStyle);
            }
            if (null != child) {
                this.addChild(child);
            }
        }
    }

    public void setColorScheme(ColorResolver colorScheme) {
        this.colorScheme = colorScheme;
    }

    /**
     * Prepares paint as an anti-aliased stroke of width 1; only when both pi and cs are given are
     * its colour and stroke width taken from properties 107 and 104.
     */
    protected void setupPaint(ParagraphInfo pi, ColorResolver cs, int lev,
            ArgMode mode) {
        paint.reset();
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(1);
        paint.setAntiAlias(true);
        if (pi != null && cs != null) {
            // A Fill matching the no-colour fill gives ColorValue.NONE, a solid fill gives its own
            // colour, and any other fill or a missing property keeps ColorValue.DEFAULT.
            Fill outline = (Fill) (pi.getProperty(107));
            int color = ColorValue.DEFAULT.resolve(cs);
            if (outline != null) {
                if (outline.matches(Fill.FillColorNone.toProperty())) {
                    color = ColorValue.NONE.resolve(cs);
                } else if (outline instanceof Fill.SolidFill) {
                    color = ((Fill.SolidFill) outline).getColor().resolve(cs);
                }
            }
            paint.setColor(color);
            MeasureValue lineWidth = (MeasureValue) pi.getProperty(104);
            float wtpt;
            if (lineWidth == null) {
                // A missing value defaults to 1800; a value in any unit other than points makes
                // checkState throw IllegalStateException.
                lineWidth = MeasureValue.of(MeasureValue.UNIT_POINTS, 1800);
            }
            Preconditions.checkState(lineWidth.getUnit() == MeasureValue.UNIT_POINTS);
            // Maps the scaled value along the line through (7200, 4.58) and (5400, 3.5), so 1800
            // becomes 1.34 and 7200 becomes 4.58.
            float[] coef = linearCoefficients(7200f, 4.58f, 5400f, 3.5f);
            float w = lineWidth.getValue();
            // Shrinks the value per nesting level: at level 1 in Sup mode 1800 × 8/14 ≈ 1028.6,
            // which maps to about 0.877 and then about 11139 after the EMU factor. Other modes
            // leave it unscaled.
            if (ArgMode.Sup == mode || ArgMode.Sub == mode) {
                w = w * power(8.0f / 14.0f, lev);
            } else if (ArgMode.Arg == mode || ArgMode.Lim == mode) {
                w = w * power(2.0f / 3.0f, lev);
            } else if (ArgMode.Rad == mode) {
                w = w * power(0.4f, lev);
            }
            wtpt = coef[0] * w + coef[1];
            // points to EMU
            wtpt *= 12700f;
            // The float is truncated to int before graphicsContext scales it to a device stroke
            // width.
            paint.setStrokeWidth(graphicsContext.scaleStrokeWidth((int) wtpt));
        }
    }

    /**
     * @param graphicsContext
     *            the graphicsContext to set
     */
    public void setGraphicsContext(GraphicsContext graphicsContext) {
        this.graphicsContext = graphicsContext;
    }

    public void setTextStyle(TextPaintContext textStyle) {
        this.textStyle = textStyle;
    }

    /**
     * The index is the slot the child will occupy, i.e. the size before the add.
     */
    public void addChild(MathNode child) {
        child.setParent(this);
        child.index = this.children.size();
        this.children.add(child);
    }

    /**
     * Inserts at index and renumbers every later child so each index again equals its slot; an
     * index beyond the size makes insertElementAt throw.
     */
    public void insertChild(MathNode child, int index) {
        child.setParent(this);
        child.index = index;
        this.children.insertElementAt(child, index);
        for (int i = index + 1; i < this.children.size(); i++) {
            MathNode c = this.getChild(i);
            c.index = i;
        }
    }

    /**
     * Moves parent_1's children from position begin to the end onto the end of parent_2, keeping
     * their order: they are removed last first into temp, then re-added from temp's end. Example:
     * with [a, b, c, d] and begin 2, temp becomes [d, c] and parent_2 gains c then d. A begin at
     * or past the child count moves nothing.
     */
    public void moveChildren(MathNode parent_1, int begin, MathNode parent_2) {
        int n = parent_1.getChildCount();
        Vector<MathNode> temp = new Vector<MathNode>();
        int i = begin;
        while (i < n) {
            MathNode mn = parent_1.removeLastChild();
            mn.setParent(parent_2);
            temp.addElement(mn);
            i += 1;
        }
        i = temp.size() - 1;
        while (i >= 0) {
            MathNode nd = (MathNode) temp.elementAt(i);
            parent_2.addChild(nd);
            i -= 1;
        }
    }

    public void setChildren(Vector<MathNode> children) {
        this.children = children;
    }

    public MathNode getChildAt(int index) {
        return getChild(index);
    }

    /**
     * Fills textStyle from paragraph properties; args is read without a null check. The primary
     * colour is worked out before the secondary one because the latter resolves against it.
     */
    protected void applyTextProps(ParagraphInfo args, ColorResolver cs, int lev, ArgMode mode) {
        float dd = 0;
        int color = 0;
        int secondColor = 0;
        MeasureValue scale = (MeasureValue) args.getProperty(119);
        if (scale != null) {
            Preconditions.checkState(scale.getUnit() == MeasureValue.UNIT_PROMILS);
            // The value is in promils and is divided by 1000 and then by 100, so 100000 gives a
            // scale of 1.0.
            textStyle.setScale(scale.getValue() / 1000.0F / 100.0F);
        }
        BooleanValue bold = (BooleanValue) args.getProperty(105);
        if (bold != null) {
            textStyle.setStyleFlag(bold.getValue());
        }
        ChildProperty cp = (ChildProperty) args.getProperty(116);
        if (cp != null) {
            textStyle.setAlignment((LineProperties.TextAlignment) cp.getValue());
        }
        cp = (ChildProperty) args.getProperty(113);
        if (cp != null) {
            textStyle.setFillType((LineProperties.FillType) cp.getValue());
        }
        Fill fill = (Fill) args.getProperty(107);
        color = ColorValue.DEFAULT.resolve(cs);
        if (fill != null) {
            if (fill.matches(Fill.FillColorNone.toProperty())) {
                color = ColorValue.NONE.resolve(cs);
            } else if (fill instanceof Fill.SolidFill) {
                color = ((Fill.SolidFill) fill).getColor().resolve(cs);
            }
        }
        textStyle.setColor(color);

        MeasureValue fontSize = (MeasureValue) args.getProperty(104);
        if (fontSize == null) {
            fontSize = MeasureValue.of(MeasureValue.UNIT_POINTS, GlyphLayout.DEFAULT_FONT_SIZE);
        }
        Preconditions.checkState(fontSize.getUnit() == MeasureValue.UNIT_POINTS);
        // Text size follows the same per-level shrink as setupPaint, while Bigger multiplies by
        // 20/9 and SBigger by 4/3 regardless of level. The product is cast to int before scaling,
        // so 1800 in Sup mode at level 1 gives 1028.
        if (ArgMode.Sup == mode || ArgMode.Sub == mode) {
            textStyle.setTextSize(graphicsContext.scaleTextSize((int) (fontSize.getValue()
                    * power(8.0f / 14.0f, lev))));
        } else if (ArgMode.Arg == mode || ArgMode.Lim == mode) {
            textStyle.setTextSize(graphicsContext.scaleTextSize((int) (fontSize.getValue()
                    * power(2.0f / 3.0f, lev))));
        } else if (ArgMode.Rad == mode) {
            textStyle.setTextSize(graphicsContext.scaleTextSize((int) (fontSize.getValue()
                    * power(0.4f, lev))));
        } else if (ArgMode.Bigger == mode) {
            textStyle.setTextSize(graphicsContext.scaleTextSize((int) (fontSize.getValue() * (20f / 9f))));
        } else if (ArgMode.SBigger == mode) {
            textStyle.setTextSize(graphicsContext.scaleTextSize((int) (fontSize.getValue() * 1.3333334f)));
        } else {
            textStyle.setTextSize(graphicsContext.scaleTextSize(fontSize.getValue()));
        }
        textStyle.setFontName(BuiltInFont.OliveFontCollection.getFontName());
        ChildProperty lineStyle = (ChildProperty) args.getProperty(110);
        if (lineStyle != null) {
            textStyle.setLineStyle((LineProperties.LineStyle) lineStyle.getValue());
        }
        fill = (Fill) args.getProperty(112);
        // Without property 112 the secondary colour falls back to DEFAULT resolved against cs, not
        // to the primary colour.
        secondColor = ColorValue.DEFAULT.resolve(cs);
        if (fill != null) {
            // resolve against the scheme with the text colour taken from property 107
            ColorResolver cr = new TextColorOverride(cs, ColorValue.fromRgb(color));
            if (fill.usesTextColor()) {
                secondColor = cr.resolveColor(ColorResolver.SchemeColor.TextColor)
                        .resolve(cr);
            } else if (fill.matches(Fill.FillColorNone.toProperty())) {
                secondColor = ColorValue.NONE.resolve(cr);
            } else if (fill instanceof Fill.SolidFill) {
                secondColor = ((Fill.SolidFill) fill).getColor().resolve(cr);
            }
        }
        textStyle.setSecondaryColor(secondColor);
    }

    public void setParent(MathNode parent) {
        this.parent = parent;
    }

    /**
     * Puts with into slot index and returns the node it replaced, which keeps its old parent and
     * index; an empty list returns null without touching with.
     */
    public MathNode replaceChild(MathNode with, int index) {
        if (this.children.size() <= 0) {
            return null;
        }
        MathNode old = this.children.elementAt(index);
        this.children.setElementAt(with, index);
        with.setParent(this);
        with.index = index;
        return old;
    }

    public void setWidth(float width) {
        this.width = width;
    }

    /**
     * Removes the child at index and renumbers the children after it; an empty list returns null,
     * so removeLastChild on an empty node also returns null instead of asking for index -1.
     */
    public MathNode removeChild(int index) {
        if (this.children.size() <= 0) {
            return null;
        }
        MathNode toReturn = this.getChild(index);
        this.children.removeElementAt(index);
        for (int i = index; i < children.size(); i++) {
            MathNode c = this.getChild(i);
            c.index = i;
        }
        return toReturn;
    }

    public void setHeight(float height) {
        this.height = height;
    }

    public void setLevel(int ind) {
        this.level = ind;
    }

    public boolean hasChildren() {
        return !this.children.isEmpty();
    }

    public void setAscent(float ascent) {
        this.ascent = ascent;
    }

    public MathNode removeLastChild() {
        return removeChild(this.children.size() - 1);
    }

    public void setDescent(float descent) {
        this.descent = descent;
    }

    /**
     * Creates a node of the same runtime class through its no-argument constructor, shares the
     * parent reference and deep-copies the children recursively; sizes, position, level, style and
     * paint are not copied.
     */
    public MathNode copy() {
        MathNode copy = null;
        try {
            copy = (MathNode) super.getClass().newInstance();
        } catch (Exception e) {
            e.printStackTrace();
        }
        copy.parent = this.parent;
        for (int i = 0; i < getChildCount(); i++) {
            copy.addChild(this.getChild(i).copy());
        }
        return copy;
    }

    /**
     * Zeroing comes first because measure adds to width and compares ascent against current
     * values; positionChildren must follow measure since it uses the ascent just computed.
     */
    public void relayout() {
        this.x = 0;
        this.y = 0;
        this.width = 0;
        this.height = 0;
        this.ascent = 0;
        this.descent = 0;
        measure();
        positionChildren();
    }

    /**
     * Places children left to right with baselines aligned: each child's top sits at this node's
     * ascent minus its own ascent. The running x is truncated to int after each child, e.g. widths
     * 10.6 and 5.7 give x positions 0 and 10 and a total of 15.
     */
    public void positionChildren() {
        int ww = 0;
        int i;
        int s = children.size();
        for (i = 0; i < s; i++) {
            MathNode chil = this.getChild(i);
            chil.setX(ww);
            chil.setY(ascent - chil.getAscent());
            ww = (int) (ww + chil.getWidth());
        }
    }

    public void setY(float y) {
        this.y = y;
    }

    /**
     * Disposes the subtree depth first, then empties and drops the children list; a node that had
     * no children keeps its empty list, while any other ends with children null, after which child
     * accessors must not be called.
     */
    public void dispose() {
        if (children == null) {
            return;
        }
        if (!children.isEmpty()) {
            for (int i = 0; i < getChildCount(); i++) {
                getChild(i).dispose();
            }
            if (children != null) {
                children.removeAllElements();
                children = null;
            }
        }
    }

    public GraphicsContext getGraphicsContext() {
        return graphicsContext;
    }

    public ColorResolver getColorScheme() {
        return colorScheme;
    }

    public TextPaintContext getTextStyle() {
        return textStyle;
    }

    public Paint getPaint() {
        return paint;
    }

    public MathNode getParent() {
        return parent;
    }

    public int getChildCount() {
        return children.size();
    }

    public int countChildren() {
        return this.children.size();
    }

    public Vector<MathNode> getChildren() {
        return children;
    }

    public int getIndex() {
        return index;
    }

    public float getX() {
        return x;
    }

    public float getY() {
        return y;
    }

    public float getWidth() {
        return width;
    }

    public float getHeight() {
        return height;
    }

    public float getAscent() {
        return ascent;
    }

    public float getDescent() {
        return descent;
    }
}
