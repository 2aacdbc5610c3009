package com.lanrobex.office.powerpoint.view;

import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.Color;

import com.lanrobex.office.powerpoint.PPTContext;
import com.lanrobex.office.powerpoint.SyncPPTFacade;
import com.lanrobex.office.powerpoint.common.ColorScheme;
import com.lanrobex.office.powerpoint.common.document.TextContent;
import com.lanrobex.office.powerpoint.common.page.ShapeModel;
import com.lanrobex.office.powerpoint.common.shape.RootShape;
import com.lanrobex.office.powerpoint.common.shape.TextShapeImpl;
import com.lanrobex.office.powerpoint.math.MathModelBuilder;
import com.lanrobex.office.powerpoint.math.MathPara;
import com.lanrobex.office.powerpoint.model.DocumentRoot;
import com.lanrobex.office.powerpoint.model.MeasureValue;
import com.lanrobex.office.powerpoint.model.PropertyMap;
import com.lanrobex.office.powerpoint.ooxml.schema.XmlHandlerParser;
import com.lanrobex.office.powerpoint.textlayout.TextBody;
import com.lanrobex.office.powerpoint.view.context.GraphicsContext;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

/** Slide text whose body holds an equation: ViewFactory gives it a TextView2, which draws it through the math nodes. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class TextView2Test {

	static final int INCH = 914400;

	@Test
	public void anEquationInATextBodyDrawsInsideItsShape() throws Exception {
		PPTContext context = new PPTContext(new File("deck.pptx"), RuntimeEnvironment.getApplication());
		DocumentRoot documentRoot = new DocumentRoot();
		documentRoot.setProperty(DocumentRoot.SLIDE_WIDTH, 6 * INCH);
		documentRoot.setProperty(DocumentRoot.SLIDE_HEIGHT, 4 * INCH);
		SyncPPTFacade.wrap(context).addDocumentRoot(documentRoot);
		GraphicsContext graphics = new GraphicsContext(RuntimeEnvironment.getApplication());
		ShapeModel page = new ShapeModel(context, new ColorScheme());

		String xml = "<m:oMathPara xmlns:m=\"http://schemas.openxmlformats.org/officeDocument/2006/math\"><m:oMath>"
				+ "<m:f><m:num><m:r><m:t>a+b</m:t></m:r></m:num><m:den><m:r><m:t>c</m:t></m:r></m:den></m:f>"
				+ "</m:oMath></m:oMathPara>";
		MathPara para = XmlHandlerParser.parse(new ByteArrayInputStream(xml.getBytes(StandardCharsets.UTF_8)),
				new MathPara());
		PropertyMap defaults = new PropertyMap();
		defaults.put(104, MeasureValue.of(MeasureValue.UNIT_POINTS, 2400));
		TextBody body = new TextBody();
		body.addParagraph(Arrays.asList(MathModelBuilder.build(para.maths.get(0), defaults)));

		TextShapeImpl shape = SlideViewTest.place(new TextShapeImpl(new TextContent()), "rect", 3, 1, 2, 2);
		shape.setTextBody(body);

		RootShape root = root(context);
		root.addChild(shape);
		SlideView slide = new SlideView(context, new NoOpView(graphics, page, root(context)),
				new NoOpView(graphics, page, root(context)), new NoOpView(graphics, page, root));
		slide.setContentSource(SlideViewTest.solid(Color.WHITE), null);
		Bitmap b = slide.getCapture();

		int inside = 0;
		int outside = 0;
		for (int y = 0; y < b.getHeight(); y++) {
			for (int x = 0; x < b.getWidth(); x++) {
				if (SlideViewTest.dark(b.getPixel(x, y))) {
					if (x >= px(graphics, 3) && x < px(graphics, 5) && y >= px(graphics, 1) && y < px(graphics, 3)) {
						inside++;
					} else {
						outside++;
					}
				}
			}
		}
		assertTrue(inside > 50);
		assertTrue(outside == 0);
	}

	static RootShape root(PPTContext context) {
		return (RootShape) new RootShape.Builder(
				context.getResourceRegistry().get(PPTContext.KEY_NOTES).nextId(), "page").build(context);
	}

	static int px(GraphicsContext graphics, double inches) {
		return (int) graphics.toPixels((long) (inches * INCH));
	}
}
