/*
 * Lays out an n-ary operator: a large glyph built from the symbol text, the body after it, and
 * zero, one or two script arguments. The constructor resolves the limit placement, reads the upper
 * and lower flags, builds the children and calls relayout. The flags decide which scripts exist
 * and so fix the child order that measure and positionChildren index by position. measure computes
 * width, ascent and descent plus the supShift and subShift fields, which positionChildren then
 * reads to place scripts, so both methods follow the same branches on the flags and limitType.
 */
package com.lanrobex.office.powerpoint.view.math;

import android.graphics.Canvas;

import com.lanrobex.office.powerpoint.common.ColorResolver;
import com.lanrobex.office.powerpoint.model.SymbolModel;
import com.lanrobex.office.powerpoint.math.elements.MathSpace;
import com.lanrobex.office.powerpoint.math.elements.style.ArgMode;
import com.lanrobex.office.powerpoint.model.math.props.LimitType;
import com.lanrobex.office.powerpoint.view.context.GraphicsContext;

public class NaryNode extends MathNode {

	private MathSpace source;

	/**
	 * With only hasUpper set the one script comes from the sub argument, with only hasLower set it
	 * comes from the sup argument, with neither flag set both are built, and with both flags set
	 * none is built.
	 */
	private boolean hasUpper;
	private boolean hasLower;
	/**
	 * Stays null when the base or symbol is missing, and the branches that depend on it then
	 * return early without assigning height.
	 */
	private LimitType limitType;

	/**
	 * Distance from the baseline down to the bottom of a lowered script in subSup mode;
	 * positionChildren places the script at ascent + supShift - scriptHeight.
	 */
	private float supShift;
	/**
	 * Distance from the baseline up to the top of a raised script in subSup mode; positionChildren
	 * places the script at ascent - subShift.
	 */
	private float subShift;

	private void resolveScriptType() {
		if (source.getBase() == null || source.getSymbol() == null) {
			return;
		}

		// The text is escaped first, so it is matched against literal backslash-u escape strings
		// rather than raw characters.
		String text = escapeUnicode(source.getSymbol().getText());

		LimitType defValue = LimitType.undOvr;

		// integral signs take their limits as sub/superscripts by default
		if (text.equals("\\u222b") || text.equals("\\u222c")
				|| text.equals("\\u222d") || text.equals("\\u222e")
				|| text.equals("\\u222f") || text.equals("\\u2230")) {
			defValue = LimitType.subSup;
		}

		this.limitType = defValue;

		// An explicit limit type on the source overrides the default chosen from the glyph.
		if (source.getBase() != null && source.getLimitType() != null) {
			this.limitType = (LimitType) source.getLimitType().get();
		}

	}

	public NaryNode(MathSpace source, GraphicsContext graphicsContext,
			ColorResolver resolver, int level, ArgMode mathStyle) {
		super(graphicsContext, resolver, level, mathStyle);
		this.source = source;
		resolveScriptType();
		// Both flags must be read before buildChildren, which chooses the scripts from them, and
		// relayout needs the children in place.
		hasUpper = source.getUpper().get();
		hasLower = source.getLower().get();
		buildChildren();
		relayout();
	}

