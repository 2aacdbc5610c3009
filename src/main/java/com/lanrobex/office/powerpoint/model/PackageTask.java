package com.lanrobex.office.powerpoint.model;

import com.lanrobex.office.powerpoint.PPTContext;
import com.lanrobex.office.powerpoint.SyncPPTFacade;
import com.lanrobex.office.powerpoint.common.ImageFormat;
import com.lanrobex.office.powerpoint.common.document.ImagePart;
import com.lanrobex.office.powerpoint.common.document.Notes;
import com.lanrobex.office.powerpoint.common.document.Slide;
import com.lanrobex.office.powerpoint.common.document.SlideLayout;
import com.lanrobex.office.powerpoint.common.document.StylePart;
import com.lanrobex.office.powerpoint.common.document.TextStylePart;
import com.lanrobex.office.powerpoint.common.shape.RootShape;
import com.lanrobex.office.powerpoint.common.shape.SlideShape;
import com.lanrobex.office.powerpoint.convert.AbstractTask;
import com.lanrobex.office.powerpoint.media.ImageId;
import com.lanrobex.office.powerpoint.media.ResourceRegistry;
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

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

/**
 * Turns the parts PackageLoader stored into the presentation model, in the order the context
 * takes them: pictures, document root, masters with their layouts, notes master, then the slides
 * with their notes pages.
 */
public class PackageTask extends AbstractTask {
	private static final String RELS = "http://schemas.openxmlformats.org/officeDocument/2006/relationships/";

	private static final ResourceRegistry.Key SHAPES = ResourceRegistry.Key.create(SlideShape.class, "03_Slide_Shape");

	private PPTContext context;
	private EntityManager parts;
	/** Layout ids by layout part path. */
	private final Map<EntryPath, ImageId> layouts = new HashMap<EntryPath, ImageId>();

	@Override
	public void load(SyncPPTFacade target, EntityManager source) {
		checkCancelled();
		context = target.getContext();
		parts = source;
		EntryPath presentationPath = null;
		for (EntryPath id : source.getIds()) {
			Entity<?> entity = source.get(id);
			if (entity instanceof DocumentCache && ((DocumentCache) entity).getGroup() == PartType.Presentation) {
				presentationPath = id;
			}
		}
		if (presentationPath == null) {
			throw new IllegalStateException("No presentation part");
		}
		PartElement presentation = part(presentationPath);

		ResourceRegistry registry = context.getResourceRegistry();
		synchronized (registry) {
			if (registry.get(SHAPES) == null) {
				registry.register(SHAPES, new ResourceRegistry.Value(1L));
			}
		}
		ResourceRegistry.Value images = registry.get(PPTContext.KEY_IMAGE_PART);
		for (EntryPath id : source.getIds()) {
			Entity<?> entity = source.get(id);
			if (entity instanceof FileBlobEntity && ((FileBlobEntity) entity).getFile() != null) {
				target.addPart(images.idFor(id.getBasePath()),
						new ImagePart(((FileBlobEntity) entity).getFile(), formatOf(id.getName())));
			}
		}

		DocumentRoot root = new DocumentRoot();
		PartElement size = presentation.child("sldSz");
		if (size != null) {
			root.setProperty(DocumentRoot.SLIDE_WIDTH, Integer.parseInt(size.attributes.get("cx")));
			root.setProperty(DocumentRoot.SLIDE_HEIGHT, Integer.parseInt(size.attributes.get("cy")));
		}
		PartElement slideIds = presentation.child("sldIdLst");
		if (slideIds != null && !slideIds.children.isEmpty()) {
			root.setProperty(DocumentRoot.FIRST_SLIDE_ID,
					Integer.parseInt(((PartElement) slideIds.children.get(0)).attributes.get("id")));
		}
		target.addDocumentRoot(root);

		PartElement masterIds = presentation.child("sldMasterIdLst");
		if (masterIds != null) {
			for (XmlElementHandler masterId : masterIds.children) {
				checkCancelled();
				EntryPath masterPath = target(presentationPath, ((PartElement) masterId).attributes.get("r:id"));
				if (masterPath != null) {
					loadMaster(target, masterPath);
				}
			}
		}

		ImageId notesMaster = null;
		PartElement notesMasterIds = presentation.child("notesMasterIdLst");
		if (notesMasterIds != null && !notesMasterIds.children.isEmpty()) {
			EntryPath notesMasterPath = target(presentationPath,
					((PartElement) notesMasterIds.children.get(0)).attributes.get("r:id"));
			if (notesMasterPath != null && part(notesMasterPath) != null) {
				notesMaster = registry.get(PPTContext.KEY_STYLE_PART).nextId();
				ResourceRegistry.Key pages = ResourceRegistry.Key.create(TextStylePart.class, notesMasterPath.getBasePath());
				registry.register(pages, new ResourceRegistry.Value(1L));
				target.addPart(notesMaster, new StylePart(context, newRoot(notesMasterPath, "NotesMaster"), pages));
			}
		}

		if (slideIds != null) {
			int number = 0;
			for (XmlElementHandler slideId : slideIds.children) {
				checkCancelled();
				EntryPath slidePath = target(presentationPath, ((PartElement) slideId).attributes.get("r:id"));
				if (slidePath == null || part(slidePath) == null) {
					continue;
				}
				ImageId layout = layouts.get(target(slidePath, RELS + "slideLayout", null));
				// A slide whose layout is not one of a master's is skipped without a number.
				if (layout == null) {
					continue;
				}
				ImageId notes = null;
				EntryPath notesPath = target(slidePath, RELS + "notesSlide", null);
				if (notesMaster != null && notesPath != null && part(notesPath) != null) {
					notes = registry.get(context.getStylePart(notesMaster).getChildKey()).nextId();
					target.addPart(notes, new TextStylePart(context, newRoot(notesPath, "Notes"), notesMaster));
				}
				number++;
				target.addNode(new Slide(context, newRoot(slidePath, "Slide"), layout, notes, number));
			}
		}
	}

