package com.lanrobex.office.powerpoint.view;

/**
 * Edges are half-open: left and top lie inside, right and bottom lie outside, as contains shows.
 */
public class IntRect {
	public int top, bottom, left, right;

	public IntRect() {
		super();
	}

	public IntRect(int left, int top, int right, int bottom) {
		this.top = top;
		this.bottom = bottom;
		this.left = left;
		this.right = right;
	}

	/**
	 * Retorna a largura do retângulo (right - left).
	 * @return A largura do retangulo.
	 */
	public int getWidth() {
		return this.right - this.left;
	}

	/**
	 * Faça o setup do retângulo.
	 */
	public void set(int left, int top, int width, int height) {
		this.top = top;
		this.bottom = top + height;
		this.left = left;
		this.right = left + width;
	}

	/**
	 * Interseção do retângulo com outro retângulo.
	 * 
	 * @param rect
	 *            O retângulo que intersect.
	 */
	public void intersect(final IntRect rect) {
		// A null argument leaves this rectangle unchanged. (0,0,10,10) intersected with
		// (5,5,20,20) gives (5,5,10,10).
		if (rect != null) {
			// take max of lefts and tops
			if (this.left < rect.left) {
				this.left = rect.left;
			}
			if (this.top < rect.top) {
				this.top = rect.top;
			}

			// take min of rights and bottoms
			if (this.right > rect.right) {
				this.right = rect.right;
			}
			if (this.bottom > rect.bottom) {
				this.bottom = rect.bottom;
			}

			// A result with crossed or equal edges is collapsed to all zeros.
			if (!this.isNonEmpty()) {
				this.top = this.bottom = this.left = this.right = 0;
			}
		}
	}

	/**
	 * Exibe verdadeiro se o retângulo contém o ponto especificado.
	 * 
	 * @param x
	 *            A coordenada x do ponto.
	 * @param y
	 *            A coordenada y do ponto.
	 * @return <code>true</code> if the argument point is contained in this
	 *         rectangle.
	 */
	public boolean contains(int x, int y) {
		return x >= this.left && x < this.right && y >= this.top && y < this.bottom;
	}

	/**
	 * Retorna a altura do retângulo (bottom - top).
	 * @return A altura do retângulo.
	 */
	public int getHeight() {
		return this.bottom - this.top;
	}

	/**
	 * Desloca o retângulo por x, y.
	 * @param dx The x offset.
	 * @param dy The y offset.
	 */
	public void offset(int dx, int dy) {
		this.left += dx;
		this.right += dx;
		this.top += dy;
		this.bottom += dy;
	}

	/**
	 * Copia os dados deste retângulo.
	 * @param source O o retângulo fonte.
	 */
	public void copyFrom(IntRect source) {
		this.top = source.top;
		this.bottom = source.bottom;
		this.left = source.left;
		this.right = source.right;
	}

	/**
	 * Returns true se o retângulo é não vazio (tem largura e altura).
	 * 
	 * @return <code>true</code> if non empty.
	 */
	public boolean isNonEmpty() {
		// A zero width or height counts as empty.
		return this.left < this.right && this.top < this.bottom;
	}
}
