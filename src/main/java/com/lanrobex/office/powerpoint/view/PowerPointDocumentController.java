package com.lanrobex.office.powerpoint.view;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Rect;

import com.lanrobex.office.crypt.FileDecryptor;
import com.lanrobex.office.powerpoint.DocumentSession;
import com.lanrobex.office.powerpoint.DocumentSessionFactory;
import com.lanrobex.office.powerpoint.DocumentSessionStatusListener;
import com.lanrobex.office.powerpoint.IMessageProvider;
import com.lanrobex.office.powerpoint.PPTContext;
import com.lanrobex.office.powerpoint.c.ShapeAttributes;
import com.lanrobex.office.powerpoint.c.a.LongPair;
import com.lanrobex.office.powerpoint.c.a.LongPairAlt;
import com.lanrobex.office.powerpoint.common.document.Notes;
import com.lanrobex.office.powerpoint.common.document.Slide;
import com.lanrobex.office.powerpoint.common.document.SlideLayout;
import com.lanrobex.office.powerpoint.common.page.ShapeModel;
import com.lanrobex.office.powerpoint.common.shape.BaseShape;
import com.lanrobex.office.powerpoint.common.shape.RootShape;
import com.lanrobex.office.powerpoint.common.shape.Shape;
import com.lanrobex.office.powerpoint.common.shape.TextShapeImpl;
import com.lanrobex.office.powerpoint.model.ColorValue;
import com.lanrobex.office.powerpoint.model.Fill;
import com.lanrobex.office.powerpoint.model.PropertyMap;
import com.lanrobex.office.powerpoint.model.shape.PlaceholderInfo;
import com.lanrobex.office.powerpoint.model.style.TextStyle;
import com.lanrobex.office.powerpoint.view.context.GraphicsContext;
import com.velralio.rits.ps.app.ui.PageProgressListener;

import office.viewer.core.PrinterController;
import office.viewer.core.ProgressListener;


import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.CountDownLatch;

/**
 * Opens a .pptx or .ppt through a DocumentSession, shows one slide at a time in its
 * PresentationView, and prints the chosen slides, each scaled into its share of the image.
 */
public class PowerPointDocumentController implements PrinterController, IMessageProvider {
	private final PresentationView view;
	private File file;
	private DocumentSession session;
	private PPTContext context;
	private int slide;

	PowerPointDocumentController(PresentationView view) {
		this.view = view;
	}

	@Override
	public boolean checkEncrypted(File file) throws IOException {
		this.file = file;
		return FileDecryptor.isEncryptedPackage(file);
	}

	/**
	 * Waits for the session to read the file, then shows slide 1.
	 */
	@Override
	public void loadFile(String path, ProgressListener listener) {
		File source = path != null ? new File(path) : file;
		try {
			if (FileDecryptor.isEncryptedPackage(source)) {
				// no password was given
				listener.onWrongPassword();
				return;
			}
			final CountDownLatch done = new CountDownLatch(1);
			final Exception[] failure = new Exception[1];
			session = DocumentSessionFactory.create(source, view.getContext(), this, new DocumentSessionStatusListener() {
				public void onSessionStarted() {
				}

				public void onSessionEnded() {
				}

				public void onDocumentReady() {
					done.countDown();
				}

				public void onDocumentException(Exception e) {
					failure[0] = e;
					done.countDown();
				}
			});
			session.startSession();
			done.await();
			if (failure[0] != null) {
				throw failure[0];
			}
			listener.onProgress(5000);
			context = session.getPPTContext();
			showSlide(0);
		} catch (Exception ex) {
			listener.onError(ex.getMessage(), ex);
			return;
		}
		listener.onProgress(10000);
	}

	@Override
	public String getMessage(int code) {
		return "Cannot open " + file.getName() + " (" + code + ")";
	}

	/**
	 * Shows the slide at the index (from 0) when the presentation has it.
	 */
	void showSlide(int index) {
		if (index >= 0 && index < context.getSlideCount()) {
			slide = index;
			view.setContentView(slideView(view.getGraphicsContext(), index));
		}
	}

