/*
 * Wraps the base and limit of a MathLimit as up to two child ElementNodes. The class overrides
 * neither measure nor positionChildren, so their placement comes from MathNode.
 */
package com.lanrobex.office.powerpoint.view.math;

import android.graphics.Canvas;

import com.lanrobex.office.powerpoint.common.ColorResolver;
import com.lanrobex.office.powerpoint.math.elements.MathLimit;
import com.lanrobex.office.powerpoint.math.elements.style.ArgMode;
import com.lanrobex.office.powerpoint.view.context.GraphicsContext;

public class ScriptsNode extends MathNode {

	private MathLimit scripts;

	public ScriptsNode(MathLimit scripts, GraphicsContext graphicsContext,
			ColorResolver colorScheme, int level, ArgMode argMode) {
		super(graphicsContext, colorScheme, level, argMode);

		this.scripts = scripts;
		buildChildren();
		relayout();
	}

	@Override
	public void draw(float tx, float ty, Canvas canvas) {
		super.draw(tx, ty, canvas);
	}

	public void setScripts(MathLimit scripts) {
		this.scripts = scripts;
	}

	public MathLimit getScripts() {
		return scripts;
	}

	@Override
	public void buildChildren() {
		if (scripts.getBase() != null && scripts.getBase().getElement() != null) {
			addChild(new ElementNode(scripts.getBase().getElement(),
					graphicsContext, colorScheme, level, mathStyle));
		}
		// Unlike LimitNode, the limit here keeps the parent's level and style instead of going one
		// level deeper in Lim mode. Either part is skipped when it has no element.
		if (scripts.getLimit() != null && scripts.getLimit().getElement() != null) {
			addChild(new ElementNode(scripts.getLimit().getElement(),
					graphicsContext, colorScheme, level, mathStyle));
		}
	}
}
