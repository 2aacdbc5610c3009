/*
 * load converts a package store into the presentation model: it finds the presentation and
 * table-styles parts, registers each stored picture as an image part, then adds a DocumentRoot,
 * table styles, masters with their layouts, the notes master and last the numbered slides with
 * their notes pages. Masters must load first, since loadMaster fills the layouts map the slide
 * loop reads. Each page's RootShape comes from newRoot, which walks the shape tree through
 * addShapes and shape, and those call the fill, line, text, table and colour helpers. Those
 * helpers read the context and parts fields, so they work only once load has set them.
 */
package com.lanrobex.office.powerpoint.model;

import com.google.common.collect.ImmutableList;
import com.lanrobex.office.colors.transforms.ColorModifier;
import com.lanrobex.office.powerpoint.PPTContext;
import com.lanrobex.office.powerpoint.SyncPPTFacade;
import com.lanrobex.office.powerpoint.common.ColorResolver;
import com.lanrobex.office.powerpoint.common.ColorScheme;
import com.lanrobex.office.powerpoint.common.ImageFormat;
import com.lanrobex.office.powerpoint.common.MappedColorResolver;
import com.lanrobex.office.powerpoint.common.document.TextContent;
import com.lanrobex.office.powerpoint.common.document.ImagePart;
import com.lanrobex.office.powerpoint.common.document.Notes;
import com.lanrobex.office.powerpoint.common.document.Slide;
import com.lanrobex.office.powerpoint.common.document.SlideLayout;
import com.lanrobex.office.powerpoint.common.document.StylePart;
import com.lanrobex.office.powerpoint.common.document.TextStylePart;
import com.lanrobex.office.powerpoint.common.shape.BaseShape;
import com.lanrobex.office.powerpoint.common.shape.GroupShapeImpl;
import com.lanrobex.office.powerpoint.common.shape.RootShape;
import com.lanrobex.office.powerpoint.common.shape.Shape;
import com.lanrobex.office.powerpoint.common.shape.ShapeStyleImpl;
import com.lanrobex.office.powerpoint.common.shape.TableShapeImpl;
import com.lanrobex.office.powerpoint.common.shape.TextShapeImpl;
import com.lanrobex.office.powerpoint.common.shape.SlideShape;
import com.lanrobex.office.powerpoint.convert.AbstractTask;
import com.lanrobex.office.powerpoint.drawingml.properties.AlphaOffsetModifier;
import com.lanrobex.office.powerpoint.drawingml.properties.BlipFill;
import com.lanrobex.office.powerpoint.drawingml.properties.ColorChoice;
import com.lanrobex.office.powerpoint.drawingml.properties.ComplementModifier;
import com.lanrobex.office.powerpoint.drawingml.properties.DrawingRunProperties;
import com.lanrobex.office.powerpoint.drawingml.properties.GammaModifier;
import com.lanrobex.office.powerpoint.drawingml.properties.GradientFill;
import com.lanrobex.office.powerpoint.drawingml.properties.GrayModifier;
import com.lanrobex.office.powerpoint.drawingml.properties.HslColor;
import com.lanrobex.office.powerpoint.drawingml.properties.HueOffsetModifier;
import com.lanrobex.office.powerpoint.drawingml.properties.InverseGammaModifier;
import com.lanrobex.office.powerpoint.drawingml.properties.InverseModifier;
import com.lanrobex.office.powerpoint.drawingml.properties.NoFill;
import com.lanrobex.office.powerpoint.drawingml.properties.Percentage;
import com.lanrobex.office.powerpoint.drawingml.properties.PositiveFixedAngle;
import com.lanrobex.office.powerpoint.drawingml.properties.PositiveFixedPercentage;
import com.lanrobex.office.powerpoint.drawingml.properties.PositivePercentage;
import com.lanrobex.office.powerpoint.drawingml.properties.PresetColor;
import com.lanrobex.office.powerpoint.drawingml.properties.RegularTextRun;
import com.lanrobex.office.powerpoint.drawingml.properties.ScRgbColor2;
import com.lanrobex.office.powerpoint.drawingml.properties.SchemeColor;
import com.lanrobex.office.powerpoint.drawingml.properties.ShapeProperties;
import com.lanrobex.office.powerpoint.drawingml.properties.SolidFill;
import com.lanrobex.office.powerpoint.drawingml.properties.SrgbColor;
import com.lanrobex.office.powerpoint.drawingml.properties.SysColor;
import com.lanrobex.office.powerpoint.drawingml.properties.Transform2D;
import com.lanrobex.office.powerpoint.geometry.ShapeGeometry;
import com.lanrobex.office.powerpoint.geometry.ShapeTypes;
import com.lanrobex.office.powerpoint.math.ElementModel;
import com.lanrobex.office.powerpoint.math.MathContainer;
import com.lanrobex.office.powerpoint.math.MathModelBuilder;
import com.lanrobex.office.powerpoint.math.MathPara;
import com.lanrobex.office.powerpoint.math.TextNode;
import com.lanrobex.office.powerpoint.math.WordRunParser;
import com.lanrobex.office.powerpoint.math.elements.MathEquationArray;
import com.lanrobex.office.powerpoint.math.elements.RunText;
import com.lanrobex.office.powerpoint.media.ImageId;
import com.lanrobex.office.powerpoint.media.ResourceRegistry;
import com.lanrobex.office.powerpoint.model.attr.PathKind;
import com.lanrobex.office.powerpoint.model.attr.TileFlip;
import com.lanrobex.office.powerpoint.model.line.LineStyle;
import com.lanrobex.office.powerpoint.model.properties.CellMetrics;
import com.lanrobex.office.powerpoint.model.properties.GlyphLayout;
import com.lanrobex.office.powerpoint.model.properties.ParagraphFormat;
import com.lanrobex.office.powerpoint.model.properties.ParagraphProperties;
import com.lanrobex.office.powerpoint.model.properties.RowMetrics;
import com.lanrobex.office.powerpoint.model.shape.PlaceholderInfo;
import com.lanrobex.office.powerpoint.model.style.TableProperties;
import com.lanrobex.office.powerpoint.model.style.TextBodyProperties;
import com.lanrobex.office.powerpoint.model.style.TextStyle;
import com.lanrobex.office.powerpoint.ooxml.schema.XmlElementHandler;
import com.lanrobex.office.powerpoint.packaging.parts.PartElement;
import com.lanrobex.office.powerpoint.packaging.parts.PartType;
import com.lanrobex.office.powerpoint.packaging.parts.relationships.RelationshipEntry;
import com.lanrobex.office.powerpoint.packaging.parts.relationships.RelationshipList;
import com.lanrobex.office.powerpoint.storage.DocumentCache;
import com.lanrobex.office.powerpoint.storage.Entity;
import com.lanrobex.office.powerpoint.storage.EntityManager;
import com.lanrobex.office.powerpoint.storage.EntryPath;
import com.lanrobex.office.powerpoint.storage.FileBlobEntity;
import com.lanrobex.office.powerpoint.textlayout.TextBody;
import com.lanrobex.office.powerpoint.view.graphic.ChartShapeImpl;
import com.lanrobex.office.powerpoint.view.graphic.ConnectorShapeImpl;
import com.lanrobex.office.powerpoint.view.graphic.DiagramShapeImpl;
import com.lanrobex.office.powerpoint.view.graphic.PictureShapeImpl;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.UUID;

/**
 * Turns the parts PackageLoader stored into the presentation model, in the order the context
 * takes them: pictures, document root, table styles, masters with their layouts, notes master, then the slides
 * with their notes pages. Each page's root shape holds its shapes (geometry, fill, line and style
 * references, text bodies with their list styles, pictures and tables) and, as its fill, the
 * page's background; a master also holds its text styles.
 */
public class PackageTask extends AbstractTask {
	/**
	 * Prefix of relationship types; a type such as RELS plus slideLayout is compared whole against
	 * each relationship's type.
	 */
	private static final String RELS = "http://schemas.openxmlformats.org/officeDocument/2006/relationships/";

	/**
	 * A graphic frame's graphicData uri is compared against these to choose a table, chart or
	 * diagram shape; any other uri drops the frame.
	 */
	private static final String TABLE = "http://schemas.openxmlformats.org/drawingml/2006/table";
	private static final String CHART = "http://schemas.openxmlformats.org/drawingml/2006/chart";
	private static final String DIAGRAM = "http://schemas.openxmlformats.org/drawingml/2006/diagram";

	/**
	 * Registry key whose value hands out each page's root-shape id by the page's base path; load
	 * registers it only if it is absent.
	 */
	private static final ResourceRegistry.Key SHAPES = ResourceRegistry.Key.create(SlideShape.class, "03_Slide_Shape");

