/*
 * Runs as a task that reads a parsed presentation from an EntityManager and fills a SyncPPTFacade
 * with fonts, image parts and the document root, then, from the DocumentContainer record, with
 * slide masters, layouts, the notes master, notes and slides, in that order. The stages are linked
 * through maps on this instance: ImageIds are assigned lazily per persist id from the context's
 * resource registry, and refnum maps let layouts find their masters and let slides find their
 * layouts and notes. Masters must exist before layouts, and the notes master before notes, because
 * each later stage reads the earlier part's child key from the context. No code here clears the
 * maps, so a second load on the same instance gets back the ids already assigned.
 */
package com.lanrobex.office.powerpoint.convert;

import com.lanrobex.office.powerpoint.PPTContext;
import com.lanrobex.office.powerpoint.SyncPPTFacade;
import com.lanrobex.office.powerpoint.binary.ppt.record.document.NotesRef;
import com.lanrobex.office.powerpoint.binary.ppt.record.document.list.IdList;
import com.lanrobex.office.powerpoint.binary.ppt.record.document.list.NumberedIdRef;
import com.lanrobex.office.powerpoint.common.document.Font;
import com.lanrobex.office.powerpoint.common.document.ImagePart;
import com.lanrobex.office.powerpoint.common.document.SlideLayout;
import com.lanrobex.office.powerpoint.common.shape.RootShape;
import com.lanrobex.office.powerpoint.common.shape.ShapeFactory;
import com.lanrobex.office.powerpoint.common.shape.SlideShape;
import com.lanrobex.office.powerpoint.convert.loader.DocumentRootLoader;
import com.lanrobex.office.powerpoint.convert.loader.ImageLoader;
import com.lanrobex.office.powerpoint.convert.loader.LoaderKind;
import com.lanrobex.office.powerpoint.convert.loader.MediaLoader;
import com.lanrobex.office.powerpoint.convert.loader.NotesLoader;
import com.lanrobex.office.powerpoint.convert.loader.NotesMasterLoader;
import com.lanrobex.office.powerpoint.convert.loader.SlideLayoutLoader;
import com.lanrobex.office.powerpoint.convert.loader.SlideLoader;
import com.lanrobex.office.powerpoint.convert.loader.SlideMasterLoader;
import com.lanrobex.office.powerpoint.format.binary.record.base.Record;
import com.lanrobex.office.powerpoint.format.binary.record.document.DocumentContainer;
import com.lanrobex.office.powerpoint.format.binary.record.slide.NotesContainer;
import com.lanrobex.office.powerpoint.format.binary.record.slide.SlideContainer;
import com.lanrobex.office.powerpoint.media.ImageId;
import com.lanrobex.office.powerpoint.media.ResourceRegistry;
import com.lanrobex.office.powerpoint.model.DocumentRoot;
import com.lanrobex.office.powerpoint.model.PictureEntry;
import com.lanrobex.office.powerpoint.storage.EntityManager;
import com.lanrobex.office.powerpoint.storage.EntryPath;
import com.lanrobex.office.powerpoint.storage.ShapeEntity;

import java.util.HashMap;
import java.util.Map;

public class PresentationLoader extends AbstractTask {
    /**
     * The first four maps cache the ImageId assigned to a persist id, one map per part type; they
     * are filled by the get and put methods below.
     */
    private Map<Integer, ImageId> slideMasters = new HashMap<Integer, ImageId>();
    private Map<Integer, ImageId> slideLayouts = new HashMap<Integer, ImageId>();
    private Map<Integer, ImageId> notes = new HashMap<Integer, ImageId>();
    private Map<Integer, ImageId> notesMasters = new HashMap<Integer, ImageId>();
    /**
     * Keyed by the refnum of a notes list entry; slides look it up with their slide atom's notes
     * id.
     */
    private Map<Integer, ImageId> notesByIndex = new HashMap<Integer, ImageId>();
    /**
     * The same map instance goes to the image loader and to every part loader below, so all of
     * them share its entries.
     */
    private Map<Integer, ImageId> store = new HashMap<Integer, ImageId>();

    // Maps master ImageId -> its first layout ImageId
    private Map<ImageId, ImageId> masterToLayout = new HashMap<ImageId, ImageId>();

