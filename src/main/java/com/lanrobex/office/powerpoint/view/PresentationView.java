package com.lanrobex.office.powerpoint.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;

import com.google.common.base.Preconditions;
import com.lanrobex.office.powerpoint.FeatureSet;
import com.lanrobex.office.powerpoint.MultiTouchScaleListener;
import com.lanrobex.office.powerpoint.media.FloatPoint;
import com.lanrobex.office.powerpoint.view.context.GraphicsContext;
import com.lanrobex.office.powerpoint.view.context.SlideGraphicsContext;
import com.lanrobex.office.ui.MotionDetectorView;

/**
 * Esta vista é o widget que desenha os slides em uma apresentação.
 *
 * <p>Ela exibe um slide (ou seja, um objeto de {@link SlideView})
 * definido com {@link #setContentView(SlideView)}. Deve ser notado que
 * {@link #setContentView(SlideView)} não checa se o mesmo slide já foi carregado.
 *
 * <p>{@link PresentationView#getContentView()} permite que o chamador obtenha o slide atual.
 *
 * <p>Quando o slide é maior que a vista, {@link PresentationView} permite a rolagem
 * sobre o slide; quando é menor, o slide é centralizado. O slide também pode ser
 * ajustado automaticamente à tela.
 *
 * <p>{@link PresentationView} também exibe uma sobreposição quando o pacote
 * não está licenciado.
 */

public class PresentationView extends MotionDetectorView {

	/** Verifica o pacote; se não estiver licenciado, a sobreposição é desenhada. */
	private PackageChecker watermark;
	
	/** O matriz de transformação utilizada como slide vai aparecer na tela do usuário. */
	private Matrix slideMatrix;
	
	/** A inversão de {@link #slideMatrix} para computar onde um utilizador clique
	 * em relação à posição em que o slide aparecer. */
	private Matrix inverseMatrix;
	
	/** A vista do slide atual. Pode ser nula. */
	private SlideView contentView;
	
	/** Use para desenhar marca d'água. */
	private Paint paint;


	/** O contexto gráfico atual. */
	private GraphicsContext graphicsContext;

	/** Se a opção de tela deve ser correção automatique. */
	private boolean autoFixScreen;

	/** O valor da escala durante o auto correção de tela. */ 
	private float fitScale;

	/** A escala pedida para a vista, sem o ajuste automático. */
	private float scale;
	
	/** Ativa a escala multitoque */
	private boolean multiTouchEnabled;
	
	/** Manipulador do estado da multi escala toque. */
	private MultiTouchScaleListener multiTouchListener;

	/** O alcance horizontal da rolagem em pixels. */
	private int scrollX;

	/** O alcance vertical da rolagem em pixels. */
	private int scrollY;

	/** Decide se a rolagem é permitida. Pode ser nulo. */
	private FeatureSet slideRequestListener;

	public PresentationView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	/**
	 * The graphics context is created first because applyScale and every later scale change write
	 * into it.
	 */
	private void init(Context context) {
		this.graphicsContext = new SlideGraphicsContext(this);
		this.slideMatrix = new Matrix();
		this.inverseMatrix = new Matrix();
		// parâmetros para o scroll
		this.scrollX = this.scrollY = 0;
		this.scale = 1.0f;
		this.fitScale = 1.0f;
		this.watermark = new PackageChecker();
		this.watermark.check(context);
		this.paint = new Paint();
	}