	/**
	 * Set at the start of load and read by the instance helpers, so those must not run before
	 * load.
	 */
	private PPTContext context;
	private EntityManager parts;
	/** Layout ids by layout part path. */
	private final Map<EntryPath, ImageId> layouts = new HashMap<EntryPath, ImageId>();

	@Override
	public void load(SyncPPTFacade target, EntityManager source) {
		// Cancellation is checked here and again per master, per layout and per slide, so a long
		// load can stop between parts.
		checkCancelled();
		context = target.getContext();
		parts = source;
		EntryPath presentationPath = null;
		EntryPath tableStylesPath = null;
		// Should the store hold more than one presentation or table-styles part, the last one in
		// getIds order is kept.
		for (EntryPath id : source.getIds()) {
			Entity<?> entity = source.get(id);
			if (entity instanceof DocumentCache && ((DocumentCache) entity).getGroup() == PartType.Presentation) {
				presentationPath = id;
			} else if (entity instanceof DocumentCache && ((DocumentCache) entity).getGroup() == PartType.TableStyles) {
				tableStylesPath = id;
			}
		}
		// Without a presentation part there is no slide list to read, so the load fails outright.
		if (presentationPath == null) {
			throw new IllegalStateException("No presentation part");
		}
		PartElement presentation = part(presentationPath);

		ResourceRegistry registry = context.getResourceRegistry();
		// The check and the register run under the registry's lock so that they form one step
		// against any other code locking the registry.
		synchronized (registry) {
			if (registry.get(SHAPES) == null) {
				registry.register(SHAPES, new ResourceRegistry.Value(1L));
			}
		}
		// Each stored picture blob gets its id from this value by its base path; pictureFill calls
		// idFor on the same value with the target picture's base path, which is how a fill names
		// the ImagePart added here.
		ResourceRegistry.Value images = registry.get(PPTContext.KEY_IMAGE_PART);
		for (EntryPath id : source.getIds()) {
			Entity<?> entity = source.get(id);
			// Only file-backed blob entities become image parts; their format comes from the
			// file-name extension through formatOf.
			if (entity instanceof FileBlobEntity && ((FileBlobEntity) entity).getFile() != null) {
				target.addPart(images.idFor(id.getBasePath()),
						new ImagePart(((FileBlobEntity) entity).getFile(), formatOf(id.getName())));
			}
		}

		DocumentRoot root = new DocumentRoot();
		PartElement size = presentation.child("sldSz");
		// Without sldSz the size stays unset and DocumentRoot reports 0 for width and height.
		if (size != null) {
			root.setProperty(DocumentRoot.SLIDE_WIDTH, Integer.parseInt(size.attributes.get("cx")));
			root.setProperty(DocumentRoot.SLIDE_HEIGHT, Integer.parseInt(size.attributes.get("cy")));
		}
		PartElement slideIds = presentation.child("sldIdLst");
		// Only the first sldId's id is stored, and only when the list has at least one entry.
		if (slideIds != null && !slideIds.children.isEmpty()) {
			root.setProperty(DocumentRoot.FIRST_SLIDE_ID,
					Integer.parseInt(((PartElement) slideIds.children.get(0)).attributes.get("id")));
		}
		target.addDocumentRoot(root);
		// Table styles are added only when the table-styles part was found and holds a parsed
		// element tree.
		if (tableStylesPath != null && part(tableStylesPath) != null) {
			addTableStyles(target, tableStylesPath);
		}

		PartElement masterIds = presentation.child("sldMasterIdLst");
		if (masterIds != null) {
			// Masters load in sldMasterIdLst order, each r:id resolved through the presentation's
			// relationships; an id that resolves to nothing is skipped.
			for (XmlElementHandler masterId : masterIds.children) {
				checkCancelled();
				EntryPath masterPath = target(presentationPath, ((PartElement) masterId).attributes.get("r:id"));
				if (masterPath != null) {
					loadMaster(target, masterPath);
				}
			}
		}

		// Stays null when there is no notes master, and then no slide gets a notes page.
		ImageId notesMaster = null;
		PartElement notesMasterIds = presentation.child("notesMasterIdLst");
		if (notesMasterIds != null && !notesMasterIds.children.isEmpty()) {
			// Only the first notes master entry is read.
			EntryPath notesMasterPath = target(presentationPath,
					((PartElement) notesMasterIds.children.get(0)).attributes.get("r:id"));
			if (notesMasterPath != null && part(notesMasterPath) != null) {
				// The notes master's id comes from the KEY_STYLE_PART value, and a fresh key under
				// its base path is registered for the StylePart; the slide loop asks that
				// StylePart for its child key when it needs a notes-page id.
				notesMaster = registry.get(PPTContext.KEY_STYLE_PART).nextId();
				ResourceRegistry.Key pages = ResourceRegistry.Key.create(TextStylePart.class, notesMasterPath.getBasePath());
				registry.register(pages, new ResourceRegistry.Value(1L));
				target.addPart(notesMaster, new StylePart(context, newRoot(notesMasterPath, "NotesMaster"), pages));
			}
		}

		if (slideIds != null) {
			// Counts only slides that are added: with slides A (no matching layout) and B, B gets
			// number 1.
			int number = 0;
			for (XmlElementHandler slideId : slideIds.children) {
				checkCancelled();
				EntryPath slidePath = target(presentationPath, ((PartElement) slideId).attributes.get("r:id"));
				// A slide whose relationship or part is missing is skipped before it can take a
				// number.
				if (slidePath == null || part(slidePath) == null) {
					continue;
				}
				// The layout is the slide's first slideLayout relationship, looked up in the map
				// loadMaster filled; a layout not reached through any master gives null here.
				ImageId layout = layouts.get(target(slidePath, RELS + "slideLayout", null));
				// A slide whose layout is not one of a master's is skipped without a number.
				if (layout == null) {
					continue;
				}
				ImageId notes = null;
				EntryPath notesPath = target(slidePath, RELS + "notesSlide", null);
				// A notes page needs all three: a notes master added above, a notesSlide
				// relationship and a stored part at its target.
				if (notesMaster != null && notesPath != null && part(notesPath) != null) {
					notes = registry.get(context.getStylePart(notesMaster).getChildKey()).nextId();
					target.addPart(notes, new TextStylePart(context, newRoot(notesPath, "Notes"), notesMaster));
				}
				// Incremented before addNode, so the first added slide is number 1.
				number++;
				target.addNode(new Slide(context, newRoot(slidePath, "Slide"), layout, notes, number));
			}
		}
	}

	/**
	 * Adds a master and, after it, the layouts its relationships name.
	 */
	private void loadMaster(SyncPPTFacade target, EntryPath masterPath) {
		// A master with no stored part adds nothing, so its layouts stay out of the map and slides
		// on them are skipped.
		if (part(masterPath) == null) {
			return;
		}
		ResourceRegistry registry = context.getResourceRegistry();
		// The master's id is drawn from the registry value under PPTContext.KEY_NOTES.
		ImageId master = registry.get(PPTContext.KEY_NOTES).nextId();
		// A key per master base path, registered fresh; the layouts found below draw their ids
		// from its value.
		ResourceRegistry.Key layoutKey = ResourceRegistry.Key.create(SlideLayout.class, masterPath.getBasePath());
		registry.register(layoutKey, new ResourceRegistry.Value(1L));
		Notes notes = new Notes(context, newRoot(masterPath, "SlideMaster"), layoutKey);
		// Colours come from the master's clrMap applied to its theme's clrScheme; colors takes a
		// null map or scheme and then leaves those parts unset.
		notes.setColorResolver(colors(part(masterPath).child("clrMap"), child(theme(masterPath), "themeElements", "clrScheme")));
		// With no txStyles, child returns null for each style and textStyle gives an empty
		// TextStyle for it.
		PartElement styles = part(masterPath).child("txStyles");
		notes.setTextStyles(textStyle(child(styles, "titleStyle")), textStyle(child(styles, "bodyStyle")),
				textStyle(child(styles, "otherStyle")));
		target.addPart(master, notes);

		// A master without a stored .rels part keeps no layouts.
		RelationshipList relationships = relationships(masterPath);
		if (relationships == null) {
			return;
		}
		for (RelationshipEntry entry : relationships.relationships) {
			if ((RELS + "slideLayout").equals(entry.type)) {
				checkCancelled();
				// The layout's target is resolved against the master's base path.
				EntryPath layoutPath = new EntryPath(masterPath.getBasePath(), entry.target);
				// containsKey keeps a layout named by two masters, or twice by one, under the
				// first master that names it and adds its part once.
				if (part(layoutPath) != null && !layouts.containsKey(layoutPath)) {
					ImageId layout = registry.get(layoutKey).nextId();
					layouts.put(layoutPath, layout);
					target.addPart(layout, new SlideLayout(context, newRoot(layoutPath, "SlideLayout"), master));
				}
			}
		}
	}