	int getSlide() {
		return slide;
	}

	/**
	 * The slide at the index (from 0) drawn with the graphics context on its background (the
	 * slide's, else its layout's, else its master's; white where none has one): its master's and
	 * layout's own shapes (their placeholders are only prompts), then the slide's.
	 */
	SlideView slideView(GraphicsContext graphics, int index) {
		Slide page = context.getSlide(context.getRootWrapper().getFirstSlideId() + index);
		SlideLayout layout = context.getLayout(page.getLayout());
		Notes master = context.getNotes(layout.getMaster());
		inherit(layout.getValue(), master.getValue());
		inherit(page.getValue(), layout.getValue());
		ShapeModel shapes = new ShapeModel(context, master.getColorResolver());
		TextStyle[] styles = master.getTextStyles();
		shapes.setTextStyles(styles[0], styles[1], styles[2]);
		SlideView slideView = new SlideView(context, new NoOpView(graphics, shapes, withoutPlaceholders(master.getValue())),
				new NoOpView(graphics, shapes, withoutPlaceholders(layout.getValue())),
				new NoOpView(graphics, shapes, page.getValue()));
		slideView.setContentSource(new Fill.SolidFill(ColorValue.fromRgb(Color.WHITE)), null);
		for (RootShape root : new RootShape[] { page.getValue(), layout.getValue(), master.getValue() }) {
			if (root.getFill() != null || root.getStyleFill(null) != null) {
				// a page's own fill, else the theme's background fill with its colour
				slideView.setContentSource(root.getFill() != null ? root.getFill() : root.getStyleFill(null),
						root.getFill() != null ? null : root.getFillColor());
				break;
			}
		}
		return slideView;
	}

	private RootShape withoutPlaceholders(RootShape page) {
		RootShape root = (RootShape) new RootShape.Builder(page.getId(), page.getName()).build(context);
		for (Iterator<Shape> shapes = page.childIterator(); shapes.hasNext();) {
			Shape shape = shapes.next();
			if (shape.getPlaceholder() == null) {
				root.addChild(shape);
			}
		}
		return root;
	}

	/**
	 * Gives each placeholder of the page what it leaves out from the placeholder of its kind on
	 * the page under it (the one of its index first): its frame, and for text its list style and
	 * body properties.
	 */
	private static void inherit(RootShape page, RootShape under) {
		for (Iterator<Shape> shapes = page.childIterator(); shapes.hasNext();) {
			Shape shape = shapes.next();
			Shape base = shape.getPlaceholder() != null ? placeholder(under, shape.getPlaceholder()) : null;
			if (base == null) {
				continue;
			}
			LongPairAlt size = base.getShapeAttributes().get(ShapeAttributes.extent);
			if (shape.getShapeAttributes().get(ShapeAttributes.extent) == null && size != null) {
				LongPair offset = base.getShapeAttributes().get(ShapeAttributes.offset);
				((BaseShape) shape).setOffset(offset.first, offset.second);
				((BaseShape) shape).setExtent(size.first, size.second);
			}
			if (shape instanceof TextShapeImpl && base instanceof TextShapeImpl) {
				TextShapeImpl text = (TextShapeImpl) shape;
				TextShapeImpl other = (TextShapeImpl) base;
				if (text.getTextStyle() == null) {
					text.setTextStyle(new TextStyle());
				}
				text.getTextStyle().inherit(other.getTextStyle());
				if (text.getBodyProperties() == null) {
					text.setBodyProperties(new PropertyMap());
				}
				for (int i = 0; other.getBodyProperties() != null && i < other.getBodyProperties().size(); i++) {
					if (text.getBodyProperties().get(other.getBodyProperties().keyAt(i)) == null) {
						text.getBodyProperties().put(other.getBodyProperties().keyAt(i), other.getBodyProperties().valueAt(i));
					}
				}
			}
		}
	}

