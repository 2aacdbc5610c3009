package com.lanrobex.office.powerpoint.model;

import com.lanrobex.office.powerpoint.model.line.LineStyle;
import com.lanrobex.office.powerpoint.model.line.PathDash;

/**
 * The outline of a shape as given by the document. A value left null is not given and comes
 * from the style or the parent (see format.LineFormat).
 */
public class LineProperties implements ShapeProperty {
    private static final long serialVersionUID = 1L;

    /** Width in EMU. */
    private Integer width;
    private Fill fill;
    private LineEndings dash;
    private LineStyle.LineCap cap;
    private LineStyle.LineJoin join;
    /** Miter limit in thousandths. */
    private Integer miterLimit;
    private PathDash pathDash;

    public Integer getWidth() {
        return width;
    }

    public void setWidth(Integer width) {
        this.width = width;
    }

    public Fill getFill() {
        return fill;
    }

    public void setFill(Fill fill) {
        this.fill = fill;
    }

    public LineEndings getDash() {
        return dash;
    }

    public void setDash(LineEndings dash) {
        this.dash = dash;
    }

    public LineStyle.LineCap getCap() {
        return cap;
    }

    public void setCap(LineStyle.LineCap cap) {
        this.cap = cap;
    }

    public LineStyle.LineJoin getJoin() {
        return join;
    }

    public void setJoin(LineStyle.LineJoin join) {
        this.join = join;
    }

    public Integer getMiterLimit() {
        return miterLimit;
    }

    public void setMiterLimit(Integer miterLimit) {
        this.miterLimit = miterLimit;
    }

    public PathDash getPathDash() {
        return pathDash;
    }

    public void setPathDash(PathDash pathDash) {
        this.pathDash = pathDash;
    }

    @Override
    public boolean matches(ShapeProperty other) {
        return other == this;
    }
}