	/**
	 * Draws five overlay strings from PackageChecker.decodedStrings in a fixed order, so that
	 * array needs at least five entries: three left-aligned rows at the top, one half-transparent
	 * centered line, and one right-aligned line at the bottom, of the given bounds.
	 */
	private void drawOverlay(Canvas c, int left, int top, int right, int bottom){
		
		// The same Paint is reused on every draw, so reset clears the alpha left over from the
		// previous call; the alignment is set again, as reset leaves it on the host.
		paint.reset();
		paint.setAntiAlias(true);
		paint.setTextAlign(Paint.Align.LEFT);

		paint.setColor(Color.RED);
		paint.setTextSize(22);
		
		// Baselines step by the text size. With size 22 the three rows sit at y = 22, 44 and 66.
		int iCharSize = (int) paint.getTextSize();
		int iTextRow = 0;
		c.drawText(PackageChecker.decodedStrings[iTextRow++],0,iCharSize,paint);
		c.drawText(PackageChecker.decodedStrings[iTextRow++],0,iCharSize+paint.getTextSize(),paint);
		c.drawText(PackageChecker.decodedStrings[iTextRow++],0,iCharSize+2*paint.getTextSize(),paint);

		paint.setTextAlign(Paint.Align.CENTER);
		
		paint.setColor(Color.RED);
		// Alpha is set after setColor because setColor replaces the alpha too. 127 is roughly half
		// opacity.
		paint.setAlpha(127);
		paint.setTextSize(26);
		
		int x = left + (right - left)/2;
		int y = top + (bottom - top)/2;
		c.drawText(PackageChecker.decodedStrings[iTextRow++],x,y,paint);

		paint.setTextAlign(Paint.Align.RIGHT);
		paint.setColor(Color.BLACK);
		paint.setTextSize(22);
		iCharSize = (int) paint.getTextSize();
		c.drawText(PackageChecker.decodedStrings[iTextRow],right,bottom-iCharSize,paint);
		
	}

	/**
	 * Draws the overlay over a printed slide of the given size when the package is not licensed,
	 * as onDraw does over the view.
	 */
	void drawPrintOverlay(Canvas c, int width, int height){
		if(!this.watermark.isLicensed())
			drawOverlay(c, 0, 0, width, height);
	}
	
	/**
	 * Esse metodo e usado para lidar com um evento de toque para um slides.
	 * @param event The motion event.
	 * @return Sempre false.
	 */
	private boolean handleTouch(MotionEvent event) {
		boolean consumed = false;
		if (this.contentView != null) {
			int action = event.getAction();
			if (action == MotionEvent.ACTION_DOWN) {
				float x = event.getX();
				float y = event.getY();
				// setup the matrices
				this.computeMatrices();
				FloatPoint p = FloatPoint.of(x, y);
				// mapPoints overwrites p.components in place, turning view coordinates into slide
				// coordinates.
				this.inverseMatrix.mapPoints(p.components);
				this.contentView.handleTouch(p);
				this.invalidate();
			}
		}
		return consumed;
	}

	/**
	 * The fit scale is the smaller of the width and height ratios, so the whole slide fits. For
	 * example, a 1000x750 slide in a 500x500 view gives min(0.5, 0.667) = 0.5. It uses the actual
	 * slide size, which excludes the current scale. Returns true only when the value changed. When
	 * auto-fix is off or there is no slide, it resets to 1 and returns false.
	 */
	private boolean updateFitScale(int boundWidth, int boundHeight) {
		if (this.autoFixScreen && this.contentView != null) {

			float oldFitScale = this.fitScale;

			SlideView v = this.contentView;
			int w = v.getActualSlideWidth();
			int h = v.getActualSlideHeight();

			this.fitScale = (float) (boundWidth) / (w);
			this.fitScale = Math.min(this.fitScale, (float) (boundHeight) / (h));

			return this.fitScale != oldFitScale;
		} else {
			this.fitScale = 1.0f;
			return false;
		}
	}

	/**
	 * The range is how far the scaled slide overhangs the view, clamped at 0. A slide 1200 wide in
	 * an 800 view gives 400; a 600 slide gives 0.
	 */
	private void updateScrollLimits() {
		// don't scroll if no data
		if (this.contentView == null) {
			this.scrollX = 0;
			this.scrollY = 0;
		} else {
			this.scrollX = this.contentView.getSlideWidth() - this.getWidth();
			this.scrollY = this.contentView.getSlideHeight() - this.getHeight();
			if (this.scrollX < 0) {
				this.scrollX = 0;
			}
			if (this.scrollY < 0) {
				this.scrollY = 0;
			}
		}

		updateScrollLimitsAndInvalidate();
	}

	private void applyScale() {
		// The effective scale is the user scale times the fit scale. For example, 2.0 × 0.5 draws
		// at 1.0.
		this.graphicsContext.setScale(this.scale * this.fitScale);
	}

	private void refreshSlide() {
		if (this.contentView != null) {
			// clear the context cache before the layers are refreshed
			this.contentView.getContext().getCacheManager().clear();
			this.contentView.refresh();
		}
	}

