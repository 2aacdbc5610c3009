package com.lanrobex.office.powerpoint.view;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.text.SpannableStringBuilder;

import com.lanrobex.office.powerpoint.PPTContext;
import com.lanrobex.office.powerpoint.common.ColorResolver;
import com.lanrobex.office.powerpoint.common.StyleColorOverride;
import com.lanrobex.office.powerpoint.media.FloatPoint;
import com.lanrobex.office.powerpoint.model.ColorValue;
import com.lanrobex.office.powerpoint.model.Fill;
import com.lanrobex.office.powerpoint.view.paint.FillPainter;

/**
 * O {@link SlideView} é a modelo de alto nível para um slide.
 * <p> {@link SlideView} desenha o slide a partir de três camadas ({@link NoOpView}):
 * o protótipo, o layout e o slide, e opcionalmente um fundo.
 */
public class SlideView{
    
	/**
	 * O texto da nota do slide.
	 */
	private SpannableStringBuilder note;
	
	/**
	 * O preenchimento de fundo do slide. Pode ser nulo.
	 */
	private Fill contentSource;
	
	/**
	 * O filtro de cor aplicado ao fundo. Pode ser nulo.
	 */
	private ColorValue contentFilter;
	
	/**
	 * O contexto da apresentação ao qual pertence esta vista.
	 */
    private PPTContext context;
    
    /**
     * O protótipo ({@link NoOpView}) que foi usado para
     * obter os dados desta vista.
     */
    private NoOpView masterLayer;
    
    /**
     * O layout ({@link NoOpView}) que foi usado para
     * obter os dados desta vista.
     */
    private NoOpView layoutLayer;
    
    /**
     * O slide ({@link NoOpView}) que foi usado para
     * obter os dados desta vista.
     */
    private NoOpView slideLayer;
    
    /**
     * O limite. Ele corresponde ao tamanho da apresentação.
     */
    private Rect slideBounds;
    
    /**
     * O pincel usado para pintar o background.
     */
    private Paint paint;
    
    /**
     * Cria a vista com os dados.
     * 
     * @param context O contexto ao qual pertence a vista.
     * @param master O protótipo que deve ser usado para pintar este slide.
     * @param layout O layout que deve ser usado para pintar este slide.
     * @param slide O slide a ser pintado sobre o layout e o protótipo.
     */
    public SlideView(PPTContext context, NoOpView master, NoOpView layout, NoOpView slide) {
    	// The context and slide layer must be non-null because the bounds are computed
    	// immediately. The master and layout layers are first used in draw and refresh.
    	this.context = context;
    	this.masterLayer = master;
    	this.layoutLayer = layout;
    	this.slideLayer = slide;
    	
        this.computeBounds();
        this.paint = new Paint();
    }
    
    /**
     * Calcula o limite.
     */
    private void computeBounds() {
        // Bounds use scaled pixels, which follow the current zoom, unlike getActualSlideWidth and
        // getActualSlideHeight, which use toUnscaledPixels.
        float width = this.slideLayer.getContext().toPixels(
        		this.context.getRootWrapper().getWidth());
        float height = this.slideLayer.getContext().toPixels(
        		this.context.getRootWrapper().getHeight());
        this.slideBounds = new Rect(0, 0, (int) width, (int) height);
    }
    
    /**
     * Obtém o contexto pertencente a esta vista.
     */
    public PPTContext getContext(){
    	return this.context;
    }
    
    protected void draw(Canvas canvas){
    	this.drawOnCanvas(canvas);
    }

    /**
     * Desenha um conteudo de fundo. Ele pinta todo o slide
     * usando a fonte de e a cor de filtro.
     */
    public void drawContent(Canvas canvas, Fill source){
        ColorResolver baseResolver = this.slideLayer.getContainer().getColorResolver();
        // With a filter, colors resolve through an override that wraps the style's resolver.
        // Without one, the style's own resolver is used.
        ColorResolver resolver = (this.contentFilter != null)
        						? new StyleColorOverride(baseResolver, this.contentFilter)
        						: baseResolver;
    	// The fill is sized to the scaled slide so it matches slideBounds.
    	FillPainter.INSTANCE.applyFillProperty(this.paint, source,
    			resolver, this.getSlideWidth(), this.getSlideHeight(),
    			this.context, this.slideLayer.getContext());
    	canvas.drawRect(this.slideBounds, this.paint);
    }
    