	/**
	 * Adds each table style (a:tblStyle) to the entries under its id: the cell fills of its whole
	 * table, first row and first row band, and the first line of its whole table's borders.
	 */
	private void addTableStyles(SyncPPTFacade target, EntryPath path) {
		// parts and fills are parallel: the fill under wholeTbl/tcStyle/fill goes under
		// WHOLE_FILL, firstRow's under FIRST_ROW_FILL and band1H's under BAND_FILL.
		String[] parts = { "wholeTbl", "firstRow", "band1H" };
		int[] fills = { TableStyles.WHOLE_FILL, TableStyles.FIRST_ROW_FILL, TableStyles.BAND_FILL };
		// Each child of the part's root is cast to PartElement and read as one a:tblStyle.
		for (XmlElementHandler child : part(path).children) {
			PartElement style = (PartElement) child;
			ModelEntry entry = new ModelEntry();
			// The styleId goes through uuid, which strips its braces before parsing.
			entry.setProperty(2401, new UuidValue(uuid(style.attributes.get("styleId"))));
			for (int i = 0; i < parts.length; i++) {
				// A style part with no fill leaves that id unset in the entry.
				PartElement fill = child(style, parts[i], "tcStyle", "fill");
				if (fill != null) {
					entry.setProperty(fills[i], fill(fill, path));
				}
			}
			PartElement borders = child(style, "wholeTbl", "tcStyle", "tcBdr");
			// Border sides are tried in document order and only the first one holding an a:ln is
			// kept: with an empty left side and a lined top side, the top's line becomes BORDER.
			for (XmlElementHandler side : borders != null ? borders.children : new ArrayList<XmlElementHandler>()) {
				com.lanrobex.office.powerpoint.drawingml.properties.LineProperties line = ((PartElement) side)
						.child(com.lanrobex.office.powerpoint.drawingml.properties.LineProperties.class);
				if (line != null) {
					entry.setProperty(TableStyles.BORDER, line(line, path));
					break;
				}
			}
			// The entry is added even when it ends up with no fill and no border.
			target.addEntry(entry);
		}
	}

	/**
	 * The uuid of a table style's id, a GUID in braces.
	 */
	private static UUID uuid(String id) {
		// Surrounding spaces and every brace are removed before UUID.fromString, which throws
		// IllegalArgumentException for text that is not in UUID form.
		return UUID.fromString(id.trim().replace("{", "").replace("}", ""));
	}

	/**
	 * The root shape of a page, holding the shapes of its tree.
	 */
	private RootShape newRoot(EntryPath path, String name) {
		// The root's id comes from the SHAPES value by the page's base path, so each page part
		// maps to its own id.
		RootShape root = (RootShape) new RootShape.Builder(context.getResourceRegistry().get(SHAPES).idFor(path.getBasePath()),
				name).build(context);
		// cSld holds both the shape tree and the background; a page without it gets an empty root
		// with no fill.
		PartElement data = part(path).child("cSld");
		PartElement tree = data != null ? data.child("spTree") : null;
		if (tree != null) {
			// The page's theme is found once here and passed down to every shape for its style
			// references.
			addShapes(root, tree, path, theme(path));
		}
		PartElement background = data != null ? data.child("bg") : null;
		PartElement fill = background != null ? background.child("bgPr") : null;
		// An explicit bgPr fill wins over a bgRef style reference; with neither, the root keeps no
		// fill.
		if (fill != null) {
			root.setFill(fill(fill, path));
		} else if (background != null && background.child("bgRef") != null) {
			styleFill(root, background.child("bgRef"), theme(path), path);
		}
		return root;
	}

	private void addShapes(GroupShapeImpl group, PartElement tree, EntryPath page, PartElement theme) {
		for (XmlElementHandler child : tree.children) {
			// Only an AlternateContent's Choice is read, and its children join this group
			// directly; its Fallback is not read. Children that shape does not recognise, such as
			// a group's own non-visual and shape properties, give null and are skipped.
			if (child instanceof PartElement && "AlternateContent".equals(((PartElement) child).name)
					&& ((PartElement) child).child("Choice") != null) {
				addShapes(group, ((PartElement) child).child("Choice"), page, theme);
			} else if (child instanceof PartElement) {
				Shape shape = shape((PartElement) child, page, theme);
				if (shape != null) {
					group.addChild(shape);
				}
			}
		}
	}

	/**
	 * The shape of a p:sp, p:pic, p:graphicFrame (a table, chart or diagram), p:grpSp or p:cxnSp;
	 * null for any other element.
	 */
	private Shape shape(PartElement element, EntryPath page, PartElement theme) {
		// Looked up before the branches and applied after them, so the frame, geometry, fill and
		// line of spPr apply to whichever kind of shape was built.
		ShapeProperties properties = element.child(ShapeProperties.class);
		BaseShape shape;
		if ("sp".equals(element.name)) {
			// An sp with a text body becomes a text shape carrying runs, body properties and list
			// style; one without becomes a plain styled shape.
			PartElement body = element.child("txBody");
			if (body != null) {
				TextContent content = new TextContent();
				// Filled by addParagraphs only when some paragraph holds an equation; otherwise
				// the text shape gets an empty TextBody.
				TextBody equations = new TextBody();
				addParagraphs(content, equations, body);
				TextShapeImpl text = new TextShapeImpl(content);
				text.setTextBody(equations);
				text.setBodyProperties(bodyProperties(body.child("bodyPr")));
				text.setTextStyle(textStyle(body.child("lstStyle")));
				shape = text;
			} else {
				shape = new ShapeStyleImpl();
			}
		} else if ("cxnSp".equals(element.name)) {
			shape = new ConnectorShapeImpl();
		} else if ("pic".equals(element.name)) {
			Fill.PictureFill picture = pictureFill(element.child(BlipFill.class), page);
			// A picture whose blip does not resolve to a stored part is dropped from the tree, not
			// kept as an empty frame.
			if (picture == null) {
				return null;
			}
			shape = new PictureShapeImpl(picture);
		} else if ("grpSp".equals(element.name)) {
			GroupShapeImpl group = new GroupShapeImpl();
			// The group's own children are walked recursively with the same page and theme.
			addShapes(group, element, page, theme);
			shape = group;
		} else if ("graphicFrame".equals(element.name)) {
			PartElement graphic = element.child("graphic");
			PartElement data = graphic != null ? graphic.child("graphicData") : null;
			String uri = data != null ? data.attributes.get("uri") : null;
			// A table uri without an a:tbl falls through the chart and diagram checks and the
			// frame is dropped.
			if (TABLE.equals(uri) && data.child("tbl") != null) {
				shape = new TableShapeImpl(table(data.child("tbl"), page));
			} else if (CHART.equals(uri)) {
				shape = new ChartShapeImpl();
			} else if (DIAGRAM.equals(uri)) {
				shape = new DiagramShapeImpl();
			} else {
				return null;
			}
			// A graphic frame's transform is its own direct child, read here by class.
			frame(shape, element.child(Transform2D.class));
		} else {
			return null;
		}
		for (XmlElementHandler child : element.children) {
			// Every child whose name starts with nv, such as nvSpPr or nvPicPr, supplies the
			// hidden flag and placeholder.
			if (child instanceof PartElement && ((PartElement) child).name.startsWith("nv")) {
				nonVisual(shape, (PartElement) child);
			}
		}
		if (properties != null) {
			frame(shape, properties.transform);
			if (properties.presetGeometry != null) {
				Map<String, Double> adjusts = new HashMap<String, Double>();
				if (properties.presetGeometry.avList != null) {
					for (Map.Entry<String, String> guide : properties.presetGeometry.avList.guides.entrySet()) {
						// Only adjust guides of the form val n are kept: a guide adj1 of val 50000
						// becomes 50000.0 under adj1, while formula guides are dropped.
						if (guide.getValue() != null && guide.getValue().startsWith("val ")) {
							adjusts.put(guide.getKey(), Double.valueOf(guide.getValue().substring(4).trim()));
						}
					}
				}
				ShapeGeometry geometry = ShapeTypes.createGeometry(properties.presetGeometry.preset, adjusts);
				// A preset ShapeTypes does not build leaves the shape without geometry properties.
				if (geometry != null) {
					shape.setShapeProperties(new com.lanrobex.office.powerpoint.geometry.ShapeProperties(geometry));
				}
			}
			// spPr fills are read in the order none, solid, gradient, picture, and the first
			// present wins; with none present the fill set is null.
			shape.setFill(fill(properties.noFill, properties.solidFill, properties.gradientFill,
					properties.blipFill, page));
			shape.setLine(line(properties.outline, page));
		}
		PartElement style = element.child("style");
		// Style references need a theme; without one the style element is ignored.
		if (style != null && theme != null) {
			PartElement formats = child(theme, "themeElements", "fmtScheme");
			if (style.child("fillRef") != null) {
				styleFill(shape, style.child("fillRef"), theme, page);
			}
			PartElement lineRef = style.child("lnRef");
			if (lineRef != null) {
				// lnRef idx counts from 1 into the theme's line styles; idx 0, an index past the
				// list, or an entry that is not a line gives a null style line, still with the
				// reference's colour.
				XmlElementHandler line = styleEntry(formats, "lnStyleLst", Integer.parseInt(lineRef.attributes.get("idx")));
				shape.setStyleLine(line instanceof com.lanrobex.office.powerpoint.drawingml.properties.LineProperties
						? line((com.lanrobex.office.powerpoint.drawingml.properties.LineProperties) line, page) : null,
						color(lineRef.children));
			}
		}
		return shape;
	}