	@Override
	public void measure() {
		// Both flags set: only the glyph and the body exist, side by side, so the extents grow to
		// the larger ascent and descent of the two.
		if (hasUpper && hasLower) {
			MathNode base = getChild(0);
			MathNode upper = getChild(1);

			base.relayout();
			upper.relayout();

			width = base.getWidth() + upper.getWidth();

			if (this.ascent < base.getAscent()) {
				this.ascent = base.getAscent();
			}

			if (this.ascent < upper.getAscent()) {
				this.ascent = upper.getAscent();
			}

			if (this.descent < base.getDescent()) {
				this.descent = base.getDescent();
			}

			if (this.descent < upper.getDescent()) {
				this.descent = upper.getDescent();
			}

		} else if (hasUpper) {
			// Here upper names the body (child 1), lower names the node built from the sub
			// argument (child 2), and upperWidth holds the glyph width.
			MathNode base = getChild(0);
			MathNode upper = getChild(1);
			MathNode lower = getChild(2);
			base.relayout();
			lower.relayout();
			upper.relayout();

			float upperWidth = base.getWidth();
			float subWidth = lower.getWidth();
			float supWidth = upper.getWidth();

			float subHeight = lower.getHeight();

			// Scripts sit beside the glyph. With font size 10 the unit is 35; a script of height
			// 12 and descent 2 beside a glyph of descent 8 gives supShift 2 + 15.75 = 17.75, above
			// the floor 3.5 + 8 = 11.5, and 12 - 17.75 is under the 28 cap, so descent becomes
			// 17.75.
			if (LimitType.subSup == this.limitType) {
				if (source.getBase() != null
						&& source.getBase().getTextProps() != null) {
					// The operator's text props are applied at the Bigger style before the font
					// size is read from textStyle.
					applyTextProps(source.getBase().getTextProps(), colorScheme,
							level, ArgMode.Bigger);
				}

				width = upperWidth + subWidth + supWidth;

				float baseFontHeight = textStyle.getFontSize() * 3.5f;

				supShift = lower.getDescent() + 0.45f * baseFontHeight;
				float supRound = 0.1f * baseFontHeight + base.getDescent();
				if (supShift < supRound) {
					supShift = supRound;
				}

				float supTemp = subHeight - supShift;

				float supMax = 0.8f * baseFontHeight;

				// If more than 0.8 units of the script would rise above the baseline, supShift
				// grows until exactly 0.8 units remain above it.
				if (supTemp > supMax) {
					supShift = subHeight - supMax;
				}

				ascent = base.getAscent();
				descent = supShift > base.getDescent() ? supShift : base
						.getDescent();

			} else if (LimitType.undOvr == this.limitType) {

				if (source.getBase() != null
						&& source.getBase().getTextProps() != null) {
					applyTextProps(source.getBase().getTextProps(), colorScheme,
							level, ArgMode.Bigger);
				}

				float baseFontSize = textStyle.getFontSize();

				// The wider of glyph and script sets the column width, and the body follows that
				// column.
				if (upperWidth >= subWidth) {
					width = upperWidth + supWidth;
				} else if (upperWidth < subWidth) {
					width = subWidth + supWidth;
				} else {
					return;
				}

				ascent = base.getAscent();
				// The script hangs below the glyph, so its height plus 0.55 font sizes extends the
				// descent.
				descent = subHeight + base.getDescent() + baseFontSize * 0.55f;

			} else {
				return;
			}
		} else if (hasLower) {
			// Same layout as the upper-only case, but child 2 comes from the sup argument and is
			// raised rather than lowered.
			MathNode base = getChild(0);
			MathNode upper = getChild(1);
			MathNode lower = getChild(2);

			base.relayout();
			lower.relayout();
			upper.relayout();

			float upperWidth = base.getWidth();
			float subWidth = lower.getWidth();
			float supWidth = upper.getWidth();

			float subHeight = lower.getHeight();

			if (LimitType.subSup == this.limitType) {

				if (source.getBase() != null
						&& source.getBase().getTextProps() != null) {
					applyTextProps(source.getBase().getTextProps(), colorScheme,
							level, ArgMode.Bigger);
				}
				width = upperWidth + subWidth + supWidth;

				float baseFontHeight = textStyle.getFontSize() * 3.5f;

				// With font size 10, a script of ascent 9 and height 12 beside a glyph of ascent
				// 20 gives 9 + 19.25 = 28.25; the alternative 20 + 9 - 22.75 = 6.25 is smaller,
				// and 28.25 - 12 clears the 8.75 minimum, so ascent becomes 28.25.
				subShift = lower.getAscent() + 0.55f * baseFontHeight;
				float subRound = base.getAscent() + lower.getAscent() - 0.65f
						* baseFontHeight;
				if (subShift < subRound) {
					subShift = base.getAscent() + lower.getAscent() - 0.65f
							* baseFontHeight;
				}

				float subTemp = subShift - subHeight;

				float subMax = 0.25f * baseFontHeight;

				// Keeps at least 0.25 units between the baseline and the script's bottom edge.
				if (subTemp < subMax) {
					subShift = subHeight + subMax;
				}
				ascent = subShift > base.getAscent() ? subShift : base
						.getAscent();
				descent = base.getDescent();

			} else if (LimitType.undOvr == this.limitType) {
				if (source.getBase() != null
						&& source.getBase().getTextProps() != null) {
					applyTextProps(source.getBase().getTextProps(), colorScheme,
							level, ArgMode.Bigger);
				}

				float baseFontSize = textStyle.getFontSize();

				if (upperWidth >= subWidth) {
					width = upperWidth + supWidth;
				} else if (upperWidth < subWidth) {
					width = subWidth + supWidth;
				} else {
					return;
				}

				// The script stands above the glyph and adds its height, less 0.15 font sizes, to
				// the ascent.
				ascent = base.getAscent() + subHeight - 0.15f * baseFontSize;
				descent = base.getDescent();
			} else {
				return;
			}

		} else if (!hasUpper && !hasLower) {

			// With neither flag set, the order is glyph, body, the sup-built node named top and
			// the sub-built node named right, so both script arguments must be present for these
			// indices.
			MathNode left = getChild(0);
			MathNode bottom = getChild(1);
			MathNode top = getChild(2);
			MathNode right = getChild(3);

			left.relayout();
			top.relayout();
			right.relayout();
			bottom.relayout();

			float leftWidth = left.getWidth();
			float bottomWidth = bottom.getWidth();
			float topWidth = top.getWidth();
			float rightWidth = right.getWidth();

			float topHeight = top.getHeight();
			float rightHeight = right.getHeight();

			// the wider of the two scripts
			float subWidth;

			if (topWidth > rightWidth) {
				subWidth = topWidth;
			} else {
				subWidth = rightWidth;
			}

			if (LimitType.subSup == this.limitType) {

				if (source.getBase() != null
						&& source.getBase().getTextProps() != null) {
					applyTextProps(source.getBase().getTextProps(), colorScheme,
							level, ArgMode.Bigger);
				}
				// Both scripts share one column after the glyph: top is raised by subShift with
				// the lower-only rules, and right is lowered by supShift with the upper-only
				// rules.
				width = leftWidth + subWidth + bottomWidth;

				float NaryMinHeight = textStyle.getFontSize() * 3.5f;

				subShift = top.getAscent() + 0.55f * NaryMinHeight;

				float subMaxShift = left.getAscent() + top.getAscent() - 0.65f
						* NaryMinHeight;

				float subMinShift = 0.25f * NaryMinHeight;
				if (subShift < subMaxShift) {
					subShift = left.getAscent() + top.getAscent() - 0.65f
							* NaryMinHeight;
				}

				if (subShift - topHeight < subMinShift) {
					subShift = topHeight + subMinShift;
				}

				supShift = right.getDescent() + 0.45f * NaryMinHeight;

				float supMinShift = left.getDescent() + 0.1f * NaryMinHeight;
				float supMexShift = 0.8f * NaryMinHeight;

				if (supShift < supMinShift) {
					supShift = left.getDescent() + 0.1f * NaryMinHeight;
				}

				if (rightHeight - supShift > supMexShift) {
					supShift = rightHeight - supMexShift;
				}

				ascent = subShift > left.getAscent() ? subShift : left
						.getAscent();
				descent = supShift > left.getDescent() ? supShift : left
						.getDescent();
			} else if (LimitType.undOvr == this.limitType) {
				if (source.getBase() != null
						&& source.getBase().getTextProps() != null) {
					applyTextProps(source.getBase().getTextProps(), colorScheme,
							level, ArgMode.Bigger);
				}

				float baseFontSize = textStyle.getFontSize();

				// The column is as wide as the widest of glyph, top and right; top's height less
				// 0.15 font sizes goes into the ascent, and right's height plus 0.45 font sizes
				// goes into the descent.
				if (leftWidth >= subWidth) {
					width = leftWidth + bottomWidth;
				} else if (leftWidth < subWidth) {
					width = subWidth + bottomWidth;
				} else {
					return;
				}

				ascent = left.getAscent() + topHeight - 0.15f * baseFontSize;
				descent = left.getDescent() + rightHeight + 0.45f
						* baseFontSize;
			} else {
				return;
			}

		}

		// Only branches that set both ascent and descent reach this line; the early returns skip
		// it.
		height = ascent + descent;
	}

