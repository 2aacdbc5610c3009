package com.lanrobex.office.powerpoint.convert.loader;

import com.lanrobex.office.powerpoint.PPTContext;
import com.lanrobex.office.powerpoint.binary.ppt.record.document.list.IdList;
import com.lanrobex.office.powerpoint.common.document.Slide;
import com.lanrobex.office.powerpoint.common.document.TextContent;
import com.lanrobex.office.powerpoint.common.shape.BaseShape;
import com.lanrobex.office.powerpoint.common.shape.GroupShapeImpl;
import com.lanrobex.office.powerpoint.common.shape.RootShape;
import com.lanrobex.office.powerpoint.common.shape.ShapeStyleImpl;
import com.lanrobex.office.powerpoint.common.shape.TextShapeImpl;
import com.lanrobex.office.powerpoint.format.binary.file.RecordNames;
import com.lanrobex.office.powerpoint.geometry.ShapeGeometry;
import com.lanrobex.office.powerpoint.geometry.ShapeProperties;
import com.lanrobex.office.powerpoint.geometry.ShapeTypes;
import com.lanrobex.office.powerpoint.media.ImageId;
import com.lanrobex.office.powerpoint.model.BooleanValue;
import com.lanrobex.office.powerpoint.model.ChildProperty;
import com.lanrobex.office.powerpoint.model.ColorValue;
import com.lanrobex.office.powerpoint.model.Fill;
import com.lanrobex.office.powerpoint.model.IntValue;
import com.lanrobex.office.powerpoint.model.LineEndings;
import com.lanrobex.office.powerpoint.model.LineProperties;
import com.lanrobex.office.powerpoint.model.MeasureValue;
import com.lanrobex.office.powerpoint.model.ParagraphBullet;
import com.lanrobex.office.powerpoint.model.PictureEntry;
import com.lanrobex.office.powerpoint.model.PropertyMap;
import com.lanrobex.office.powerpoint.model.properties.GlyphLayout;
import com.lanrobex.office.powerpoint.model.properties.ParagraphFormat;
import com.lanrobex.office.powerpoint.model.properties.ParagraphProperties;
import com.lanrobex.office.powerpoint.model.shape.PlaceholderInfo;
import com.lanrobex.office.powerpoint.model.style.TextStyle;
import com.lanrobex.office.powerpoint.storage.EntityManager;
import com.lanrobex.office.powerpoint.storage.EntryPath;
import com.lanrobex.office.powerpoint.storage.ShapeEntity;
import com.lanrobex.office.powerpoint.view.graphic.PictureShapeImpl;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import org.apache.poi.ddf.EscherChildAnchorRecord;
import org.apache.poi.ddf.EscherClientAnchorRecord;
import org.apache.poi.ddf.EscherClientDataRecord;
import org.apache.poi.ddf.EscherContainerRecord;
import org.apache.poi.ddf.EscherOptRecord;
import org.apache.poi.ddf.EscherSimpleProperty;
import org.apache.poi.ddf.EscherSpRecord;
import org.apache.poi.ddf.EscherSpgrRecord;
import org.apache.poi.ddf.EscherTextboxRecord;
import org.apache.poi.hslf.model.textproperties.BitMaskTextProp;
import org.apache.poi.hslf.model.textproperties.CharFlagsTextProp;
import org.apache.poi.hslf.model.textproperties.ParagraphFlagsTextProp;
import org.apache.poi.hslf.model.textproperties.TextProp;
import org.apache.poi.hslf.model.textproperties.TextPropCollection;
import org.apache.poi.hslf.record.ColorSchemeAtom;
import org.apache.poi.hslf.record.HSLFEscherClientDataRecord;
import org.apache.poi.hslf.record.MainMaster;
import org.apache.poi.hslf.record.OEPlaceholderAtom;
import org.apache.poi.hslf.record.OutlineTextRefAtom;
import org.apache.poi.hslf.record.Record;
import org.apache.poi.hslf.record.SheetContainer;
import org.apache.poi.hslf.record.SlideListWithText;
import org.apache.poi.hslf.record.StyleTextPropAtom;
import org.apache.poi.hslf.record.TextBytesAtom;
import org.apache.poi.hslf.record.TextCharsAtom;
import org.apache.poi.hslf.record.TextHeaderAtom;
import org.apache.poi.hslf.record.TxMasterStyleAtom;
import org.apache.poi.sl.usermodel.ShapeType;

