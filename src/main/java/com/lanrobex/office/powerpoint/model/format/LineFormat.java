package com.lanrobex.office.powerpoint.model.format;

import com.lanrobex.office.powerpoint.model.Fill;
import com.lanrobex.office.powerpoint.model.LineEndings;
import com.lanrobex.office.powerpoint.model.LineProperties;
import com.lanrobex.office.powerpoint.model.line.LineStyle;
import com.lanrobex.office.powerpoint.model.line.PathDash;

/**
 * The outline to draw: each value comes from the shape's own line, else from the parent link
 * (the line of the shape this one inherits from), else from the inherited style line, else a
 * default (0.75 pt, flat caps, round joins, miter limit 8, no fill).
 */
public class LineFormat {

	private static final int DEFAULT_WIDTH = 9525;

	private final LineProperties own;
	private final ParentLink parentLink = new ParentLink();
	private LineFormat inherited;

	/**
	 * Links a format to the format of its parent.
	 */
	public static class ParentLink {
		private LineFormat parent;

		public void setParent(LineFormat parent) {
			this.parent = parent;
		}

		public void clear() {
			parent = null;
		}
	}

	public LineFormat(LineProperties own) {
		this.own = own;
	}

	public ParentLink getParentLink() {
		return parentLink;
	}

	public void inherit(LineFormat format) {
		this.inherited = format;
	}

	private interface Getter<T> {
		T get(LineProperties p);
	}

	private <T> T find(Getter<T> getter) {
		if (own != null) {
			T value = getter.get(own);
			if (value != null) {
				return value;
			}
		}
		if (parentLink.parent != null) {
			T value = parentLink.parent.find(getter);
			if (value != null) {
				return value;
			}
		}
		return inherited != null ? inherited.find(getter) : null;
	}

	/** Width in EMU. */
	public int getWidth() {
		Integer w = find(new Getter<Integer>() {
			public Integer get(LineProperties p) {
				return p.getWidth();
			}
		});
		return w != null ? w : DEFAULT_WIDTH;
	}

	public Fill getFill() {
		return find(new Getter<Fill>() {
			public Fill get(LineProperties p) {
				return p.getFill();
			}
		});
	}

	public LineEndings getLineEndings() {
		return find(new Getter<LineEndings>() {
			public LineEndings get(LineProperties p) {
				return p.getDash();
			}
		});
	}

	public LineStyle.LineCap getCap() {
		LineStyle.LineCap cap = find(new Getter<LineStyle.LineCap>() {
			public LineStyle.LineCap get(LineProperties p) {
				return p.getCap();
			}
		});
		return cap != null ? cap : LineStyle.LineCap.Flat;
	}

	public LineStyle.LineJoin getJoin() {
		LineStyle.LineJoin join = find(new Getter<LineStyle.LineJoin>() {
			public LineStyle.LineJoin get(LineProperties p) {
				return p.getJoin();
			}
		});
		return join != null ? join : LineStyle.LineJoin.Round;
	}

	/** Miter limit in thousandths. */
	public int getMiterLimit() {
		Integer limit = find(new Getter<Integer>() {
			public Integer get(LineProperties p) {
				return p.getMiterLimit();
			}
		});
		return limit != null ? limit : 8000;
	}

	public PathDash getPathDash() {
		return find(new Getter<PathDash>() {
			public PathDash get(LineProperties p) {
				return p.getPathDash();
			}
		});
	}
}