	/**
	 * The entry of the theme's fill styles (above 1000, of its background fill styles) that a
	 * style reference (a:fillRef, p:bgRef) names, with the reference's colour.
	 */
	private void styleFill(BaseShape shape, PartElement reference, PartElement theme, EntryPath page) {
		PartElement formats = child(theme, "themeElements", "fmtScheme");
		// idx above 1000 selects the background fill list: 1001 is its first entry, while idx 2 is
		// the second entry of the ordinary fill list.
		int index = Integer.parseInt(reference.attributes.get("idx"));
		XmlElementHandler fill = index > 1000 ? styleEntry(formats, "bgFillStyleLst", index - 1000)
				: styleEntry(formats, "fillStyleLst", index);
		// Only no, solid, gradient and picture entries become fills; any other entry, or none
		// found, gives a null style fill with the reference's colour still passed.
		shape.setStyleFill(fill(fill instanceof NoFill ? (NoFill) fill : null,
				fill instanceof SolidFill ? (SolidFill) fill : null,
				fill instanceof GradientFill ? (GradientFill) fill : null,
				fill instanceof BlipFill ? (BlipFill) fill : null, page), color(reference.children));
	}

	/**
	 * Hidden flag and placeholder of a shape from its non-visual properties.
	 */
	private static void nonVisual(BaseShape shape, PartElement properties) {
		PartElement common = properties.child("cNvPr");
		if (common != null) {
			String hidden = common.attributes.get("hidden");
			// on(null) is false, so an absent hidden attribute sets the shape visible rather than
			// leaving it untouched.
			shape.setHidden(on(hidden));
		}
		PartElement placeholder = child(properties, "nvPr", "ph");
		if (placeholder != null) {
			String type = placeholder.attributes.get("type");
			String index = placeholder.attributes.get("idx");
			// idx is read with Long.parseLong and narrowed with an int cast; an absent idx is 0.
			shape.setPlaceholder(new PlaceholderInfo(placeholderType(type), index == null ? 0 : (int) Long.parseLong(index)));
		}
	}

	/**
	 * A centred title is a title, a subtitle or object a body, as in a .ppt.
	 */
	private static PlaceholderInfo.Type placeholderType(String type) {
		// An absent type and an unlisted type both come out as Body, as do subTitle and obj;
		// ctrTitle shares Title with title.
		if (type == null || "body".equals(type)) {
			return PlaceholderInfo.Type.Body;
		}
		String[][] names = { { "title", "Title" }, { "ctrTitle", "Title" }, { "subTitle", "Body" },
				{ "obj", "Body" }, { "chart", "Chart" }, { "tbl", "Table" }, { "clipArt", "ClipArt" },
				{ "dgm", "Diagram" }, { "media", "Media" }, { "pic", "Picture" }, { "sldImg", "SlideImage" },
				{ "dt", "Date" }, { "ftr", "Footer" }, { "hdr", "Header" }, { "sldNum", "SlideNumber" } };
		for (String[] name : names) {
			if (name[0].equals(type)) {
				// The second column must name a PlaceholderInfo.Type constant, since valueOf
				// throws IllegalArgumentException for any other name.
				return PlaceholderInfo.Type.valueOf(name[1]);
			}
		}
		return PlaceholderInfo.Type.Body;
	}

	private static void frame(BaseShape shape, Transform2D transform) {
		if (transform == null) {
			return;
		}
		// Offset and extent are set only when present, so an xfrm lacking one keeps the shape's
		// earlier value for it.
		if (transform.offset != null) {
			shape.setOffset(transform.offset.x, transform.offset.y);
		}
		if (transform.extents != null) {
			shape.setExtent(transform.extents.cx, transform.extents.cy);
		}
		// Rotation and flips are copied on every call, whatever the xfrm gave.
		shape.setRotation(transform.rotation);
		shape.setFlips(transform.flipHorizontal, transform.flipVertical);
		// The child frame, used by groups, is set only when both chOff and chExt are present.
		if (transform.childOffset != null && transform.childExtents != null) {
			shape.setChildFrame(transform.childOffset.x, transform.childOffset.y, transform.childExtents.cx,
					transform.childExtents.cy);
		}
	}

	/**
	 * The paragraphs of a text body: runs (with their character properties), line breaks and
	 * fields, each paragraph closed by its end mark with its paragraph properties. Where a
	 * paragraph holds equations, equations gets every paragraph with its runs and equations in
	 * their order; one of an m:oMathPara is centred.
	 */
	private static void addParagraphs(TextContent content, TextBody equations, PartElement body) {
		// Collects every paragraph's element list; copied into equations only if some paragraph
		// produced a math element, so a body without equations leaves equations empty.
		TextBody paragraphs = new TextBody();
		boolean maths = false;
		for (XmlElementHandler child : body.children) {
			// Only a:p children are paragraphs; bodyPr, lstStyle and other children are passed
			// over.
			if (!(child instanceof PartElement) || !"p".equals(((PartElement) child).name)) {
				continue;
			}
			List<ElementModel> elements = new ArrayList<ElementModel>();
			boolean centred = false;
			for (XmlElementHandler run : ((PartElement) child).children) {
				if (run instanceof RegularTextRun && ((RegularTextRun) run).text != null) {
					content.addRun(((RegularTextRun) run).text.value, runProperties(((RegularTextRun) run).runProperties));
					// Each text run also goes into the paragraph's element list as math-style
					// text, so a paragraph mixing runs and equations keeps them in order.
					elements.add(text(((RegularTextRun) run).text.value, ((RegularTextRun) run).runProperties));
				} else if (run instanceof PartElement && "br".equals(((PartElement) run).name)) {
					// Breaks and fields go only into content; the equations model gets no element
					// for them.
					content.addBreak(new PropertyMap());
				} else if (run instanceof PartElement && "fld".equals(((PartElement) run).name)) {
					TextNode text = ((PartElement) run).child(TextNode.class);
					if (text != null) {
						content.addRun(text.value, new PropertyMap());
					}
				} else if (run instanceof PartElement && Arrays.asList("m", "AlternateContent").contains(((PartElement) run).name)) {
					// maths turns true only when addMaths actually added an element, so an
					// AlternateContent holding no equation changes nothing.
					int count = elements.size();
					centred |= addMaths(elements, (PartElement) run);
					maths |= elements.size() > count;
				}
			}
			// Added for every paragraph, math or not, so equations keeps one paragraph per a:p in
			// step with content.
			paragraphs.addParagraph(elements, centred);
			// The end mark takes the a:pPr properties; its run properties are empty.
			content.endParagraph(paragraphProperties(((PartElement) child).child("pPr")), new PropertyMap());
		}
		if (maths) {
			equations.getParagraphs().addAll(paragraphs.getParagraphs());
		}
	}

	/**
	 * The m:oMath of each a14:m, bare or in an mc:AlternateContent's mc:Choice, as math models
	 * in the size, bold and colour of the first math run; true when one is in an m:oMathPara.
	 */
	private static boolean addMaths(List<ElementModel> maths, PartElement element) {
		// Walks a14:m, mc:AlternateContent and mc:Choice recursively, so an oMath is found however
		// those wrappers nest; mc:Fallback is not among them and is not read.
		boolean display = false;
		for (XmlElementHandler child : element.children) {
			if (child instanceof MathPara) {
				for (MathContainer math : ((MathPara) child).maths) {
					// Each oMath of an oMathPara becomes its own model, formatted from its own
					// first run.
					maths.add(MathModelBuilder.build(math, mathFormat(firstRun(math))));
				}
				display = true;
			} else if (child instanceof MathContainer) {
				maths.add(MathModelBuilder.build((MathContainer) child, mathFormat(firstRun((MathContainer) child))));
			} else if (child instanceof PartElement
					&& Arrays.asList("m", "AlternateContent", "Choice").contains(((PartElement) child).name)) {
				// A display found at any depth propagates up, making the whole paragraph centred.
				display |= addMaths(maths, (PartElement) child);
			}
		}
		return display;
	}