    // Maps Master refnum to ImageId
    private Map<Integer, ImageId> masterByIndex = new HashMap<Integer, ImageId>();
    /**
     * Keyed by the refnum of the master list entry whose layout was built; slides look it up with
     * their slide atom's master id.
     */
    private Map<Integer, ImageId> layoutByIndex = new HashMap<Integer, ImageId>();

    // Maps master refnum -> master persist id
    private Map<Integer, Integer> masterIdByIndex = new HashMap<Integer, Integer>();

    /**
     * Returns null when no id has been assigned to this persist id yet; the other find helpers
     * below work the same way on their own maps.
     */
    private ImageId findSlideMaster(int persistId) {
        return slideMasters.get(new Integer(persistId));
    }

    private ImageId findSlideLayout(int persistId) {
        return slideLayouts.get(new Integer(persistId));
    }

    private ImageId findNotesMaster(int persistId) {
        return notesMasters.get(new Integer(persistId));
    }

    private ImageId findNotes(int persistId) {
        return notes.get(new Integer(persistId));
    }

    /**
     * If nothing is cached and the registry holds a value for key, takes that value's nextId and
     * caches it. With no registry value it returns null and caches nothing, so a later call can
     * still assign. Once an id is cached, later calls return it whatever key they pass.
     */
    public ImageId getNotes(int persistId, PPTContext context, ResourceRegistry.Key key) {
        if (findNotes(persistId) == null) {
            if (context.getResourceRegistry().get(key) != null) {
                putNotes(persistId, context.getResourceRegistry().get(key).nextId());
            }
        }

        return findNotes(persistId);
    }

    /**
     * Refuses a second id for the same persist id, so each notes persist id keeps its first id.
     */
    public void putNotes(int persistId, ImageId imageId) {
        if (notes.get(new Integer(persistId)) != null) {
            throw new IllegalArgumentException("Notes persistId : Key [" + persistId + " : " + imageId.getName()
                    + "] already exists!");
        }
        notes.put(new Integer(persistId), imageId);
    }

    /**
     * Same lazy assignment as getNotes, for the notes master map.
     */
    public ImageId getNotesMaster(int persistId, PPTContext context, ResourceRegistry.Key key) {
        if (findNotesMaster(persistId) == null) {
            if (context.getResourceRegistry().get(key) != null) {
                putNotesMaster(persistId, context.getResourceRegistry().get(key).nextId());
            }
        }

        return findNotesMaster(persistId);
    }

    public void putNotesMaster(int persistId, ImageId imageId) {
        if (notesMasters.get(new Integer(persistId)) != null) {
            throw new IllegalArgumentException("NotesMaster persistId : Key [" + persistId + " : " + imageId.getName()
                    + "] already exists!");
        }
        notesMasters.put(new Integer(persistId), imageId);
    }

