package com.lanrobex.office.powerpoint.convert.loader;

import com.lanrobex.office.powerpoint.PPTContext;
import com.lanrobex.office.powerpoint.common.document.Slide;
import com.lanrobex.office.powerpoint.common.document.TextContent;
import com.lanrobex.office.powerpoint.common.shape.BaseShape;
import com.lanrobex.office.powerpoint.common.shape.RootShape;
import com.lanrobex.office.powerpoint.common.shape.ShapeStyleImpl;
import com.lanrobex.office.powerpoint.common.shape.TextShapeImpl;
import com.lanrobex.office.powerpoint.format.binary.record.base.Record;
import com.lanrobex.office.powerpoint.geometry.ShapeProperties;
import com.lanrobex.office.powerpoint.geometry.ShapeTypes;
import com.lanrobex.office.powerpoint.media.ImageId;
import com.lanrobex.office.powerpoint.model.ColorValue;
import com.lanrobex.office.powerpoint.model.Fill;
import com.lanrobex.office.powerpoint.model.PictureEntry;
import com.lanrobex.office.powerpoint.model.PropertyMap;
import com.lanrobex.office.powerpoint.records.shape.TextRecord;
import com.lanrobex.office.powerpoint.storage.EntityManager;
import com.lanrobex.office.powerpoint.storage.EntryPath;
import com.lanrobex.office.powerpoint.storage.ShapeEntity;
import com.lanrobex.office.powerpoint.view.graphic.PictureShapeImpl;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.Map;

import org.apache.poi.ddf.DefaultEscherRecordFactory;
import org.apache.poi.ddf.EscherClientAnchorRecord;
import org.apache.poi.ddf.EscherContainerRecord;
import org.apache.poi.ddf.EscherOptRecord;
import org.apache.poi.ddf.EscherRecord;
import org.apache.poi.ddf.EscherSimpleProperty;
import org.apache.poi.ddf.EscherSpRecord;
import org.apache.poi.ddf.EscherTextboxRecord;

/**
 * Builds a slide from its slide container, on its layout, with its notes page and number; the
 * shapes of its drawing that lie on the slide (their anchor, text box text, rectangle or ellipse
 * with a solid colour, picture) go into its root shape.
 */
public class SlideLoader {

	private final int persistId;
	private final ImageId layout;
	private final ImageId notes;
	private final PPTContext context;
	private final LoaderKind.Kind kind;
	private final int number;
	private final Map<Integer, ImageId> images;
	private final EntityManager source;

	public SlideLoader(int persistId, ImageId layout, ImageId notes, PPTContext context, Map<Integer, ImageId> images,
			EntityManager source, LoaderKind.Kind kind, int number) {
		this.persistId = persistId;
		this.layout = layout;
		this.notes = notes;
		this.context = context;
		this.kind = kind;
		this.number = number;
		this.images = images;
		this.source = source;
	}

	public Slide load() {
		RootShape root = kind.newRoot(context, persistId);
		Object entity = source.get(new EntryPath("/", "SlideContainer", persistId));
		Record drawing = entity instanceof ShapeEntity ? ((ShapeEntity) entity).getRecord().findChild(PP_DRAWING) : null;
		if (drawing != null && drawing.getChildren() != null) {
			ByteArrayOutputStream bytes = new ByteArrayOutputStream();
			try {
				drawing.writeTo(bytes);
			} catch (IOException e) {
				throw new IllegalStateException(e);
			}
			DefaultEscherRecordFactory factory = new DefaultEscherRecordFactory();
			EscherRecord dg = factory.createRecord(bytes.toByteArray(), 8);
			dg.fillFields(bytes.toByteArray(), 8, factory);
			EscherContainerRecord group = dg instanceof EscherContainerRecord
					? ((EscherContainerRecord) dg).<EscherContainerRecord>getChildById(SPGR_CONTAINER) : null;
			if (group != null) {
				Map<Integer, PictureEntry> pictures = new MediaLoader(context).loadPictures(source);
				for (EscherContainerRecord shape : group.getChildContainers()) {
					BaseShape converted = shape(shape, pictures);
					if (converted != null) {
						root.addChild(converted);
					}
				}
			}
		}
		return new Slide(context, root, layout, notes, number);
	}