	/**
	 * The a:rPr of the first math run of an equation, or null.
	 */
	private static DrawingRunProperties firstRun(MathContainer math) {
		// Only direct children of the oMath are checked, so a run nested inside, say, a fraction
		// is not found; with none found mathFormat still yields black.
		for (XmlElementHandler child : math.children) {
			if (child instanceof WordRunParser && ((WordRunParser) child).drawingRunProperties != null) {
				return ((WordRunParser) child).drawingRunProperties;
			}
		}
		return null;
	}

	/**
	 * A run of text as the math nodes draw it.
	 */
	private static ElementModel text(String text, DrawingRunProperties run) {
		ElementModel element = new ElementModel();
		// The run is wrapped in a one-run equation array so the math renderer lays it out beside
		// the equations with the same formatting keys.
		element.getElements().add(new MathEquationArray(new RunText(new ParagraphInfo(mathFormat(run)),
				Arrays.asList(new TextRun(text)))));
		return element;
	}

	/**
	 * The text format of the math nodes (104 size, 105 bold, 107 fill) of a:rPr: its size, bold
	 * and colour, black where it gives none.
	 */
	private static PropertyMap mathFormat(DrawingRunProperties run) {
		PropertyMap own = runProperties(run);
		PropertyMap format = new PropertyMap();
		// Size and bold are copied only when the run gives them, leaving 104 and 105 absent
		// otherwise; 107 is set in every case.
		if (own.get(GlyphLayout.FONT_SIZE) != null) {
			format.put(104, MeasureValue.of(MeasureValue.UNIT_POINTS, ((IntValue) own.get(GlyphLayout.FONT_SIZE)).getValue()));
		}
		if (own.get(GlyphLayout.BOLD) != null) {
			format.put(105, own.get(GlyphLayout.BOLD));
		}
		format.put(107, new Fill.SolidFill(own.get(GlyphLayout.COLOR) != null ? (ColorValue) own.get(GlyphLayout.COLOR)
				: ColorValue.BLACK));
		return format;
	}

	/**
	 * Size, bold, italic and colour of a:rPr or a:defRPr, under the ids of GlyphLayout.
	 */
	private static PropertyMap runProperties(DrawingRunProperties run) {
		PropertyMap properties = new PropertyMap();
		// A null run gives an empty map; sz is taken as its raw integer.
		if (run != null && run.size != null) {
			properties.put(GlyphLayout.FONT_SIZE, IntValue.of(Integer.parseInt(run.size)));
		}
		if (run != null && run.bold != null) {
			// Bold and italic are true only for 1 or true; 0, false and other text give false,
			// while an absent attribute leaves the id unset.
			properties.put(GlyphLayout.BOLD, BooleanValue.of(on(run.bold)));
		}
		if (run != null && run.italic != null) {
			properties.put(GlyphLayout.ITALIC, BooleanValue.of(on(run.italic)));
		}
		// Text colour comes only from a solid fill on the run; a gradient or other run fill gives
		// no colour entry.
		ColorValue color = run != null && run.solidFill != null ? color(run.solidFill) : null;
		if (color != null) {
			properties.put(GlyphLayout.COLOR, color);
		}
		return properties;
	}

	/**
	 * Level, alignment, margin and indent (EMU), line spacing, spacing before and after, and
	 * bullet of a:pPr or a list style's a:lvlNpPr, under the ids of ParagraphFormat.
	 */
	private static PropertyMap paragraphProperties(PartElement paragraph) {
		PropertyMap properties = new PropertyMap();
		// A null element gives an empty map, so callers pass child lookups straight in.
		if (paragraph == null) {
			return properties;
		}
		String align = paragraph.attributes.get("algn");
		// dist shares Justified with just; an algn not in the table leaves alignment unset.
		String[][] names = { { "ctr", "Center" }, { "r", "Right" }, { "just", "Justified" }, { "dist", "Justified" },
				{ "justLow", "JustifiedLow" }, { "l", "Left" } };
		for (String[] name : names) {
			if (name[0].equals(align)) {
				properties.put(ParagraphFormat.ALIGNMENT, ChildProperty.of(ParagraphProperties.Alignment.valueOf(name[1])));
			}
		}
		// lvl, marL and indent go in as raw integers, each only when present.
		ints(properties, paragraph, new String[] { "lvl", "marL", "indent" },
				new int[] { ParagraphFormat.LEVEL, ParagraphFormat.MARGIN_LEFT, ParagraphFormat.INDENT });
		String[] spacings = { "lnSpc", "spcBef", "spcAft" };
		int[] spacingIds = { ParagraphFormat.LINE_SPACING, ParagraphFormat.SPACE_BEFORE, ParagraphFormat.SPACE_AFTER };
		for (int i = 0; i < spacings.length; i++) {
			PartElement percent = child(paragraph, spacings[i], "spcPct");
			PartElement points = child(paragraph, spacings[i], "spcPts");
			if (percent != null || points != null) {
				// spcPct wins when both are present; val is stored as given, tagged UNIT_PROMILS
				// for a percentage and UNIT_POINTS for points.
				properties.put(spacingIds[i], MeasureValue.of(percent != null ? MeasureValue.UNIT_PROMILS
						: MeasureValue.UNIT_POINTS, Integer.parseInt((percent != null ? percent : points).attributes.get("val"))));
			}
		}
		PartElement number = paragraph.child("buAutoNum");
		// buNone wins over buChar, which wins over buAutoNum; an autonumber without startAt starts
		// at 1, and with none of them no bullet entry is set.
		if (paragraph.child("buNone") != null) {
			properties.put(ParagraphFormat.BULLET, ParagraphBullet.NoBullet.INSTANCE);
		} else if (paragraph.child("buChar") != null) {
			properties.put(ParagraphFormat.BULLET, new ParagraphBullet.CharBullet(paragraph.child("buChar").attributes.get("char")));
		} else if (number != null) {
			properties.put(ParagraphFormat.BULLET, new ParagraphBullet.NumberedBullet(number.attributes.get("type"),
					number.attributes.get("startAt") != null ? Integer.parseInt(number.attributes.get("startAt")) : 1));
		}
		return properties;
	}

	/**
	 * A list style (a:lstStyle, or a master's p:titleStyle, p:bodyStyle, p:otherStyle): each
	 * level's paragraph properties with its a:defRPr's character properties.
	 */
	private static TextStyle textStyle(PartElement list) {
		TextStyle style = new TextStyle();
		// A null list gives an empty style; level 0 reads lvl1pPr, up to TextStyle.LEVELS levels.
		for (int level = 0; list != null && level < TextStyle.LEVELS; level++) {
			PartElement paragraph = list.child("lvl" + (level + 1) + "pPr");
			if (paragraph != null) {
				PropertyMap properties = paragraphProperties(paragraph);
				PropertyMap run = runProperties(paragraph.child(DrawingRunProperties.class));
				// The a:defRPr entries are merged into the paragraph map; one put under an id the
				// map already holds replaces that entry.
				for (int i = 0; i < run.size(); i++) {
					properties.put(run.keyAt(i), run.valueAt(i));
				}
				style.setLevel(level, properties);
			}
		}
		return style;
	}

	/**
	 * Insets (EMU), anchor and wrapping of a:bodyPr, under the ids of TextBodyProperties.
	 */
	private static PropertyMap bodyProperties(PartElement body) {
		PropertyMap properties = new PropertyMap();
		if (body == null) {
			return properties;
		}
		// Insets are raw EMU integers, each set only when its attribute is present.
		ints(properties, body, new String[] { "lIns", "tIns", "rIns", "bIns" }, new int[] { TextBodyProperties.LEFT_INSET,
				TextBodyProperties.TOP_INSET, TextBodyProperties.RIGHT_INSET, TextBodyProperties.BOTTOM_INSET });
		String anchor = body.attributes.get("anchor");
		if (anchor != null) {
			// t maps to 0, ctr to 1, b to 2; other anchors such as just or dist also become 0.
			properties.put(TextBodyProperties.ANCHOR, IntValue.of("ctr".equals(anchor) ? 1 : "b".equals(anchor) ? 2 : 0));
		}
		if (body.attributes.get("wrap") != null) {
			// wrap none gives false and square or any other value true; without the attribute WRAP
			// stays unset.
			properties.put(TextBodyProperties.WRAP, BooleanValue.of(!"none".equals(body.attributes.get("wrap"))));
		}
		return properties;
	}