	@Override
	public void draw(float parentX, float parentY, Canvas canvas) {
		super.draw(parentX, parentY, canvas);
	}

	public void setSource(MathSpace source) {
		this.source = source;
	}

	public MathSpace getSource() {
		return this.source;
	}

	@Override
	public void positionChildren() {
		MathNode child = null;

		// Placement follows measure branch for branch, and child ends as the body, which is
		// baseline-aligned after the branches.
		if (hasUpper && hasLower) {
			MathNode base = getChild(0);
			MathNode upper = getChild(1);

			base.setX(x);
			// Children are placed so that their baselines sit at ascent below the top: y = ascent
			// - childAscent.
			base.setY(this.ascent - base.getAscent());
			upper.setX(x + base.getWidth());

			child = upper;

		} else if (hasUpper) {
			MathNode base = getChild(0);
			MathNode upper = getChild(1);
			MathNode lower = getChild(2);

			float upperWidth = base.getWidth();
			float subWidth = lower.getWidth();
			float subHeight = lower.getHeight();

			if (LimitType.subSup == this.limitType) {
				base.setX(x);
				base.setY(this.ascent - base.getAscent());

				lower.setX(x + upperWidth);
				lower.setY(this.ascent + supShift - subHeight);

				child = upper;
				upper.setX(x + upperWidth + subWidth);

			} else if (LimitType.undOvr == this.limitType) {
				// With the glyph 30 wide and the script 20 wide, the script goes to x + 5 and the
				// body to x + 30; with a script 40 wide, the glyph would go to x + 5 and the body
				// to x + 40.
				if (upperWidth >= subWidth) {
					base.setX(x);
					base.setY(this.ascent - base.getAscent());
					float localX = x + upperWidth / 2 - subWidth / 2;
					lower.setX(localX);
					// The script is aligned to the bottom edge using the total height from
					// measure.
					float localY = this.height - subHeight;
					lower.setY(localY);
					child = upper;
					upper.setX(x + upperWidth);

				} else if (upperWidth < subWidth) {
					lower.setX(x);
					lower.setY(this.height - subHeight);
					float localX = x + subWidth / 2 - upperWidth / 2;
					base.setX(localX);
					base.setY(this.ascent - base.getAscent());
					child = upper;

					float localUpperX = x + subWidth;
					upper.setX(localUpperX);

				} else {
					return;
				}

			} else {
				return;
			}
		} else if (hasLower) {
			MathNode base = getChild(0);
			MathNode upper = getChild(1);
			MathNode lower = getChild(2);

			float upperWidth = base.getWidth();
			float subWidth = lower.getWidth();

			if (LimitType.subSup == this.limitType) {
				base.setX(x);
				base.setY(this.ascent - base.getAscent());

				lower.setX(x + upperWidth);
				lower.setY(this.ascent - subShift);

				float upperX = x + upperWidth + subWidth;
				upper.setX(upperX);

				child = upper;

			} else if (LimitType.undOvr == this.limitType) {
				if (upperWidth >= subWidth) {
					base.setX(x);
					base.setY(this.ascent - base.getAscent());

					float upperX = x + upperWidth / 2 - subWidth / 2;
					lower.setX(upperX);
					lower.setY(y);
					child = upper;
					upper.setX(x + upperWidth);

				} else if (upperWidth < subWidth) {
					lower.setX(x);
					lower.setY(y);

					float lowerX = x + subWidth / 2 - upperWidth / 2;
					base.setX(lowerX);
					base.setY(this.ascent - base.getAscent());

					upper.setX(x + subWidth);
					child = upper;

				} else {
					return;
				}

			} else {
				return;
			}

		} else if (!hasUpper && !hasLower) {
			MathNode left = getChild(0);
			MathNode bottom = getChild(1);
			MathNode top = getChild(2);
			MathNode right = getChild(3);

			float leftWidth = left.getWidth();
			float topWidth = top.getWidth();
			float rightWidth = right.getWidth();

			// the wider of the two scripts
			float subWidth;
			if (topWidth > rightWidth) {
				subWidth = topWidth;
			} else {
				subWidth = rightWidth;
			}
			float rightHeight = right.getHeight();

			if (LimitType.subSup == this.limitType) {
				left.setX(x);
				left.setY(this.ascent - left.getAscent());

				top.setX(x + leftWidth);
				top.setY(this.ascent - subShift);

				right.setX(x + leftWidth);
				right.setY(this.ascent + supShift - rightHeight);

				child = bottom;
				bottom.setX(x + leftWidth + subWidth);

			} else if (LimitType.undOvr == this.limitType) {
				if (leftWidth >= subWidth) {
					left.setX(x);
					left.setY(this.ascent - left.getAscent());

					float lowerX = x + leftWidth / 2 - topWidth / 2;
					top.setX(lowerX);
					top.setY(y);

					float leftUpperX = x + leftWidth / 2 - rightWidth / 2;
					right.setX(leftUpperX);

					right.setY(this.height - rightHeight);

					child = bottom;
					bottom.setX(x + leftWidth);

				} else if (leftWidth < subWidth) {
					// Otherwise the wider script takes the left edge, and the other script and the
					// glyph are centred on it: top 40, right 20 and glyph 10 put right at x + 10
					// and the glyph at x + 15.
					if (topWidth >= rightWidth) {
						top.setX(x);
						top.setY(y);

						float bottomX = x + topWidth / 2 - rightWidth / 2;
						right.setX(bottomX);
						right.setY(this.height - rightHeight);

						float lfX = x + topWidth / 2;

						left.setX(lfX - leftWidth / 2);
						left.setY(this.ascent - left.getAscent());
					} else if (topWidth < rightWidth) {
						right.setX(x);
						right.setY(this.height - rightHeight);

						float bottomX = x + rightWidth / 2 - topWidth / 2;
						top.setX(bottomX);
						top.setY(y);

						float lfX = x + rightWidth / 2;

						left.setX(lfX - leftWidth / 2);
						left.setY(this.ascent - left.getAscent());
					} else {
						return;
					}

					child = bottom;
					float upperX = x + subWidth;
					bottom.setX(upperX);
				} else {
					return;
				}

			} else {
				return;
			}
		}

		// Horizontal placement is already done; this only aligns the body's baseline with the
		// operator's.
		child.setY(this.ascent - child.getAscent());
	}