	/**
	 * The shape of an sp container anchored on the slide; null for the group's own shape, a
	 * group, a picture not in the store, or one without a client anchor.
	 */
	private BaseShape shape(EscherContainerRecord container, Map<Integer, PictureEntry> pictures) {
		EscherSpRecord sp = container.getChildById(EscherSpRecord.RECORD_ID);
		EscherClientAnchorRecord anchor = container.getChildById(EscherClientAnchorRecord.RECORD_ID);
		if (sp == null || anchor == null || (sp.getFlags() & EscherSpRecord.FLAG_GROUP) != 0) {
			return null;
		}
		EscherOptRecord opt = container.getChildById(EscherOptRecord.RECORD_ID);
		EscherTextboxRecord textbox = container.getChildById(EscherTextboxRecord.RECORD_ID);
		BaseShape shape;
		if (sp.getShapeType() == PICTURE_FRAME) {
			PictureEntry picture = pictures.get(property(opt, BLIP));
			ImageId image = picture != null ? images.get(picture.getOffset()) : null;
			if (image == null) {
				return null;
			}
			shape = new PictureShapeImpl(new Fill.PictureFill(image));
		} else if (textbox != null) {
			TextContent content = new TextContent();
			for (String paragraph : text(textbox.getData()).split("\r", -1)) {
				content.addRun(paragraph, new PropertyMap());
				content.endParagraph(new PropertyMap(), new PropertyMap());
			}
			shape = new TextShapeImpl(content);
		} else {
			shape = new ShapeStyleImpl();
		}
		String preset = sp.getShapeType() == ELLIPSE ? "ellipse" : sp.getShapeType() == RECTANGLE ? "rect" : null;
		if (preset != null) {
			shape.setShapeProperties(new ShapeProperties(ShapeTypes.createGeometry(preset)));
		}
		Integer color = property(opt, FILL_COLOR);
		Integer filled = property(opt, FILL_BOOLEANS);
		// an RGB colour is 0x00BBGGRR; a higher byte names a scheme or system colour
		if (color != null && (color & 0xFF000000) == 0 && filled != null && (filled & 0x10) != 0) {
			shape.setFill(new Fill.SolidFill(ColorValue.fromRgb(
					0xFF000000 | (color & 0xFF) << 16 | color & 0xFF00 | color >> 16 & 0xFF)));
		}
		// a .ppt anchor is top, left, right, bottom in master units, 576 an inch; the model's is EMU
		shape.setOffset(anchor.getCol1() * 914400L / 576, anchor.getFlag() * 914400L / 576);
		shape.setExtent((anchor.getDx1() - anchor.getCol1()) * 914400L / 576,
				(anchor.getRow1() - anchor.getFlag()) * 914400L / 576);
		return shape;
	}

	/**
	 * The text of the text chars or text bytes atom among a client textbox's records.
	 */
	private static String text(byte[] records) {
		for (int pos = 0; pos + 8 <= records.length; pos += 8 + Record.read(records, pos).getContent().length) {
			Record record = Record.read(records, pos);
			if (record.getType() == TextRecord.RECORD_TYPE) {
				return new TextRecord(records, pos, 0).getText();
			} else if (record.getType() == TEXT_BYTES) {
				return new String(record.getContent(), StandardCharsets.ISO_8859_1);
			}
		}
		return "";
	}

	private static Integer property(EscherOptRecord opt, int id) {
		Object property = opt != null ? opt.lookup(id) : null;
		return property instanceof EscherSimpleProperty ? ((EscherSimpleProperty) property).getPropertyValue() : null;
	}

	private static final int PP_DRAWING = 1036;
	private static final short SPGR_CONTAINER = (short) 0xF003;
	private static final int TEXT_BYTES = 4008;
	private static final int RECTANGLE = 1;
	private static final int ELLIPSE = 3;
	private static final int PICTURE_FRAME = 75;
	private static final int BLIP = 0x0104;
	private static final int FILL_COLOR = 0x0181;
	private static final int FILL_BOOLEANS = 0x01BF;
}