	/**
	 * A table as text: the paragraphs of each cell, closed by the cell with its width (of the grid
	 * columns it spans), row span, margins, fill and borders; each row closed by the row with its
	 * height, and the table closing all with its style id, firstRow and bandRow. A cell merged into
	 * the one on its left is left out, as that one's width covers it.
	 */
	private TextContent table(PartElement table, EntryPath page) {
		TextContent content = new TextContent();
		List<Integer> columns = new ArrayList<Integer>();
		// Grid column widths in order; a table without tblGrid has none, and every cell width then
		// comes out 0.
		for (XmlElementHandler column : table.child("tblGrid") != null ? table.child("tblGrid").children
				: new ArrayList<XmlElementHandler>()) {
			columns.add(Integer.parseInt(((PartElement) column).attributes.get("w")));
		}
		for (XmlElementHandler row : table.children) {
			if (!(row instanceof PartElement) || !"tr".equals(((PartElement) row).name)) {
				continue;
			}
			int column = 0;
			for (XmlElementHandler child : ((PartElement) row).children) {
				if (!(child instanceof PartElement) || !"tc".equals(((PartElement) child).name)) {
					continue;
				}
				PartElement cell = (PartElement) child;
				int span = cell.attributes.get("gridSpan") != null ? Integer.parseInt(cell.attributes.get("gridSpan")) : 1;
				int width = 0;
				// Width sums the spanned grid columns: with a grid of 1000, 2000 and 3000, a cell
				// at column 0 with gridSpan 2 gets 3000 and the next cell starts at column 2; a
				// span reaching past the grid stops at its end.
				for (int i = column; i < column + span && i < columns.size(); i++) {
					width += columns.get(i);
				}
				// The column advances before the hMerge check, so a merged cell still uses up its
				// grid columns.
				column += span;
				if (on(cell.attributes.get("hMerge"))) {
					continue;
				}
				PartElement body = cell.child("txBody");
				if (body != null) {
					// A cell's equations go into a throwaway TextBody and are not kept.
					addParagraphs(content, new TextBody(), body);
				} else {
					// A cell without a text body still ends one empty paragraph, so each added
					// cell holds at least one.
					content.endParagraph(new PropertyMap(), new PropertyMap());
				}
				content.endCell(cellProperties(cell, width, page));
			}
			PropertyMap properties = new PropertyMap();
			if (((PartElement) row).attributes.get("h") != null) {
				properties.put(RowMetrics.HEIGHT, IntValue.of(Integer.parseInt(((PartElement) row).attributes.get("h"))));
			}
			// Every a:tr closes a row even when all its cells were merged away; height is set only
			// when h is present.
			content.endRow(properties);
		}
		PropertyMap properties = new PropertyMap();
		PartElement format = table.child("tblPr");
		if (format != null) {
			if (format.child("tableStyleId") != null) {
				// The style id gets the same brace stripping as table style ids, so the two can be
				// compared as UUIDs.
				properties.put(TableProperties.STYLE_ID, new UuidValue(uuid(format.child("tableStyleId").text)));
			}
			// firstRow and bandRow are set only when tblPr exists; there, an absent attribute
			// gives false.
			properties.put(TableProperties.FIRST_ROW, BooleanValue.of(on(format.attributes.get("firstRow"))));
			properties.put(TableProperties.BAND_ROW, BooleanValue.of(on(format.attributes.get("bandRow"))));
		}
		content.endTable(properties);
		return content;
	}

	/**
	 * Width (EMU), row span, margins, fill and borders of a:tc and its a:tcPr, under the ids of
	 * CellMetrics.
	 */
	private PropertyMap cellProperties(PartElement cell, int width, EntryPath page) {
		PropertyMap properties = new PropertyMap();
		// Width is set in every case, 0 when the grid held no columns for the cell.
		properties.put(CellMetrics.WIDTH, IntValue.of(width));
		if (cell.attributes.get("rowSpan") != null) {
			properties.put(CellMetrics.ROW_SPAN, IntValue.of(Integer.parseInt(cell.attributes.get("rowSpan"))));
		}
		PartElement format = cell.child("tcPr");
		if (format == null) {
			return properties;
		}
		ints(properties, format, new String[] { "marL", "marT", "marR", "marB" }, new int[] { CellMetrics.MARGIN_LEFT,
				CellMetrics.MARGIN_TOP, CellMetrics.MARGIN_RIGHT, CellMetrics.MARGIN_BOTTOM });
		// tcPr holds the cell's fill elements directly, so the element-level fill finds them; no
		// fill element leaves FILL unset.
		Fill fill = fill(format, page);
		if (fill != null) {
			properties.put(CellMetrics.FILL, fill);
		}
		String[] sides = { "lnL", "lnT", "lnR", "lnB" };
		int[] borders = { CellMetrics.BORDER_LEFT, CellMetrics.BORDER_TOP, CellMetrics.BORDER_RIGHT, CellMetrics.BORDER_BOTTOM };
		for (XmlElementHandler child : format.children) {
			if (child instanceof com.lanrobex.office.powerpoint.drawingml.properties.LineProperties) {
				com.lanrobex.office.powerpoint.drawingml.properties.LineProperties line
						= (com.lanrobex.office.powerpoint.drawingml.properties.LineProperties) child;
				// Sides are matched by element name; a line element under any other name, such as
				// a diagonal, gives -1 and is skipped.
				int side = Arrays.asList(sides).indexOf(line.name);
				if (side >= 0) {
					properties.put(borders[side], line(line, page));
				}
			}
		}
		return properties;
	}

	/**
	 * The fill of the fill element that the element holds, or null when it holds none.
	 */
	private Fill fill(PartElement element, EntryPath page) {
		// Each fill type is looked up among the element's children by class and handed to the
		// five-argument fill, which picks one.
		return fill(element.child(NoFill.class), element.child(SolidFill.class), element.child(GradientFill.class),
				element.child(BlipFill.class), page);
	}

	/**
	 * The fill of the one fill element given, or null when none is.
	 */
	private Fill fill(NoFill none, SolidFill solid, GradientFill gradient, BlipFill picture, EntryPath page) {
		// Precedence is none, solid, gradient, picture: an element holding both noFill and
		// solidFill gives no fill.
		if (none != null) {
			return (Fill) Fill.FillColorNone.toProperty();
		}
		if (solid != null) {
			ColorValue color = color(solid);
			// A solid fill whose colour cannot be read gives null, so the fill counts as not given
			// rather than black.
			return color != null ? new Fill.SolidFill(color) : null;
		}
		if (gradient != null) {
			List<ColorValue> colors = new ArrayList<ColorValue>();
			List<Integer> positions = new ArrayList<Integer>();
			// A stop with no readable colour is dropped together with its position, keeping the
			// two lists the same length.
			for (GradientFill.Stop stop : gradient.stops) {
				ColorValue color = color(stop);
				if (color != null) {
					colors.add(color);
					positions.add(stop.position);
				}
			}
			Fill.GradientFill fill;
			if (gradient.path != null) {
				// A path of circle or rect picks that kind; any other path value gives Shape.
				Fill.PathGradientFill path = new Fill.PathGradientFill(colors, positions,
						"circle".equals(gradient.path) ? PathKind.Circle
								: "rect".equals(gradient.path) ? PathKind.Rectangle : PathKind.Shape);
				if (gradient.fillToRect != null) {
					path.setFocus(new FractionValue(gradient.fillToRect.left), new FractionValue(gradient.fillToRect.top),
							new FractionValue(gradient.fillToRect.right), new FractionValue(gradient.fillToRect.bottom));
				}
				fill = path;
			} else {
				// No path means linear; a missing angle becomes 0 and the scaled flag is passed
				// through.
				fill = new Fill.LinearGradientFill(colors, positions,
						gradient.linearAngle != null ? gradient.linearAngle : 0, gradient.linearScaled);
			}
			if (gradient.tileRect != null) {
				fill.setFillRect(new FractionValue(gradient.tileRect.left), new FractionValue(gradient.tileRect.top),
						new FractionValue(gradient.tileRect.right), new FractionValue(gradient.tileRect.bottom));
			}
			// Flip none or absent leaves the default of no flip.
			if ("x".equals(gradient.flip)) {
				fill.setFlip(TileFlip.Horizontal);
			} else if ("y".equals(gradient.flip)) {
				fill.setFlip(TileFlip.Vertical);
			} else if ("xy".equals(gradient.flip)) {
				fill.setFlip(TileFlip.HorizontalVertical);
			}
			return fill;
		}
		if (picture != null) {
			return pictureFill(picture, page);
		}
		return null;
	}