    /**
     * Seta o texto da nota.
     * @param note O texto da nota ao slide.
     */
    public void setNote(SpannableStringBuilder note){
    	this.note = note;
    }
    
    /**
     * Seta as informações de fundo do slide.
     *
     * @param background A fonte do conteúdo.
     * @param filter (Opcional) o filtro de cor aplicado ao fundo.
     */
    public void setContentSource(Fill background, ColorValue filter){
    	this.contentSource = background;
    	this.contentFilter = filter;
    }

    /**
     * Esse metodo trata um toque feito em um slide.
     * @param position The position.
     * @return O resultado da camada do slide.
     */
    public boolean handleTouch(FloatPoint position) {
    	// make sure the slide layer is laid out before hit testing
        this.slideLayer.ensureLayout();
        // The position must already be in slide coordinates. PresentationView maps it through its
        // inverse matrix before calling this.
        return this.slideLayer.contains(position);
    }
    
    public int getSlideWidth(){
    	return (int) this.slideLayer.getContext()
    			.toPixels(this.context.getRootWrapper().getWidth());
    }
    
    public int getSlideHeight(){
    	return (int) this.slideLayer.getContext()
    			.toPixels(this.context.getRootWrapper().getHeight());
    }
   
    public void refresh(){
    	this.masterLayer.refresh();
    	this.layoutLayer.refresh();
    	this.slideLayer.refresh();
    	
    	// The bounds are recomputed after the layers refresh so they follow a scale change.
    	this.computeBounds();
    }
    
    /**
     * The order sets the stacking: background, then master, layout and slide, each painting over
     * the ones before. Each step sits inside save/restore so one layer's transforms or clips don't
     * carry into the next.
     */
    public void drawOnCanvas(Canvas canvas){
	    canvas.save();
	    if (this.contentSource != null) {
	        // draw the filtered background
	        this.drawContent(canvas, this.contentSource);
	    }
	    canvas.restore();
	    
	    canvas.save();
	    this.masterLayer.draw(canvas);
	    canvas.restore();
	    
	    canvas.save();
	    this.layoutLayer.draw(canvas);
	    canvas.restore();
	    
	    canvas.save();
	    this.slideLayer.draw(canvas);
	    canvas.restore();
    }
    
    /**
     * Devuelve el altura exacto del slide.
     * @return El altura del slide.
     */
    public int getActualSlideHeight(){
    	return (int) this.slideLayer.getContext()
    			.toUnscaledPixels(this.context.getRootWrapper().getHeight());
    }
    
    /**
     * Devuelve el ancho exacto del slide.
     * @return El ancho del slide.
     */
    public int getActualSlideWidth(){
    	return (int) this.slideLayer.getContext()
    			.toUnscaledPixels(this.context.getRootWrapper().getWidth());
    }
    
  /**
    * Crea el mapa de bits del slide. Use con cuidado:
    * el slide puede ser de tamano grande,
    * provocando un problema de memoria.
    * @return El mapa.
    */
    public Bitmap getCapture(){
    	// The bitmap uses the scaled size, and no OutOfMemoryError is caught here. A 2000x1500
    	// slide needs about 6 MB.
    	Bitmap bm = Bitmap.createBitmap(getSlideWidth(),
    			getSlideHeight(), Bitmap.Config.RGB_565);
    	this.drawOnCanvas(new Canvas(bm));
    	return bm;
    }
    
    /**
     * Devuelve la nota del slide.
     * Puede ser nula si no hay una nota.
     * @return La nota del slide.
     */
    public SpannableStringBuilder getNote(){
    	return this.note;
    }
}