    @Override
    public void load(SyncPPTFacade r, EntityManager s) {
        // This is the only cancellation check in this method, and it comes before any work.
        checkCancelled();
        // A null facade, source or context ends loading quietly with no error, and run still calls
        // onFinished.
        if (r == null) {
            return;
        }
        if (s == null) {
            return;
        }
        final PPTContext context = r.getContext();
        if (context == null) {
            return;
        }
        MediaLoader mediaLoader = new MediaLoader(context);
        Map<String, Font> elements = mediaLoader.loadElements(s);
        // A null or empty result adds nothing; only the map values reach the facade, and the font
        // names are not used.
        if (elements != null && elements.size() > 0) {
            for (String name : elements.keySet()) {
                r.addElement(elements.get(name));
            }
        }
        ImageLoader imageLoader = new ImageLoader(context, store);
        Map<ImageId, ImagePart> images = imageLoader.load(s);
        if (images != null && images.size() > 0) {
            for (ImageId id : images.keySet()) {
                r.addPart(id, images.get(id));
            }
        }
        // Pictures are shared by the document root loader and every slide master loader.
        final Map<Integer, PictureEntry> pictures = mediaLoader.loadPictures(s);

        // When the root loader returns null, the root is neither added nor given its property.
        DocumentRoot dr = new DocumentRootLoader(pictures).load(s);
        if (dr != null) {
            r.addDocumentRoot(dr);
        }
        if (dr != null) {
            dr.setProperty(2201, 1);
        }

        // If this entry is missing or holds another record type, dc stays null and every later
        // stage (masters, notes, slides) is skipped.
        final EntryPath dcPath = new EntryPath("/", "DocumentContainer");
        DocumentContainer dc = null;
        if (s.containsId(dcPath)) {
            // A non-ShapeEntity here throws ClassCastException, which run reports through
            // onTaskError.
            final ShapeEntity e = (ShapeEntity) s.get(dcPath);
            if (e != null) {
                final Record dcR = e.getRecord();
                if (dcR instanceof DocumentContainer) {
                    dc = (DocumentContainer) dcR;
                }
            }
        }

        if (dc != null) {
            IdList slideIds = dc.getSlideList();
            IdList masterIds = dc.getMasterList();
            IdList notesIds = dc.getNotesList();
            NotesRef notesRef = dc.getNotesRef();

            // The master list is walked twice. The layout pass looks up masterByIndex by a slide
            // atom's master id, which may match a master listed later in the array, so every
            // master must be indexed before any layout is built.
            if (masterIds != null) {
                IdList.IdEntry[] masterArray = masterIds.getEntries();
                // creates masters
                for (int i = 0; i != masterArray.length; i++) {
                    NumberedIdRef idRef = masterArray[i].getRef();
                    int persistId = idRef.getPersistId();
                    int refNum = idRef.getRefNum();

                    // Entries with no master container are skipped, so their refnum never enters
                    // masterByIndex and slides that point to it are dropped later.
                    EntryPath masterPath = new EntryPath("/", "MainMasterContainer", persistId);
                    if (s.containsId(masterPath)) {
                        // The getNotes check on the master id keeps an id that is already
                        // registered in the context from being loaded twice.
                        ImageId masterImage = getSlideMaster(persistId, context, PPTContext.KEY_NOTES);
                        if (r.getContext().getNotes(masterImage) == null) {
                            r.addPart(masterImage, new SlideMasterLoader(persistId, context, store, pictures, s,
                                    LoaderKind.Kind.SlideMaster).load());
                            // The first entry for a refnum wins. With entries (persist 5, ref 1)
                            // and (persist 8, ref 1), both masters are loaded but index 1 maps to
                            // the id from persist 5.
                            if (masterByIndex.get(new Integer(refNum)) == null) {
                                masterByIndex.put(new Integer(refNum), masterImage);
                            }
                            // Kept for the fallback below, which keys an empty layout by the
                            // master's persist id.
                            if (masterIdByIndex.get(new Integer(refNum)) == null) {
                                masterIdByIndex.put(new Integer(refNum), new Integer(persistId));
                            }
                        }
                    }
                }

                // create layouts
                for (int i = 0; i != masterArray.length; i++) {
                    NumberedIdRef idRef = masterArray[i].getRef();
                    int persistId = idRef.getPersistId();
                    int refNum = idRef.getRefNum();
                    // Layouts are read from the SlideContainer stored under the master entry's own
                    // persist id.
                    EntryPath slidePath = new EntryPath("/", "SlideContainer", persistId);
                    if (s.containsId(slidePath)) {
                        final ShapeEntity slideEntity = (ShapeEntity) s.get(slidePath);
                        final Record slideRecord = slideEntity.getRecord();
                        if (slideRecord instanceof SlideContainer) {
                            SlideContainer sc = (SlideContainer) slideRecord;
                            // Holds the slide atom's master id, which is matched against master
                            // refnums. Example: entry (persist 5, ref 1) whose atom has master id
                            // 1 gets masterByIndex[1] and a layout id cached under 5.
                            int layout = sc.getSlideAtom().getMasterId();

                            if (masterByIndex.get(new Integer(layout)) != null) {
                                ImageId masterImage = masterByIndex.get(new Integer(layout));
                                // The layout id is drawn from the master's child key and keyed by
                                // this entry's persist id, so each entry gets its own layout
                                // ImageId.
                                ImageId layoutImage = getSlideLayout(persistId, context, r.getContext()
                                        .getNotes(masterImage).getChildKey());

                                // A null id means the master's child key has no registry value, so
                                // no layout is built; the getLayout check keeps an existing layout
                                // from being loaded again.
                                if (layoutImage != null && r.getContext().getLayout(layoutImage) == null) {
                                    r.addPart(layoutImage, new SlideLayoutLoader(persistId, masterImage, context,
                                            store, s, LoaderKind.Kind.SlideLayout).load());

                                    if (layoutByIndex.get(new Integer(refNum)) == null) {
                                        layoutByIndex.put(new Integer(refNum), layoutImage);
                                    }

                                    // Only the first layout built for each master is recorded.
                                    if (masterToLayout.get(masterImage) == null) {
                                        masterToLayout.put(masterImage, layoutImage);
                                    }
                                }
                            }
                        }
                    }
                }
            }

            // Stays null unless the notes ref names a NotesContainer; in that case the notes loop
            // is skipped and every slide gets null notes.
            ImageId notesMaster = null;
            if (notesRef != null) {
                // notes master
                int tnRef = notesRef.getNotesMasterPersistId();
                EntryPath notesMasterPath = new EntryPath("/", "NotesContainer", tnRef);
                if (s.containsId(notesMasterPath)
                        && ((ShapeEntity) s.get(notesMasterPath)).getRecord() instanceof NotesContainer) {
                    notesMaster = getNotesMaster(tnRef, context, PPTContext.KEY_STYLE_PART);
                    if (r.getContext().getStylePart(notesMaster) == null) {
                        r.addPart(notesMaster, new NotesMasterLoader(tnRef, context, store, s,
                                LoaderKind.Kind.NotesMaster).load());
                    }
                }
            }

            if (notesIds != null && notesMaster != null) {
                IdList.IdEntry[] notesArray = notesIds.getEntries();
                for (int i = 0; i != notesArray.length; i++) {
                    NumberedIdRef idRef = notesArray[i].getRef();
                    int persistId = idRef.getPersistId();
                    int refNum = idRef.getRefNum();
                    EntryPath notesPath = new EntryPath("/", "NotesContainer", persistId);
                    if (s.containsId(notesPath)
                            && ((ShapeEntity) s.get(notesPath)).getRecord() instanceof NotesContainer) {
                        // The notes id is drawn from the notes master's child key and cached under
                        // this notes entry's persist id.
                        ImageId notesImage = getNotes(persistId, context, r.getContext()
                                .getStylePart(notesMaster).getChildKey());
                        if (r.getContext().getTextStylePart(notesImage) == null) {
                            r.addPart(notesImage, new NotesLoader(persistId, notesMaster, context, store, s,
                                    LoaderKind.Kind.Notes).load());
                            // The first entry for a refnum wins, as with masters.
                            if (notesByIndex.get(new Integer(refNum)) == null) {
                                notesByIndex.put(new Integer(refNum), notesImage);
                            }
                        }
                    }
                }
            }

            if (slideIds != null) {
                IdList.IdEntry[] slideArray = slideIds.getEntries();
                // creates slides
                int slideCount = 0;
                for (int i = 0; i != slideArray.length; i++) {
                    NumberedIdRef idRef = slideArray[i].getRef();
                    int persistId = idRef.getPersistId();

                    EntryPath slidePath = new EntryPath("/", "SlideContainer", persistId);
                    if (s.containsId(slidePath)) {
                        final ShapeEntity shapeEntity = (ShapeEntity) s.get(slidePath);
                        final Record slideRecord = shapeEntity.getRecord();
                        if (slideRecord instanceof SlideContainer) {
                            SlideContainer sc = (SlideContainer) slideRecord;
                            int layout = sc.getSlideAtom().getMasterId();
                            // A notes id with no match in notesByIndex gives null, and the slide
                            // is loaded without notes.
                            int refNum = sc.getSlideAtom().getNotesId();

                            if (layoutByIndex.get(new Integer(layout)) != null) {
                                ImageId newImageId = layoutByIndex.get(new Integer(layout));
                                ImageId layoutImage = newImageId;
                                ImageId notesImage = notesByIndex.get(new Integer(refNum));
                                slideCount++;
                                r.addNode(new SlideLoader(persistId, layoutImage, notesImage, context, store,
                                        s, LoaderKind.Kind.Slide, slideCount).load());

                            }
                            // no layout for this master yet: create an empty one
                            else if (masterByIndex.get(new Integer(layout)) != null) {
                                // Slides that match neither a layout nor a master, or whose master
                                // has no persist id recorded, are dropped without error.
                                ImageId masterImage = masterByIndex.get(new Integer(layout));
                                if (masterIdByIndex.get(new Integer(layout)) != null) {
                                    int masterStyleRef = masterIdByIndex.get(new Integer(layout)).intValue();
                                    // Keyed by the master's persist id, so every slide on the same
                                    // master reuses one empty layout. Example: two slides with
                                    // master id 1 and master persist 5 both get the id cached
                                    // under 5, and only the first registers the layout.
                                    ImageId layoutImage = getSlideLayout(masterStyleRef, context,
                                            r.getContext().getNotes(masterImage).getChildKey());

                                    // register an empty layout
                                    if (layoutImage != null && r.getContext().getLayout(layoutImage) == null) {
                                        // The shape key is registered on first need, and the root
                                        // shape id is requested with the master persist id as a
                                        // decimal string.
                                        ResourceRegistry.Key shapesKey = ResourceRegistry.Key.create(SlideShape.class, "03_Slide_Shape");
                                        if (context.getResourceRegistry().get(shapesKey) == null) {
                                            context.getResourceRegistry().register(shapesKey, new ResourceRegistry.Value(1L));
                                        }
                                        ImageId shapesImage = context.getResourceRegistry().get(shapesKey)
                                                .idFor(String.valueOf(masterStyleRef));
                                        // The empty layout is built directly from a named root
                                        // shape instead of through SlideLayoutLoader.
                                        ShapeFactory.Builder builder = new RootShape.Builder(shapesImage, "EmptyRootShape");
                                        r.addPart(layoutImage, new SlideLayout(context, (RootShape) builder.build(context),
                                                masterImage));
                                    }

                                    // The slide is loaded even when its empty layout was
                                    // registered by an earlier slide.
                                    if (layoutImage != null) {
                                        ImageId notesImage = notesByIndex.get(new Integer(refNum));
                                        slideCount++;
                                        r.addNode(new SlideLoader(persistId, layoutImage, notesImage, context,
                                                store, s, LoaderKind.Kind.Slide, slideCount).load());
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Same lazy assignment as getNotes, for slide masters.
     */
    public ImageId getSlideMaster(int persistId, PPTContext context, ResourceRegistry.Key key) {
        if (findSlideMaster(persistId) == null) {
            if (context.getResourceRegistry().get(key) != null) {
                putSlideMaster(persistId, context.getResourceRegistry().get(key).nextId());
            }
        }

        return findSlideMaster(persistId);
    }

    public void putSlideMaster(int persistId, ImageId imageId) {
        if (slideMasters.get(new Integer(persistId)) != null) {
            throw new IllegalArgumentException("SlideMaster persistId : Key [" + persistId + " : " + imageId.getName()
                    + "] already exists!");
        }
        slideMasters.put(new Integer(persistId), imageId);
    }

    /**
     * One map serves both the layout pass, keyed by master entry persist ids, and the empty-layout
     * fallback, keyed by master persist ids.
     */
    public ImageId getSlideLayout(int persistId, PPTContext context, ResourceRegistry.Key key) {
        if (findSlideLayout(persistId) == null) {
            if (context.getResourceRegistry().get(key) != null) {
                putSlideLayout(persistId, context.getResourceRegistry().get(key).nextId());
            }
        }

        return findSlideLayout(persistId);
    }

    /**
     * Refuses a second id for the same persist id, as the other put methods do.
     */
    public void putSlideLayout(int persistId, ImageId imageId) {
        if (slideLayouts.get(new Integer(persistId)) != null) {
            throw new IllegalArgumentException("SlideLayout persistId : Key [" + persistId + " : " + imageId.getName()
                    + "] already exists!");
        }
        slideLayouts.put(new Integer(persistId), imageId);
    }
}