	/**
	 * The picture of a blip fill, its crop and stretch; null when it names no picture of the
	 * package.
	 */
	private Fill.PictureFill pictureFill(BlipFill blip, EntryPath page) {
		// The blip's r:embed is resolved through the page's relationships; External targets never
		// match there, so a linked picture gives null.
		EntryPath image = blip != null && blip.embed != null ? target(page, blip.embed) : null;
		if (image == null) {
			return null;
		}
		Fill.PictureFill fill = new Fill.PictureFill(
				context.getResourceRegistry().get(PPTContext.KEY_IMAGE_PART).idFor(image.getBasePath()));
		// The source rectangle becomes the crop and the stretch rectangle the stretch, each only
		// when present.
		if (blip.sourceRect != null) {
			fill.setCrop(new CropRect(blip.sourceRect.left, blip.sourceRect.top, blip.sourceRect.right,
					blip.sourceRect.bottom));
		}
		if (blip.stretchRect != null) {
			fill.setStretch(new CropRect(blip.stretchRect.left, blip.stretchRect.top, blip.stretchRect.right,
					blip.stretchRect.bottom));
		}
		return fill;
	}

	private LineProperties line(com.lanrobex.office.powerpoint.drawingml.properties.LineProperties ln, EntryPath page) {
		if (ln == null) {
			return null;
		}
		LineProperties line = new LineProperties();
		// A negative width leaves it null, to come from style or parent; otherwise it is narrowed
		// to int.
		if (ln.width >= 0) {
			line.setWidth((int) ln.width);
		}
		// A line fill reads no, solid and gradient fills only; no picture is passed.
		line.setFill(fill(ln.noFill, ln.solidFill, ln.gradientFill, null, page));
		// An unlisted cap or join leaves the value null, so it is inherited like any other unset
		// value.
		if ("rnd".equals(ln.cap)) {
			line.setCap(LineStyle.LineCap.Round);
		} else if ("sq".equals(ln.cap)) {
			line.setCap(LineStyle.LineCap.Square);
		} else if ("flat".equals(ln.cap)) {
			line.setCap(LineStyle.LineCap.Flat);
		}
		if ("round".equals(ln.join)) {
			line.setJoin(LineStyle.LineJoin.Round);
		} else if ("bevel".equals(ln.join)) {
			line.setJoin(LineStyle.LineJoin.Bevel);
		} else if ("miter".equals(ln.join)) {
			line.setJoin(LineStyle.LineJoin.Miter);
		}
		// Only a preset dash is read.
		if (ln.presetDash != null && ln.presetDash.value != null) {
			line.setDash(dash(ln.presetDash.value));
		}
		return line;
	}

	/**
	 * The dash and gap lengths of a preset dash, in line widths.
	 */
	private static LineEndings dash(String preset) {
		// Lengths are in line widths: dash gives 4 on and 3 off, so at a width of 2 that is dashes
		// of 8 with gaps of 6. Any preset not listed here, solid included, gives Solid.
		if ("dot".equals(preset) || "sysDot".equals(preset)) {
			return new LineEndings(1, 1);
		} else if ("dash".equals(preset) || "sysDash".equals(preset)) {
			return new LineEndings(4, 3);
		} else if ("lgDash".equals(preset)) {
			return new LineEndings(8, 3);
		} else if ("dashDot".equals(preset) || "sysDashDot".equals(preset)) {
			return new LineEndings(4, 3, 1, 3);
		} else if ("lgDashDot".equals(preset)) {
			return new LineEndings(8, 3, 1, 3);
		} else if ("lgDashDotDot".equals(preset) || "sysDashDotDot".equals(preset)) {
			return new LineEndings(8, 3, 1, 3, 1, 3);
		}
		return LineEndings.Solid;
	}

	/**
	 * The colour of a colour choice, or null when it holds none.
	 */
	private static ColorValue color(ColorChoice choice) {
		// Colour kinds are tried in this order and the first present one wins.
		XmlElementHandler[] colors = { choice.srgbColor, choice.schemeColor, choice.sysColor, choice.prstColor,
				choice.hslColor, choice.scRgbColor };
		return color(Arrays.asList(colors));
	}

	/**
	 * The colour of the first colour element among the handlers, or null.
	 */
	private static ColorValue color(List<XmlElementHandler> handlers) {
		// Non-colour handlers are skipped and the first colour element decides; with none, null.
		for (XmlElementHandler handler : handlers) {
			if (handler instanceof SrgbColor) {
				SrgbColor c = (SrgbColor) handler;
				// srgbClr is hexadecimal: FF8000 parses to 0xFF8000.
				return ColorValue.fromRgb(Integer.parseInt(new String(c.value), 16), transforms(c.transforms));
			} else if (handler instanceof SchemeColor) {
				SchemeColor c = (SchemeColor) handler;
				return ColorValue.fromSchemeColor(schemeColor(c.value), transforms(c.transforms));
			} else if (handler instanceof SysColor) {
				SysColor c = (SysColor) handler;
				// A system colour uses its lastClr hex value, or 0 when that is absent.
				return ColorValue.fromRgb(c.lastColor != null ? Integer.parseInt(c.lastColor, 16) : 0,
						transforms(c.transforms));
			} else if (handler instanceof PresetColor) {
				PresetColor c = (PresetColor) handler;
				int rgb;
				try {
					// Preset names are passed to android.graphics.Color.parseColor; names it does
					// not accept fall back to 0.
					rgb = android.graphics.Color.parseColor(c.value);
				} catch (IllegalArgumentException unknown) {
					rgb = 0;
				}
				return ColorValue.fromRgb(rgb, transforms(c.transforms));
			} else if (handler instanceof HslColor) {
				HslColor c = (HslColor) handler;
				return ColorValue.fromHsl(c.hue, c.saturation, c.luminance, transforms(c.transforms));
			} else if (handler instanceof ScRgbColor2) {
				ScRgbColor2 c = (ScRgbColor2) handler;
				// scRgb components run 0 to 100000 and scale to 0 to 255 with integer division:
				// 50000 gives 127.
				return ColorValue.fromRgb(android.graphics.Color.rgb(c.red * 255 / 100000, c.green * 255 / 100000,
						c.blue * 255 / 100000), transforms(c.transforms));
			}
		}
		return null;
	}

	private static ColorResolver.SchemeColor schemeColor(String name) {
		String[][] names = { { "accent1", "Accent1" }, { "accent2", "Accent2" }, { "accent3", "Accent3" },
				{ "accent4", "Accent4" }, { "accent5", "Accent5" }, { "accent6", "Accent6" }, { "tx1", "Text1" },
				{ "tx2", "Text2" }, { "bg1", "Background1" }, { "bg2", "Background2" }, { "lt1", "Light1" },
				{ "lt2", "Light2" }, { "dk1", "Dark1" }, { "dk2", "Dark2" }, { "hlink", "Hyperlink" },
				{ "folHlink", "HyperlinkFollowed" } };
		// A name outside the table, null included, falls through to StyleColor, so an absent
		// clrMap attribute maps its slot to StyleColor.
		for (String[] entry : names) {
			if (entry[0].equals(name)) {
				return ColorResolver.SchemeColor.valueOf(entry[1]);
			}
		}
		// phClr: the colour of the style reference that uses the entry
		return ColorResolver.SchemeColor.StyleColor;
	}