	/**
	 * Requires a non-null contentView. The offset starts from the negated maxScrollX/Y. On an axis
	 * with no scroll range the slide is centered instead. For example, an 800 view with a 600
	 * slide gives dx = 100.
	 */
	private void computeMatrices() {
		this.slideMatrix.reset();
		this.slideMatrix.postTranslate(this.getLeft(), this.getTop());

		int dx = 0;
		int dy = 0;

		// apply scroll when slide is larger
		dx = -this.maxScrollX;
		dy = -this.maxScrollY;

		// center view when displaying smaller slide
		if (this.scrollX == 0) {
			dx = (this.getWidth() - this.contentView.getSlideWidth()) / 2;
		}

		if (this.scrollY == 0) {
			dy = (this.getHeight() - this.contentView.getSlideHeight()) / 2;
		}

		// preTranslate applies the offset before the view-position translation, so a slide point
		// lands at offset plus view position.
		this.slideMatrix.preTranslate(dx, dy);

		// The inverse is what maps touch positions back into slide space.
		this.slideMatrix.invert(this.inverseMatrix);
	}

	/**
	 * Tenta para ajustar os slide na tela e aplica alteração de escala.
	 * 
	 * @return TRUE se a escala de ajuste for modificada.
	 */
	private boolean updateFitScaleFromView() {
		return this.updateFitScale(this.getWidth(), this.getHeight());
	}

	/** Le o alcance horizontal da rolagem em pixels. */
	@Override
	public int getScrollRangeX() {
		return this.scrollX;
	}

	@Override
    protected void onScaleChanged(float scaleFactor) {
    	super.onScaleChanged(scaleFactor);
    	// The pinch factor is relative to the current scale. A scale of 1.5 with a factor of 1.2
    	// requests 1.8.
    	float newScale = this.scale * scaleFactor;
		notifyScale(newScale);
		multiTouchListener.onMultiTouchScaling(newScale);
    }
	
	@Override
	protected boolean canScrollX() {
		if (this.slideRequestListener != null) {
			return this.slideRequestListener.isEnabled();
		} else {
			return super.canScrollX();
		}
	}

	@Override
	protected boolean canScrollY() {
		if (this.slideRequestListener != null) {
			return this.slideRequestListener.isEnabled();
		} else {
			return super.canScrollY();
		}
	}

	/** Le o alcance vertical da rolagem em pixels. */
	@Override
	public int getScrollRangeY() {
		return this.scrollY;
	}

	/**
	 * Gets a bitmap for the view with given scale. The passed scale is <em>independent</em>
	 * of object size: it is not adjusted to automatic zooming.
	 * @param scale The scale factor.
	 * @return The bitmap.
	 */
	public Bitmap getCapture(float scale) {
		// Returns null when there is no slide or when the allocation throws OutOfMemoryError. The
		// finally block puts the previous scale back in both cases.
		Bitmap bm = null;
		if (this.contentView != null) {
			float oldScale = this.scale;
			// An exact float comparison. An unchanged scale skips both refreshes.
			boolean scaleChange = oldScale != scale;
			try {
				if (scaleChange) {
					this.scale = scale;
					// reset view scale and re-check slide cache
					this.applyScale();
					this.refreshSlide();
				}
				// create an appropriate bitmap
				bm = Bitmap.createBitmap(this.contentView.getSlideWidth(), this.contentView.getSlideHeight(), Bitmap.Config.RGB_565);

				if (bm != null) {
					Canvas canvas = new Canvas(bm);
					this.contentView.draw(canvas);
				}
			} catch (OutOfMemoryError err) {
				Log.w("DocViewer",	"Unable allocate memory to create bitmap!");
				bm = null;
			} finally {
				// must reset view scale
				if (scaleChange) {
					this.scale = oldScale;
					// reset view scale and re-check slide cache
					this.applyScale();
					this.refreshSlide();
				}
			}
		}

		return bm;
	}

	/**
	 * Gets the currently displayed slide view.
	 * @return The view.
	 */
	public SlideView getContentView() {
		return this.contentView;
	}

	/**
	 * Retrieves the current graphics context.
	 * @return The current graphics context.
	 */
	public GraphicsContext getGraphicsContext() {
		return this.graphicsContext;
	}

	/**
	 * Tell if auto-fixing of slide into view is enabled.
	 * @return TRUE if auto-fixing is enabled.
	 */
	public boolean isAutoFixScreenEnabled() {
		return this.autoFixScreen;
	}

