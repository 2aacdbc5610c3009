/*
 * Adapts the OlivePageView to the printer controller interface. checkEncrypted remembers the file,
 * so a later loadFile with a null path reads it. loadFile parses the package, builds the render
 * model and lays out pages into the view, reporting progress 5000 and then 10000, or an error. The
 * page count, aspect ratio and image printing all read the pages the view laid out, so they only
 * have content after a successful load. Page numbers from the printer side are 1-based and become
 * 0-based view indexes.
 */
package com.lanrobex.sdk.word.demo.view;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Rect;

import com.lanrobex.office.crypt.FileDecryptor;
import com.lanrobex.office.powerpoint.wordml.WordPackage;
import com.lanrobex.office.powerpoint.view.context.GraphicsContext;
import com.lanrobex.sdk.word.demo.office.layout.WordGraphicsContext;
import com.lanrobex.sdk.word.demo.office.word.model.ModelBuilder;
import com.lanrobex.sdk.word.demo.office.word.model.RenderContext;
import com.lanrobex.sdk.word.demo.office.word.render.elements.PageBlock;
import com.velralio.rits.ps.app.ui.PageProgressListener;

import office.viewer.core.PrinterController;
import office.viewer.core.ProgressListener;


import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.List;

/**
 * Loads a .docx into its OlivePageView and prints the view's pages: each page keeps the
 * document's own size and margins and is scaled into the image.
 */
public class WordDocumentController implements PrinterController {
	private final OlivePageView view;
	/**
	 * Set by checkEncrypted and used by loadFile when it is given no path.
	 */
	private File file;

	WordDocumentController(OlivePageView view) {
		this.view = view;
	}

	@Override
	public boolean checkEncrypted(File file) throws IOException {
		this.file = file;
		return FileDecryptor.isEncryptedPackage(file);
	}

	@Override
	public void loadFile(String path, ProgressListener listener) {
		// A null path falls back to the file from checkEncrypted; if neither was set, source stays
		// null.
		File source = path != null ? new File(path) : file;
		try {
			if (FileDecryptor.isEncryptedPackage(source)) {
				// no password was given
				listener.onWrongPassword();
				return;
			}
			WordPackage word;
			InputStream in = new FileInputStream(source);
			try {
				word = WordPackage.read(in);
			} finally {
				in.close();
			}
			// Halfway: the package is read, and the second half covers building and laying out the
			// model.
			listener.onProgress(5000);
			RenderContext document = new RenderContext(ModelBuilder.build(word, new GraphicsContext(view.getContext())));
			view.setGraphics(new WordGraphicsContext(), null);
			view.setDocument(document);
			view.layoutPages();
		} catch (Exception ex) {
			listener.onError(ex.getMessage(), ex);
			return;
		}
		view.postInvalidate();
		listener.onProgress(10000);
	}

	@Override
	public int getPrintPageCount() {
		return view.getPageCount();
	}

	@Override
	public float getPrintPageAspectRatio(int page) {
		// page is 1-based; for a page of 600 by 800 the ratio is 0.75.
		PageBlock block = view.getPage(page - 1);
		return (float) block.size.width / block.size.height;
	}

	/**
	 * A Word document keeps its own page size and margins: printPageAsImages scales its pages to
	 * the image.
	 */
	@Override
	public void setPageSize(int height, int width, Rect margins) {
	}

	/**
	 * A Word document has no sheets.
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
	 * Draws each page (1-based), layout pages to an image, each centred in its share of the
	 * image, and writes the images to outputDir as 1.jpg, 2.jpg, ...
	 */
	@Override
	public void printPageAsImages(List<Integer> pages, int width, int height, int layout, boolean landscape,
			int rotation, File outputDir, String extension, PageProgressListener listener) throws Exception {
		outputDir.mkdirs();
		int perImage = Math.max(1, layout);
		// Four pages make a 2 by 2 grid; two pages sit side by side only on a wide image and are
		// stacked otherwise; any other count is one column. For layout 2 on a 1000 by 2000 image:
		// across 1, down 2, slots 1000 by 1000.
		int across = perImage == 4 ? 2 : (perImage == 2 && width > height ? 2 : 1);
		int down = perImage / across;
		float slotWidth = (float) width / across;
		float slotHeight = (float) height / down;
		int image = 0;
		for (int i = 0; i < pages.size(); i += perImage) {
			Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
			bitmap.eraseColor(Color.WHITE);
			Canvas canvas = new Canvas(bitmap);
			for (int j = 0; j < perImage && i + j < pages.size(); j++) {
				int page = pages.get(i + j) - 1;
				// Numbers outside 1 to the page count leave their slot blank and report no
				// progress.
				if (page < 0 || page >= view.getPageCount()) {
					continue;
				}
				PageBlock block = view.getPage(page);
				// Fit-to-slot scale that keeps the page's shape: a 600 by 800 page in a 1000 by
				// 1000 slot gets min(1.667, 1.25) = 1.25 and is drawn 750 by 1000.
				float scale = Math.min(slotWidth / block.size.width, slotHeight / block.size.height);
				int count = canvas.save();
				// Column j % across and row j / across pick the slot, and half the spare room
				// centres the page, here (1000 - 750) / 2 = 125 pixels in x.
				canvas.translate((j % across) * slotWidth + (slotWidth - block.size.width * scale) / 2,
						(j / across) * slotHeight + (slotHeight - block.size.height * scale) / 2);
				canvas.scale(scale, scale);
				block.render(canvas, view.renderer, true);
				canvas.restoreToCount(count);
				// Progress is the 1-based position in pages, not the page number.
				listener.onPageProgress(i + j + 1);
			}
			// The whole image is turned; with 90 or 270 degrees the saved image has its width and
			// height swapped.
			if (rotation % 360 != 0) {
				Matrix matrix = new Matrix();
				matrix.postRotate(rotation);
				bitmap = Bitmap.createBitmap(bitmap, 0, 0, width, height, matrix, true);
			}
			image++;
			OutputStream out = new FileOutputStream(new File(outputDir, image + "." + extension));
			try {
				// Any extension other than png, in any case, is written as JPEG at quality 90; PNG
				// ignores the quality value.
				bitmap.compress("png".equalsIgnoreCase(extension) ? Bitmap.CompressFormat.PNG
						: Bitmap.CompressFormat.JPEG, 90, out);
			} finally {
				out.close();
			}
			bitmap.recycle();
		}
	}
}