	/**
	 * The colours of a master: its theme's colour scheme (a:clrScheme) through its colour map
	 * (p:clrMap).
	 */
	private static ColorResolver colors(PartElement map, PartElement slots) {
		ColorScheme scheme = new ColorScheme();
		// Each slot element's first colour child sets the scheme entry of the slot's name; names
		// with no case below are skipped.
		for (XmlElementHandler slot : slots != null ? slots.children : new ArrayList<XmlElementHandler>()) {
			ColorValue color = color(((PartElement) slot).children);
			switch (schemeColor(((PartElement) slot).name)) {
			case Dark1: scheme.setDark1(color); break;
			case Light1: scheme.setLight1(color); break;
			case Dark2: scheme.setDark2(color); break;
			case Light2: scheme.setLight2(color); break;
			case Accent1: scheme.setAccent1(color); break;
			case Accent2: scheme.setAccent2(color); break;
			case Accent3: scheme.setAccent3(color); break;
			case Accent4: scheme.setAccent4(color); break;
			case Accent5: scheme.setAccent5(color); break;
			case Accent6: scheme.setAccent6(color); break;
			case Hyperlink: scheme.setHyperlink(color); break;
			case HyperlinkFollowed: scheme.setHyperlinkFollowed(color); break;
			default: break;
			}
		}
		// The resolver reads the scheme through a supplier of the one built above.
		MappedColorResolver mapped = new MappedColorResolver(() -> scheme);
		// clrMap maps each logical slot to a scheme slot: bg1=lt1 sets Background1 to Light1 and
		// tx1=dk1 sets Text1 to Dark1; without a map no mapping is set.
		if (map != null) {
			mapped.setBackground1(schemeColor(map.attributes.get("bg1")));
			mapped.setText1(schemeColor(map.attributes.get("tx1")));
			mapped.setBackground2(schemeColor(map.attributes.get("bg2")));
			mapped.setText2(schemeColor(map.attributes.get("tx2")));
			mapped.setAccent1(schemeColor(map.attributes.get("accent1")));
			mapped.setAccent2(schemeColor(map.attributes.get("accent2")));
			mapped.setAccent3(schemeColor(map.attributes.get("accent3")));
			mapped.setAccent4(schemeColor(map.attributes.get("accent4")));
			mapped.setAccent5(schemeColor(map.attributes.get("accent5")));
			mapped.setAccent6(schemeColor(map.attributes.get("accent6")));
			mapped.setHyperlink(schemeColor(map.attributes.get("hlink")));
			mapped.setHyperlinkFollowed(schemeColor(map.attributes.get("folHlink")));
		}
		return mapped;
	}

	/**
	 * The transforms of a colour, in document order; null without any.
	 */
	private static ImmutableList<ColorModifier> transforms(List<XmlElementHandler> handlers) {
		// No transforms gives null rather than an empty list.
		if (handlers.isEmpty()) {
			return null;
		}
		List<ColorModifier> modifiers = new ArrayList<ColorModifier>();
		for (XmlElementHandler h : handlers) {
			if (h instanceof Percentage) {
				// Each modifier keeps its type and value in document order; the parameterless ones
				// below carry 0.
				modifiers.add(new ColorModifier(((Percentage) h).type, ((Percentage) h).value));
			} else if (h instanceof PositivePercentage) {
				modifiers.add(new ColorModifier(((PositivePercentage) h).type, ((PositivePercentage) h).value));
			} else if (h instanceof PositiveFixedPercentage) {
				modifiers.add(new ColorModifier(((PositiveFixedPercentage) h).type, ((PositiveFixedPercentage) h).value));
			} else if (h instanceof PositiveFixedAngle) {
				modifiers.add(new ColorModifier(((PositiveFixedAngle) h).type, ((PositiveFixedAngle) h).value));
			} else if (h instanceof AlphaOffsetModifier) {
				modifiers.add(new ColorModifier(((AlphaOffsetModifier) h).type, ((AlphaOffsetModifier) h).value));
			} else if (h instanceof HueOffsetModifier) {
				modifiers.add(new ColorModifier(((HueOffsetModifier) h).type, ((HueOffsetModifier) h).value));
			} else if (h instanceof ComplementModifier) {
				modifiers.add(new ColorModifier(((ComplementModifier) h).type, 0));
			} else if (h instanceof InverseModifier) {
				modifiers.add(new ColorModifier(((InverseModifier) h).type, 0));
			} else if (h instanceof GrayModifier) {
				modifiers.add(new ColorModifier(((GrayModifier) h).type, 0));
			} else if (h instanceof GammaModifier) {
				modifiers.add(new ColorModifier(((GammaModifier) h).type, 0));
			} else if (h instanceof InverseGammaModifier) {
				modifiers.add(new ColorModifier(((InverseGammaModifier) h).type, 0));
			}
		}
		// Copied into an immutable list.
		return ImmutableList.copyOf(modifiers);
	}

	/**
	 * The theme of a page: its own, or that of the layout, master or notes master it is on.
	 */
	private PartElement theme(EntryPath page) {
		// Relationship types are tried in this order and the first the page has decides: a slide
		// related only to its layout follows slideLayout, the layout follows slideMaster, and the
		// master's theme relationship ends the search.
		String[] types = { "theme", "slideLayout", "slideMaster", "notesMaster" };
		for (String type : types) {
			EntryPath target = target(page, RELS + type, null);
			if (target != null) {
				return "theme".equals(type) ? part(target) : theme(target);
			}
		}
		// A page with none of these relationships has no theme, and its style references are
		// ignored.
		return null;
	}

	/**
	 * The index-th (from 1) entry of a style list of the theme's format scheme, or null.
	 */
	private static XmlElementHandler styleEntry(PartElement formats, String list, int index) {
		PartElement entries = formats != null ? formats.child(list) : null;
		// Indices count from 1: with three entries, idx 3 gives the third and idx 0 or 4 gives
		// null.
		if (entries == null || index < 1 || index > entries.children.size()) {
			return null;
		}
		return entries.children.get(index - 1);
	}

	/**
	 * Puts each of the element's integer attributes of the names that it has under the id of the
	 * same place.
	 */
	private static void ints(PropertyMap properties, PartElement element, String[] names, int[] ids) {
		for (int i = 0; i < names.length; i++) {
			// Absent attributes are skipped; present ones are parsed with Integer.parseInt.
			if (element.attributes.get(names[i]) != null) {
				properties.put(ids[i], IntValue.of(Integer.parseInt(element.attributes.get(names[i]))));
			}
		}
	}

	/**
	 * Whether an XML boolean attribute is given as true ("1" or "true").
	 */
	private static boolean on(String value) {
		// Anything else, null included, is false.
		return "1".equals(value) || "true".equals(value);
	}

	/**
	 * The element found by following the names down from the element, or null.
	 */
	private static PartElement child(PartElement element, String... names) {
		for (String name : names) {
			// Once a step finds nothing the rest stay null, so the chain can be called on a null
			// element.
			element = element != null ? element.child(name) : null;
		}
		return element;
	}

	/**
	 * The element tree of a stored part, or null when the store does not hold it.
	 */
	private PartElement part(EntryPath path) {
		Entity<?> entity = parts.get(path);
		// Only a DocumentCache whose record is a parsed PartElement counts as a part.
		if (entity instanceof DocumentCache && ((DocumentCache) entity).getRecord() instanceof PartElement) {
			return (PartElement) ((DocumentCache) entity).getRecord();
		}
		return null;
	}

	/**
	 * The stored relationships of a part, or null.
	 */
	private RelationshipList relationships(EntryPath path) {
		// The relationships of a part live beside it under _rels: slide1.xml under a base path is
		// looked up as _rels/slide1.xml.rels under the same base.
		Entity<?> entity = parts.get(new EntryPath(path.getBasePath(), "_rels/" + path.getName() + ".rels"));
		if (entity instanceof DocumentCache && ((DocumentCache) entity).getRecordSource() != null) {
			return (RelationshipList) ((DocumentCache) entity).getRecordSource().getContent();
		}
		return null;
	}

	/**
	 * The path of the package part the relationship with that id names, or null.
	 */
	private EntryPath target(EntryPath source, String id) {
		return target(source, null, id);
	}

	/**
	 * The path of the first package part a relationship of the type (any type when null) and id
	 * (any id when null) names, or null.
	 */
	private EntryPath target(EntryPath source, String type, String id) {
		RelationshipList relationships = relationships(source);
		if (relationships != null) {
			for (RelationshipEntry entry : relationships.relationships) {
				// The first matching relationship in list order wins, and External-mode
				// relationships never match.
				if ((type == null || type.equals(entry.type)) && (id == null || id.equals(entry.id))
						&& !"External".equals(entry.targetMode)) {
					// The target is joined to the source's base path.
					return new EntryPath(source.getBasePath(), entry.target);
				}
			}
		}
		return null;
	}

	private static ImageFormat formatOf(String name) {
		// The extension is what follows the last dot, upper-cased; a name without a dot is taken
		// whole. image1.jpeg gives JPEG and so JPG, and tif gives TIFF.
		String extension = name.substring(name.lastIndexOf('.') + 1).toUpperCase(Locale.ROOT);
		if ("JPEG".equals(extension)) {
			return ImageFormat.JPG;
		}
		if ("TIF".equals(extension)) {
			return ImageFormat.TIFF;
		}
		// Otherwise the extension must equal an ImageFormat constant's name; anything else is
		// UNKNOW.
		for (ImageFormat format : ImageFormat.values()) {
			if (format.name().equals(extension)) {
				return format;
			}
		}
		return ImageFormat.UNKNOW;
	}
}