	/**
	 * The placeholder of the page of the same kind and index, else the first of its kind, or null.
	 */
	private static Shape placeholder(RootShape page, PlaceholderInfo placeholder) {
		Shape found = null;
		for (Iterator<Shape> shapes = page.childIterator(); shapes.hasNext();) {
			Shape shape = shapes.next();
			PlaceholderInfo other = shape.getPlaceholder();
			if (other != null && other.getType() == placeholder.getType()) {
				if (other.getIndex() == placeholder.getIndex()) {
					return shape;
				}
				found = found != null ? found : shape;
			}
		}
		return found;
	}

	@Override
	public int getPrintPageCount() {
		return context != null ? context.getSlideCount() : 0;
	}

	@Override
	public float getPrintPageAspectRatio(int page) {
		return (float) context.getRootWrapper().getWidth() / context.getRootWrapper().getHeight();
	}

	/**
	 * Slides keep their own size: printPageAsImages scales them to the image.
	 */
	@Override
	public void setPageSize(int height, int width, Rect margins) {
	}

	/**
	 * A presentation has no sheets.
	 */
	@Override
	public List<String> getSheetNames() {
		return null;
	}

	@Override
	public void selectSheet(int index) {
	}

	@Override
	public void executeCommand(int command) {
	}

	/**
	 * Draws each slide (1-based), layout slides to an image, each centred in its share of the
	 * image with the view's watermark, and writes the images to outputDir as 1.jpg, 2.jpg, ...
	 */
	@Override
	public void printPageAsImages(List<Integer> pages, int width, int height, int layout, boolean landscape,
			int rotation, File outputDir, String extension, PageProgressListener listener) throws Exception {
		outputDir.mkdirs();
		int perImage = Math.max(1, layout);
		int across = perImage == 4 ? 2 : (perImage == 2 && width > height ? 2 : 1);
		int down = perImage / across;
		float slotWidth = (float) width / across;
		float slotHeight = (float) height / down;
		GraphicsContext graphics = new GraphicsContext(view.getContext());
		float slideWidth = graphics.toUnscaledPixels(context.getRootWrapper().getWidth());
		float slideHeight = graphics.toUnscaledPixels(context.getRootWrapper().getHeight());
		graphics.setScale(Math.min(slotWidth / slideWidth, slotHeight / slideHeight));
		int image = 0;
		for (int i = 0; i < pages.size(); i += perImage) {
			Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
			bitmap.eraseColor(Color.WHITE);
			Canvas canvas = new Canvas(bitmap);
			for (int j = 0; j < perImage && i + j < pages.size(); j++) {
				int page = pages.get(i + j) - 1;
				if (page < 0 || page >= context.getSlideCount()) {
					continue;
				}
				SlideView slideView = slideView(graphics, page);
				int count = canvas.save();
				canvas.translate((j % across) * slotWidth + (slotWidth - slideView.getSlideWidth()) / 2,
						(j / across) * slotHeight + (slotHeight - slideView.getSlideHeight()) / 2);
				slideView.drawOnCanvas(canvas);
				view.drawPrintOverlay(canvas, slideView.getSlideWidth(), slideView.getSlideHeight());
				canvas.restoreToCount(count);
				listener.onPageProgress(i + j + 1);
			}
			if (rotation % 360 != 0) {
				Matrix matrix = new Matrix();
				matrix.postRotate(rotation);
				bitmap = Bitmap.createBitmap(bitmap, 0, 0, width, height, matrix, true);
			}
			image++;
			OutputStream out = new FileOutputStream(new File(outputDir, image + "." + extension));
			try {
				bitmap.compress("png".equalsIgnoreCase(extension) ? Bitmap.CompressFormat.PNG
						: Bitmap.CompressFormat.JPEG, 90, out);
			} finally {
				out.close();
			}
			bitmap.recycle();
		}
	}

	/**
	 * Ends the session, which deletes its temporary files.
	 */
	void close() {
		if (session != null) {
			session.endSession();
			session = null;
		}
	}
}