/**
 * Builds a slide from its slide container, on its layout, with its notes page and number. The
 * shapes of its drawing (groups with their children, text with its formatting, placeholders
 * with their text from the document's text list, pictures, preset shapes with their fill and
 * outline) go into its root shape, and its own background's fill is the root's fill. Masters
 * and title masters are converted the same way (see addShapes).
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
	/** The sheet's colour scheme, the texts its outline text references name, the picture store. */
	private ColorSchemeAtom scheme;
	private List<List<Record>> texts;
	private Map<Integer, PictureEntry> pictures;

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
		addShapes(root, SlideListWithText.SLIDES);
		return new Slide(context, root, layout, notes, number);
	}

	/**
	 * Converts the sheet stored under the persist id (a slide, title master or main master), as
	 * POI's HSLF reads it: the shapes of its drawing go into the root, placeholders taking their
	 * text from the document's text list of that instance; the fill of its background shape is
	 * the root's fill unless it follows its master's. Returns the sheet, or null when the store
	 * holds none.
	 */
	SheetContainer addShapes(RootShape root, int textList) {
		SheetContainer sheet = sheet(source, persistId);
		if (sheet == null || sheet.getPPDrawing() == null) {
			return sheet;
		}
		scheme = scheme(sheet);
		texts = new ArrayList<List<Record>>();
		for (com.lanrobex.office.powerpoint.format.binary.record.base.Record list : MediaLoader.children(source)) {
			if (list instanceof IdList && list.getInstance() == textList) {
				for (SlideListWithText.SlideAtomsSet set : ((SlideListWithText) poi(list)).getSlideAtomsSets()) {
					for (Record record : set.getSlidePersistAtom().getRefID() == persistId ? set.getSlideRecords()
							: new Record[0]) {
						if (record instanceof TextHeaderAtom) {
							texts.add(new ArrayList<Record>());
						}
						if (!texts.isEmpty()) {
							texts.get(texts.size() - 1).add(record);
						}
					}
				}
			}
		}
		pictures = new MediaLoader(context).loadPictures(source);
		boolean ownBackground = sheet instanceof MainMaster
				|| !((org.apache.poi.hslf.record.Slide) sheet).getSlideAtom().getFollowMasterBackground();
		for (EscherContainerRecord child : sheet.getPPDrawing().getDgContainer().getChildContainers()) {
			EscherSpRecord sp = child.getChildById(EscherSpRecord.RECORD_ID);
			if (sp != null && (sp.getFlags() & EscherSpRecord.FLAG_BACKGROUND) != 0 && ownBackground) {
				root.setFill(fill(child.getChildById(EscherOptRecord.RECORD_ID)));
			} else if (child.getRecordId() == SPGR_CONTAINER) {
				addChildren(root, child);
			}
		}
		return sheet;
	}

	/**
	 * The text style of a master's style atom: each level the formatting of the levels up to it.
	 */
	TextStyle textStyle(TxMasterStyleAtom atom) {
		TextStyle style = new TextStyle();
		List<TextPropCollection> paragraphs = atom.getParagraphStyles();
		List<TextPropCollection> characters = atom.getCharacterStyles();
		for (int level = 0; level < Math.min(paragraphs.size(), TextStyle.LEVELS); level++) {
			PropertyMap properties = new PropertyMap();
			for (int i = 0; i <= level; i++) {
				properties(properties, paragraphs.get(i));
				properties(properties, i < characters.size() ? characters.get(i) : null);
			}
			style.setLevel(level, properties);
		}
		return style;
	}

	/**
	 * The shapes of a group container after its first, which is the group's own, into the group.
	 */
	private void addChildren(GroupShapeImpl group, EscherContainerRecord container) {
		List<EscherContainerRecord> children = container.getChildContainers();
		for (EscherContainerRecord child : children.subList(Math.min(1, children.size()), children.size())) {
			BaseShape converted = shape(child);
			if (converted != null) {
				group.addChild(converted);
			}
		}
	}

	/**
	 * The shape of an sp or spgr container; null for a picture not in the store, or a shape
	 * without an anchor.
	 */
	private BaseShape shape(EscherContainerRecord container) {
		if (container.getRecordId() == SPGR_CONTAINER) {
			EscherContainerRecord own = container.getChildContainers().isEmpty() ? null
					: container.getChildContainers().get(0);
			EscherSpgrRecord spgr = own != null ? own.<EscherSpgrRecord>getChildById(EscherSpgrRecord.RECORD_ID) : null;
			GroupShapeImpl group = new GroupShapeImpl();
			if (spgr == null || !frame(group, own)) {
				return null;
			}
			group.setChildFrame(emu(spgr.getRectX1()), emu(spgr.getRectY1()), emu(spgr.getRectX2() - spgr.getRectX1()),
					emu(spgr.getRectY2() - spgr.getRectY1()));
			addChildren(group, container);
			return group;
		}
		EscherSpRecord sp = container.getChildById(EscherSpRecord.RECORD_ID);
		if (sp == null || (sp.getFlags() & EscherSpRecord.FLAG_GROUP) != 0) {
			return null;
		}
		EscherOptRecord opt = container.getChildById(EscherOptRecord.RECORD_ID);
		EscherTextboxRecord textbox = container.getChildById(EscherTextboxRecord.RECORD_ID);
		BaseShape shape;
		if (sp.getShapeType() == PICTURE_FRAME) {
			Fill.PictureFill picture = picture(property(opt, BLIP));
			if (picture == null) {
				return null;
			}
			shape = new PictureShapeImpl(picture);
		} else if (textbox != null) {
			shape = new TextShapeImpl(text(textbox));
		} else {
			shape = new ShapeStyleImpl();
		}
		if (!frame(shape, container)) {
			return null;
		}
		for (ShapeType type : ShapeType.values()) {
			ShapeGeometry geometry = type.nativeId == sp.getShapeType() && type.getOoxmlName() != null
					? ShapeTypes.createGeometry(type.getOoxmlName()) : null;
			if (geometry != null) {
				shape.setShapeProperties(new ShapeProperties(geometry));
			}
		}
		shape.setFill(fill(opt));
		shape.setLine(line(opt));
		EscherClientDataRecord data = container.getChildById(EscherClientDataRecord.RECORD_ID);
		for (Record record : data instanceof HSLFEscherClientDataRecord
				? ((HSLFEscherClientDataRecord) data).getHSLFChildRecords() : Collections.<Record>emptyList()) {
			int type = record instanceof OEPlaceholderAtom ? ((OEPlaceholderAtom) record).getPlaceholderId() : 0;
			if (type > 0 && type < PLACEHOLDERS.length) {
				shape.setPlaceholder(new PlaceholderInfo(PLACEHOLDERS[type], ((OEPlaceholderAtom) record).getPlacementId()));
			}
		}
		return shape;
	}

	/**
	 * Sets the shape's frame from its client anchor (top, left, right, bottom in master units,
	 * 576 an inch) or, in a group, its child anchor, both in EMU; false without either.
	 */
	private static boolean frame(BaseShape shape, EscherContainerRecord container) {
		EscherClientAnchorRecord anchor = container.getChildById(EscherClientAnchorRecord.RECORD_ID);
		EscherChildAnchorRecord child = container.getChildById(EscherChildAnchorRecord.RECORD_ID);
		if (anchor != null) {
			shape.setOffset(emu(anchor.getCol1()), emu(anchor.getFlag()));
			shape.setExtent(emu(anchor.getDx1() - anchor.getCol1()), emu(anchor.getRow1() - anchor.getFlag()));
		} else if (child != null) {
			shape.setOffset(emu(child.getDx1()), emu(child.getDy1()));
			shape.setExtent(emu(child.getDx2() - child.getDx1()), emu(child.getDy2() - child.getDy1()));
		}
		return anchor != null || child != null;
	}

	/**
	 * The paragraphs and runs of a client textbox's text, or of the text of the document's text
	 * list its outline text reference names, with the formatting of its style atom.
	 */
	private TextContent text(EscherTextboxRecord textbox) {
		List<Record> records = Arrays.asList(Record.findChildRecords(textbox.getData(), 0, textbox.getData().length));
		if (!records.isEmpty() && records.get(0) instanceof OutlineTextRefAtom) {
			int index = ((OutlineTextRefAtom) records.get(0)).getTextIndex();
			records = index < texts.size() ? texts.get(index) : Collections.<Record>emptyList();
		}
		String text = "";
		List<TextPropCollection> paragraphs = Collections.emptyList();
		List<TextPropCollection> runs = Collections.emptyList();
		for (Record record : records) {
			if (record instanceof TextCharsAtom) {
				text = ((TextCharsAtom) record).getText();
			} else if (record instanceof TextBytesAtom) {
				text = ((TextBytesAtom) record).getText();
			} else if (record instanceof StyleTextPropAtom) {
				((StyleTextPropAtom) record).setParentTextSize(text.length());
				paragraphs = ((StyleTextPropAtom) record).getParagraphStyles();
				runs = ((StyleTextPropAtom) record).getCharacterStyles();
			}
		}
		TextContent content = new TextContent();
		int start = 0;
		for (String paragraph : text.split("\r", -1)) {
			int end = start + paragraph.length();
			for (int position = start; position < end;) {
				int runEnd = Math.min(end, end(runs, position));
				content.addRun(text.substring(position, runEnd), properties(new PropertyMap(), style(runs, position)));
				position = runEnd;
			}
			TextPropCollection style = style(paragraphs, start);
			PropertyMap properties = properties(new PropertyMap(), style);
			properties.put(ParagraphFormat.LEVEL, IntValue.of(style != null ? style.getIndentLevel() : 0));
			content.endParagraph(properties, properties(new PropertyMap(), style(runs, end)));
			start = end + 1;
		}
		return content;
	}

	/**
	 * The style of the list that covers the position, or null.
	 */
	private static TextPropCollection style(List<TextPropCollection> styles, int position) {
		for (TextPropCollection style : styles) {
			position -= style.getCharactersCovered();
			if (position < 0) {
				return style;
			}
		}
		return null;
	}

	/**
	 * Where the style of the list that covers the position ends.
	 */
	private static int end(List<TextPropCollection> styles, int position) {
		int end = 0;
		for (TextPropCollection style : styles) {
			end += style.getCharactersCovered();
			if (position < end) {
				return end;
			}
		}
		return Integer.MAX_VALUE;
	}

	/**
	 * Adds the formatting a paragraph or character style gives (size, bold, italic, underline,
	 * colour; alignment, bullet, indents, spacing) under the ids of GlyphLayout and
	 * ParagraphFormat. The typeface is left out: the text layout has no id for one.
	 */
	private PropertyMap properties(PropertyMap properties, TextPropCollection style) {
		for (TextProp prop : style != null ? style.getTextPropList() : Collections.<TextProp>emptyList()) {
			int value = prop.getValue();
			boolean[] given = prop instanceof BitMaskTextProp ? ((BitMaskTextProp) prop).getSubPropMatches() : null;
			switch (prop.getName()) {
			case "font.size":
				properties.put(GlyphLayout.FONT_SIZE, IntValue.of(value * 100));
				break;
			case "font.color":
				// 0xFE in the top byte for an RGB colour, else the index of a scheme colour
				ColorValue color = color(value >>> 24 == 0xFE ? value & 0xFFFFFF : SCHEME | value >>> 24);
				if (color != null) {
					properties.put(GlyphLayout.COLOR, color);
				}
				break;
			case CharFlagsTextProp.NAME:
				int[] ids = { GlyphLayout.BOLD, GlyphLayout.ITALIC, GlyphLayout.UNDERLINE };
				for (int i = 0; i < ids.length; i++) {
					boolean on = ((BitMaskTextProp) prop).getSubValue(i);
					if (given[i]) {
						properties.put(ids[i], ids[i] != GlyphLayout.UNDERLINE ? BooleanValue.of(on) : ChildProperty.of(on
								? com.lanrobex.office.powerpoint.model.properties.LineProperties.LineStyle.SINGLE
								: com.lanrobex.office.powerpoint.model.properties.LineProperties.LineStyle.NONE));
					}
				}
				break;
			case "alignment":
				properties.put(ParagraphFormat.ALIGNMENT, ChildProperty.of(ALIGNMENTS[Math.min(value, ALIGNMENTS.length - 1)]));
				break;
			case ParagraphFlagsTextProp.NAME:
				if (given[ParagraphFlagsTextProp.BULLET_IDX]) {
					properties.put(ParagraphFormat.BULLET, ((BitMaskTextProp) prop).getSubValue(ParagraphFlagsTextProp.BULLET_IDX)
							? new ParagraphBullet.CharBullet("\u2022") : ParagraphBullet.NoBullet.INSTANCE);
				}
				break;
			case "bullet.char":
				// the character of a bullet that is on
				if (properties.getProperty(ParagraphFormat.BULLET) instanceof ParagraphBullet.CharBullet) {
					properties.put(ParagraphFormat.BULLET, new ParagraphBullet.CharBullet(String.valueOf((char) value)));
				}
				break;
			case "text.offset":
				properties.put(ParagraphFormat.MARGIN_LEFT, IntValue.of((int) emu(value)));
				break;
			case "bullet.offset":
				IntValue margin = (IntValue) properties.getProperty(ParagraphFormat.MARGIN_LEFT);
				properties.put(ParagraphFormat.INDENT, IntValue.of((int) emu(value) - (margin != null ? margin.getValue() : 0)));
				break;
			case "linespacing":
			case "spacebefore":
			case "spaceafter":
				// a percentage of the line, or when negative master units (1/8 point)
				properties.put("linespacing".equals(prop.getName()) ? ParagraphFormat.LINE_SPACING
						: "spacebefore".equals(prop.getName()) ? ParagraphFormat.SPACE_BEFORE : ParagraphFormat.SPACE_AFTER,
						value >= 0 ? MeasureValue.of(MeasureValue.UNIT_PROMILS, value * 1000)
								: MeasureValue.of(MeasureValue.UNIT_POINTS, -value * 25 / 2));
				break;
			default:
				break;
			}
		}
		return properties;
	}

	/**
	 * The fill of a shape or background (solid, gradient, texture or picture), or null when it
	 * is not filled.
	 */
	private Fill fill(EscherOptRecord opt) {
		Integer filled = property(opt, FILL_BOOLEANS);
		Integer type = property(opt, FILL_TYPE);
		ColorValue color = color(property(opt, FILL_COLOR) != null ? property(opt, FILL_COLOR) : 0xFFFFFF);
		if (filled == null || (filled & 0x10) == 0) {
			return null;
		} else if (type == null || type == 0) {
			return color != null ? new Fill.SolidFill(color) : null;
		} else if (type == 2 || type == 3) {
			return picture(property(opt, FILL_BLIP));
		}
		ColorValue back = color(property(opt, FILL_BACK_COLOR) != null ? property(opt, FILL_BACK_COLOR) : 0xFFFFFF);
		Integer angle = property(opt, FILL_ANGLE);
		if (type < 4 || type > 7 || color == null || back == null) {
			return null;
		}
		// the angle in degrees (16.16) from the bottom upward; the model's in 1/60000 degree from the left
		return new Fill.LinearGradientFill(Arrays.asList(color, back), Arrays.asList(0, 100000),
				(int) ((90 - (angle != null ? angle : 0) / 65536.0) * 60000), false);
	}

	/**
	 * The picture of the store's entry with that (1-based) index, or null.
	 */
	private Fill.PictureFill picture(Integer blip) {
		PictureEntry picture = blip != null ? pictures.get(blip) : null;
		ImageId image = picture != null ? images.get(picture.getOffset()) : null;
		return image != null ? new Fill.PictureFill(image) : null;
	}

	/**
	 * The outline of a shape whose line flag (in the fNoLineDrawDash booleans) is on: its
	 * colour, width and dash; else null.
	 */
	private LineProperties line(EscherOptRecord opt) {
		Integer booleans = property(opt, LINE_BOOLEANS);
		if (booleans == null || (booleans & 0x8) == 0) {
			return null;
		}
		LineProperties line = new LineProperties();
		ColorValue color = color(property(opt, LINE_COLOR) != null ? property(opt, LINE_COLOR) : 0);
		line.setFill(color != null ? new Fill.SolidFill(color) : null);
		line.setWidth(property(opt, LINE_WIDTH));
		Integer dash = property(opt, LINE_DASHING);
		line.setDash(dash != null && dash > 0 && dash < DASHES.length ? new LineEndings(DASHES[dash]) : LineEndings.Solid);
		return line;
	}

	/**
	 * An Escher colour: RGB as 0x00BBGGRR, or with 0x08 in the top byte the index of a colour of
	 * the sheet's scheme; null for another kind (system or palette colour).
	 */
	private ColorValue color(int value) {
		if ((value & SCHEME) != 0 && scheme != null && (value & 0xFF) < 8) {
			value = scheme.getColor(value & 0xFF);
		} else if ((value & 0xFF000000) != 0) {
			return null;
		}
		return ColorValue.fromRgb(0xFF000000 | (value & 0xFF) << 16 | value & 0xFF00 | value >> 16 & 0xFF);
	}

	/**
	 * The colour scheme of the sheet, or of its master where it follows its master's.
	 */
	private ColorSchemeAtom scheme(SheetContainer sheet) {
		for (int depth = 0; depth < 2 && sheet instanceof org.apache.poi.hslf.record.Slide
				&& ((org.apache.poi.hslf.record.Slide) sheet).getSlideAtom().getFollowMasterScheme(); depth++) {
			int master = ((org.apache.poi.hslf.record.Slide) sheet).getSlideAtom().getMasterID();
			for (com.lanrobex.office.powerpoint.format.binary.record.base.Record list : MediaLoader.children(source)) {
				for (IdList.IdEntry entry : list instanceof IdList && list.getInstance() == 1 ? ((IdList) list).getEntries()
						: new IdList.IdEntry[0]) {
					SheetContainer found = entry.getRef().getRefNum() == master ? sheet(source, entry.getRef().getPersistId())
							: null;
					sheet = found != null ? found : sheet;
				}
			}
		}
		return sheet.getColorScheme();
	}

	/**
	 * The slide or master container stored under the persist id, as POI's HSLF reads it; null
	 * when the store holds none.
	 */
	static SheetContainer sheet(EntityManager source, int persistId) {
		for (String name : new String[] { RecordNames.SLIDE_CONTAINER, RecordNames.MAIN_MASTER_CONTAINER }) {
			Object entity = source.get(new EntryPath("/", name, persistId));
			if (entity instanceof ShapeEntity) {
				return (SheetContainer) poi(((ShapeEntity) entity).getRecord());
			}
		}
		return null;
	}

	/**
	 * The record as POI's HSLF reads it.
	 */
	static Record poi(com.lanrobex.office.powerpoint.format.binary.record.base.Record record) {
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		try {
			record.writeTo(bytes);
		} catch (IOException e) {
			throw new IllegalStateException(e);
		}
		return Record.buildRecordAtOffset(bytes.toByteArray(), 0);
	}

	/**
	 * Master units, 576 an inch, in EMU, 914400 an inch.
	 */
	private static long emu(int masterUnits) {
		return masterUnits * 914400L / 576;
	}

	private static Integer property(EscherOptRecord opt, int id) {
		Object property = opt != null ? opt.lookup(id) : null;
		return property instanceof EscherSimpleProperty ? ((EscherSimpleProperty) property).getPropertyValue() : null;
	}

	private static final short SPGR_CONTAINER = (short) 0xF003;
	private static final int SCHEME = 0x08000000;
	private static final int PICTURE_FRAME = 75;
	private static final int BLIP = 0x0104;
	private static final int FILL_TYPE = 0x0180;
	private static final int FILL_COLOR = 0x0181;
	private static final int FILL_BACK_COLOR = 0x0183;
	private static final int FILL_BLIP = 0x0186;
	private static final int FILL_ANGLE = 0x018B;
	private static final int FILL_BOOLEANS = 0x01BF;
	private static final int LINE_COLOR = 0x01C0;
	private static final int LINE_WIDTH = 0x01CB;
	private static final int LINE_DASHING = 0x01CE;
	private static final int LINE_BOOLEANS = 0x01FF;

	private static final ParagraphProperties.Alignment[] ALIGNMENTS = { ParagraphProperties.Alignment.Left,
			ParagraphProperties.Alignment.Center, ParagraphProperties.Alignment.Right,
			ParagraphProperties.Alignment.Justified, ParagraphProperties.Alignment.Justified,
			ParagraphProperties.Alignment.Justified, ParagraphProperties.Alignment.JustifiedLow };

	/** The dash and gap lengths of the line dashings, in line widths. */
	private static final int[][] DASHES = { {}, { 3, 1 }, { 1, 1 }, { 3, 1, 1, 1 }, { 3, 1, 1, 1, 1, 1 }, { 1, 3 },
			{ 4, 3 }, { 8, 3 }, { 4, 3, 1, 3 }, { 8, 3, 1, 3 }, { 8, 3, 1, 3, 1, 3 } };

	/**
	 * The placeholder types by the placeholder atom's type; titles and bodies of any kind stand
	 * as title and body, whose master text styles they take.
	 */
	private static final PlaceholderInfo.Type[] PLACEHOLDERS = { null, PlaceholderInfo.Type.Title,
			PlaceholderInfo.Type.Body, PlaceholderInfo.Type.Title, PlaceholderInfo.Type.Body,
			PlaceholderInfo.Type.SlideImage, PlaceholderInfo.Type.Body, PlaceholderInfo.Type.Date,
			PlaceholderInfo.Type.SlideNumber, PlaceholderInfo.Type.Footer, PlaceholderInfo.Type.Header,
			PlaceholderInfo.Type.SlideImage, PlaceholderInfo.Type.Body, PlaceholderInfo.Type.Title,
			PlaceholderInfo.Type.Body, PlaceholderInfo.Type.Title, PlaceholderInfo.Type.Body, PlaceholderInfo.Type.Title,
			PlaceholderInfo.Type.Body, PlaceholderInfo.Type.Body, PlaceholderInfo.Type.Chart, PlaceholderInfo.Type.Table,
			PlaceholderInfo.Type.ClipArt, PlaceholderInfo.Type.Diagram, PlaceholderInfo.Type.Media,
			PlaceholderInfo.Type.Picture, PlaceholderInfo.Type.Body };
}