	/** Indica se a escala multitoque está ativa. */
	@Override
	public boolean isMultiTouchEnabled() {
		return this.multiTouchEnabled;
	}

	@Override
	protected boolean isScaleValid(float scaleFactor) {
		// The factor is checked against the resulting absolute scale, not the factor itself.
		float newScale = this.scale * scaleFactor;
		return multiTouchListener.isValidateScaling(newScale);
	}

	/**
	 * Informe o actual escala de slide. A escala é avaliado como independente
	 * do efeito de autofix.
	 * @param scale A nova escala de visualização.
	 */
	public void notifyScale(float scale) {
		// An identical value does nothing: no refresh and no redraw.
		if (scale != this.scale) {
			this.scale = scale;
			// reset view scale and re-check slide cache
			this.applyScale();
			this.refreshSlide();
			// Scroll limits come after the refresh so they read the slide size at the new scale.
			this.updateScrollLimits();
			this.invalidate();
		}
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);

		if (this.contentView != null) {
			this.computeMatrices();
			// render the slide at surface at requested position
			canvas.save();
			try {
				// pre-concatenating keeps any transform already on the canvas. The restore in
				// finally undoes it even if drawing throws.
				Matrix m = canvas.getMatrix();
				// apply the slide translation
				m.preConcat(this.slideMatrix);
				canvas.setMatrix(m);
				// draw the slide
				this.contentView.draw(canvas);
			} finally {
				canvas.restore();
			}
		}

		// paint the overlay over the slide when the package is not licensed
		if(!this.watermark.isLicensed())
			drawOverlay(canvas, getLeft(), getTop(), getRight(), getBottom());

	}

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		super.onSizeChanged(w, h, oldw, oldh);

		// The return value is ignored because a resize always reapplies the scale below.
		this.updateFitScale(w, h);

		// reset view scale and re-check slide cache
		this.applyScale();
		this.refreshSlide();

		// update scroll limits
		this.updateScrollLimits();
		this.invalidate();
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		handleTouch(event);
		return super.onTouchEvent(event);
	}

	/**
	 * Sets the slide to render by this view. No check is made whether it is
	 * the same as the previous contentView.
	 * @param contentView The slide to show.
	 */
	public void setContentView(SlideView contentView) {
		// Null clears the slide. The scale is reapplied only when the fit scale changed, but
		// scroll limits and the redraw always run.
		this.contentView = contentView;
		// try to fix screen if needed
		if (this.updateFitScaleFromView()) {
			this.applyScale();
			this.refreshSlide();
		}
		// update scroll limits
		this.updateScrollLimits();
		this.invalidate();		
	}

	/** Define o objeto que decide se a rolagem é permitida. */
	public void setSlideRequestListener(FeatureSet fs) {
		this.slideRequestListener = fs;
	}

	/**
	 * Disables autofix of screen.
	 */
	public void disableAutoFixScreen() {
		// The fit scale falls back to 1, so the slide is drawn at the user scale alone.
		this.autoFixScreen = false;

		this.updateFitScaleFromView();
		this.applyScale();
		this.refreshSlide();

		this.updateScrollLimits();
		// reset view
		this.invalidate();
	}

	/**
	 * Desactiva o suporte de vários de escala de deslize.
	 */
	public void disableMultiTouchScale() {
		this.multiTouchEnabled = false;
		this.multiTouchListener = null;
	}

	/**
	 * Enables autofix of screen.
	 */
	public void enableAutoFixScreen() {
		// The fit is recomputed from the current view size right away.
		this.autoFixScreen = true;

		this.updateFitScaleFromView();
		this.applyScale();
		this.refreshSlide();

		this.updateScrollLimits();
		// reset view
		this.invalidate();
	}

	/**
	 * Permite o suporte de escala de vários dede slide.
	 * @param listener O estado do manipulador.
	 * 
	 */
	public void enableMultiTouchScale(MultiTouchScaleListener listener) {
		Preconditions.checkNotNull(listener);
		this.multiTouchListener = listener;
		this.multiTouchEnabled = true;
	}

	public int getMaxScrollX(){
		return this.maxScrollX;
	}

	public int getMaxScrollY(){
		return this.maxScrollY;
	}
	
}
