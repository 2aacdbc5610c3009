/*
 * Decides once, at construction, how a shape's fill is applied to an OpenGL ES context. The fill
 * is looked up by the style context's fill key, and colors resolve through an override of the
 * style resolver when the fill property has its own color. Callers check hasFill() before
 * setupFill and cleanupFill, which hand off to the chosen strategy.
 */
package com.lanrobex.office.powerpoint.view.paint;

import android.graphics.Color;

import com.lanrobex.office.powerpoint.common.ColorResolver;
import com.lanrobex.office.powerpoint.common.StyleColorOverride;
import com.lanrobex.office.powerpoint.common.fill.FillProperty;
import com.lanrobex.office.powerpoint.model.ColorValue;
import com.lanrobex.office.powerpoint.model.Fill;
import com.lanrobex.office.powerpoint.view.style.StyleContext;

import javax.microedition.khronos.opengles.GL10;

public class FillRenderer {

	private boolean hasFill;

	private FillStrategy fillStrategy;

	public FillRenderer(FillProperty fillsrc, StyleContext styleContext) {
		Fill fill = fillsrc.getFill(styleContext.getFillKey());
		ColorValue xcolor = fillsrc.getColor();
		ColorResolver resolver = styleContext.getColorResolver();
		if (xcolor != null) {
			resolver = new StyleColorOverride(resolver, xcolor);
		}
		// A missing fill or a FillColorNone leaves hasFill false and fillStrategy null. Any other
		// non-solid fill still counts as a fill but draws nothing through NoFill.
		if (fill != null && !Fill.FillColorNone.class.isInstance(fill)) {
			hasFill = true;
			if (Fill.SolidFill.class.isInstance(fill)) {
				fillStrategy = new SolidColorFill((Fill.SolidFill) fill, resolver);
			} else {
				fillStrategy = new NoFill();
			}
		} else {
			hasFill = false;
		}
	}

	public void setupFill(GL10 gl) {
		// Both setup and cleanup throw when there is no fill, so the hasFill() check is required
		// first.
		if(!hasFill){
			throw new IllegalStateException("No Fill");
		}
		fillStrategy.setup(gl);
	}

	public boolean hasFill() {
		return hasFill;
	}

	public void cleanupFill(GL10 gl) {
		if(!hasFill){
			throw new IllegalStateException("No Fill");
		}
		fillStrategy.cleanup(gl);
	}

	private interface FillStrategy {

		void setup(GL10 gl);

		void cleanup(GL10 gl);

	}

	private static class NoFill implements FillStrategy{

		@Override
		public void setup(GL10 gl) {
		}

		@Override
		public void cleanup(GL10 gl) {
		}

	}

	private static class SolidColorFill implements FillStrategy {
		private Fill.SolidFill fill;
		private ColorResolver colorSource;

		private SolidColorFill(Fill.SolidFill fill, ColorResolver resolver) {
			this.fill = fill;
			colorSource = resolver;
		}

		@Override
		public void setup(GL10 gl) {
			// The color is resolved on every call and alpha is forced to 1.0. For example, red 255
			// and green 128 become 1.0 and about 0.502.
			int color = fill.getColor().resolve(colorSource);
			gl.glColor4f(Color.red(color)/255.0f, Color.green(color)/255.0f, Color.blue(color)/255.0f, 1.0f);
		}

		@Override
		public void cleanup(GL10 gl) {
		}
	}

}