	@Override
	public void buildChildren() {

		// The glyph is added first only when base and symbol exist, and later indices count on it
		// being child 0.
		if (source.getBase() != null && source.getSymbol() != null) {
			String text = source.getSymbol().getText();
			Symbol glyph = null;
			// A Normal operator uses the Bigger glyph style, and any other style uses SBigger.
			if (ArgMode.Normal == mathStyle) {
				glyph = new Symbol(new SymbolModel(text, source.getBase()
						.getTextProps()), graphicsContext, colorScheme, level,
						ArgMode.Bigger);
			} else {
				glyph = new Symbol(new SymbolModel(text, source.getBase()
						.getTextProps()), graphicsContext, colorScheme, level,
						ArgMode.SBigger);
			}

			addChild(glyph);
		}

		if (source.getBody() != null && source.getBody().getElement() != null) {
			addChild(new ElementNode(source.getBody().getElement(),
					graphicsContext, colorScheme, level, mathStyle));
		}

		if (hasUpper && hasLower) {

		} else if (hasUpper) {
			if (source.getSub() == null || source.getSub().getElement() == null) {
				return;
			}

			// With only hasUpper set, the sub argument becomes child 2, where measure and
			// positionChildren look for it.
			MathNode node = new ElementNode(source.getSub().getElement(),
					graphicsContext, colorScheme, level + 1, ArgMode.Sub);
			addChild(node);
		} else if (hasLower) {

			if (source.getSup() == null || source.getSup().getElement() == null) {
				return;
			}

			MathNode node = new ElementNode(source.getSup().getElement(),
					graphicsContext, colorScheme, level + 1, ArgMode.Sup);
			addChild(node);
		} else if (!hasUpper && !hasLower) {

			// The sup argument is added before the sub, giving top index 2 and right index 3.
			if (source.getSup() != null && source.getSup().getElement() != null) {
				// Both scripts are built one level deeper than the operator.
				MathNode node = new ElementNode(source.getSup().getElement(),
						graphicsContext, colorScheme, level + 1, ArgMode.Sup);
				addChild(node);
			}

			if (source.getSub() != null && source.getSub().getElement() != null) {
				MathNode node = new ElementNode(source.getSub().getElement(),
						graphicsContext, colorScheme, level + 1, ArgMode.Sub);
				addChild(node);
			}
		}

	}

}