	/**
	 * Adds a master and, after it, the layouts its relationships name.
	 */
	private void loadMaster(SyncPPTFacade target, EntryPath masterPath) {
		if (part(masterPath) == null) {
			return;
		}
		ResourceRegistry registry = context.getResourceRegistry();
		ImageId master = registry.get(PPTContext.KEY_NOTES).nextId();
		ResourceRegistry.Key layoutKey = ResourceRegistry.Key.create(SlideLayout.class, masterPath.getBasePath());
		registry.register(layoutKey, new ResourceRegistry.Value(1L));
		target.addPart(master, new Notes(context, newRoot(masterPath, "SlideMaster"), layoutKey));

		RelationshipList relationships = relationships(masterPath);
		if (relationships == null) {
			return;
		}
		for (RelationshipEntry entry : relationships.relationships) {
			if ((RELS + "slideLayout").equals(entry.type)) {
				checkCancelled();
				EntryPath layoutPath = new EntryPath(masterPath.getBasePath(), entry.target);
				if (part(layoutPath) != null && !layouts.containsKey(layoutPath)) {
					ImageId layout = registry.get(layoutKey).nextId();
					layouts.put(layoutPath, layout);
					target.addPart(layout, new SlideLayout(context, newRoot(layoutPath, "SlideLayout"), master));
				}
			}
		}
	}

	private RootShape newRoot(EntryPath path, String name) {
		return (RootShape) new RootShape.Builder(context.getResourceRegistry().get(SHAPES).idFor(path.getBasePath()),
				name).build(context);
	}

	/**
	 * The element tree of a stored part, or null when the store does not hold it.
	 */
	private PartElement part(EntryPath path) {
		Entity<?> entity = parts.get(path);
		if (entity instanceof DocumentCache && ((DocumentCache) entity).getRecord() instanceof PartElement) {
			return (PartElement) ((DocumentCache) entity).getRecord();
		}
		return null;
	}

	/**
	 * The stored relationships of a part, or null.
	 */
	private RelationshipList relationships(EntryPath path) {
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
				if ((type == null || type.equals(entry.type)) && (id == null || id.equals(entry.id))
						&& !"External".equals(entry.targetMode)) {
					return new EntryPath(source.getBasePath(), entry.target);
				}
			}
		}
		return null;
	}

	private static ImageFormat formatOf(String name) {
		String extension = name.substring(name.lastIndexOf('.') + 1).toUpperCase(Locale.ROOT);
		if ("JPEG".equals(extension)) {
			return ImageFormat.JPG;
		}
		if ("TIF".equals(extension)) {
			return ImageFormat.TIFF;
		}
		for (ImageFormat format : ImageFormat.values()) {
			if (format.name().equals(extension)) {
				return format;
			}
		}
		return ImageFormat.UNKNOW;
	}
}
