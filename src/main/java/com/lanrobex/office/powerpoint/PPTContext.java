/*
 * Holds what is built for one open presentation: the source file, the Android Context, providers
 * set through package-private setters, and model parts added while loading, such as fonts,
 * UUID-keyed entries, masters, layouts, notes, style parts, slides and the document root.
 * addMaster, addLayout, addNotes and both style part adders reject repeated keys, and an order is
 * kept: a layout needs its master and a slide needs its layout. lock is one shared object; some
 * getters read under it, and DocumentSession waits on it until extraction finishes.
 */
package com.lanrobex.office.powerpoint;

import android.content.Context;

import com.google.common.base.Preconditions;
import com.google.common.collect.ImmutableList;
import com.lanrobex.office.TempFileManager;
import com.lanrobex.office.TypefaceProvider;
import com.lanrobex.office.powerpoint.common.document.Font;
import com.lanrobex.office.powerpoint.common.document.ImagePart;
import com.lanrobex.office.powerpoint.common.document.LegacyShape;
import com.lanrobex.office.powerpoint.common.document.Notes;
import com.lanrobex.office.powerpoint.common.document.PageStyle;
import com.lanrobex.office.powerpoint.common.document.Slide;
import com.lanrobex.office.powerpoint.common.document.SlideLayout;
import com.lanrobex.office.powerpoint.common.document.StylePart;
import com.lanrobex.office.powerpoint.common.document.StyleSheet;
import com.lanrobex.office.powerpoint.common.document.TextStylePart;
import com.lanrobex.office.powerpoint.media.ImageId;
import com.lanrobex.office.powerpoint.media.ResourceRegistry;
import com.lanrobex.office.powerpoint.model.DocumentRoot;
import com.lanrobex.office.powerpoint.model.ModelEntry;
import com.lanrobex.office.powerpoint.model.UuidValue;
import com.lanrobex.office.powerpoint.model.wrapper.RootWrapper;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

/**
 * 包含所有和文档直接相关的信息。
 * 包括的信息有：
 * <ul>
 * <li>文档模型</li>
 * <li>错误信息</li>
 * <li>字体信息，对应关系</li>
 * </ul>
 */
public class PPTContext {

	private File file;

	private PictureLoader cacheManager;
	private ResourceRegistry resourceRegistry;

	private Context androidContext;

	private TypefaceProvider host;
	private TempFileManager fontProvider;
	/**
	 * Final so every caller synchronizes on the same object for the whole life of the context.
	 */
	private final Object lock;

	private IMessageProvider messageProvider;

	private ISystemColorProvider systemColorProvider;

	/**
	 * Each key is built from this class and a part class name; the constructor registers each one.
	 */
	public static final ResourceRegistry.Key KEY_NOTES = ResourceRegistry.Key.create(PPTContext.class,
		Notes.class.getName());

	public static final ResourceRegistry.Key KEY_STYLE_PART = ResourceRegistry.Key.create(PPTContext.class,
		StylePart.class.getName());

	public static final ResourceRegistry.Key KEY_IMAGE_PART = ResourceRegistry.Key.create(PPTContext.class,
		ImagePart.class.getName());

	/**
	 * A later font with the same name replaces the earlier one.
	 */
	private Map<String, Font> fontsByName;
	private Map<UUID, ModelEntry> entriesByUuid;
	/**
	 * Null until setPageStyles, which stores the caller's map itself.
	 */
	private Map<Integer, PageStyle> pageStyles;
	private Map<ImageId, ImagePart> slideMasters;
	private Map<ImageId, SlideLayout> layoutsByKey;
	private Map<ImageId, Notes> notesByKey;
	/**
	 * Kept in add order; getSlide maps an id to a position by subtracting the root's first slide
	 * id.
	 */
	private List<Slide> slides;
	private Map<ImageId, StylePart> styleParts;
	private Map<ImageId, TextStylePart> textStyleParts;
	private DocumentRoot documentRoot;


	/**
	 * Leaves pageStyles, documentRoot and all four providers null; DocumentSession, for one, reads
	 * the message provider when no extractor matches.
	 */
	public PPTContext(File file, Context context) {
		this.file = file;
		androidContext = context;

		resourceRegistry = new ResourceRegistry();
		cacheManager = new PictureLoader();
		lock = new Object();

		fontsByName = new HashMap<String, Font>();
		entriesByUuid = new HashMap<UUID, ModelEntry>();
		slideMasters = new HashMap<ImageId, ImagePart>();
		notesByKey = new HashMap<ImageId, Notes>();
		layoutsByKey = new HashMap<ImageId, SlideLayout>();
		slides = new ArrayList<Slide>();
		styleParts = new HashMap<ImageId, StylePart>();
		textStyleParts = new HashMap<ImageId, TextStylePart>();

		resourceRegistry.register(KEY_NOTES, new ResourceRegistry.Value(1L));
		resourceRegistry.register(KEY_STYLE_PART, new ResourceRegistry.Value(1L));
		resourceRegistry.register(KEY_IMAGE_PART, new ResourceRegistry.Value(1L));
	}

	/**
	 * 获取 Master 对应的模型，如果没有，将为null
	 */
	public ImagePart getMaster(ImageId imageId) {
		synchronized (getLock()) {
			return slideMasters.get(imageId);
		}
	}

	/**
	 * 获取Slide
	 */
	public Slide getSlide(int index) {
		// E.g. with first slide id 256, getSlide(257) returns the second slide added; ids outside
		// the list give null. getRootWrapper creates an empty root here if none was set.
		index = index - getRootWrapper().getFirstSlideId();
		if (index >= 0 && index < slides.size()) {
			synchronized (getLock()) {
				return slides.get(index);
			}
		}
		return null;
	}

	public ModelEntry getEntry(UUID uuid) {
		synchronized (getLock()) {
			return entriesByUuid.get(uuid);
		}
	}

	public Map<Integer, PageStyle> getPageStyles() {
		return pageStyles;
	}

	public boolean isReady() {
		return true;
	}

	void setHost(TypefaceProvider host) {
		this.host = host;
	}

	void setFontProvider(TempFileManager fontProvider) {
		this.fontProvider = fontProvider;
	}

	void setMessageProvider(IMessageProvider messageProvider) {
		this.messageProvider = messageProvider;
	}

	void setSystemColorProvider(ISystemColorProvider systemColorProvider) {
		this.systemColorProvider = systemColorProvider;
	}

	/**
	 * Preconditions throws NullPointerException for a null font.
	 */
	void addFont(Font font) {
		Preconditions.checkNotNull(font);
		fontsByName.put(font.getName(), font);
	}

	void addSlide(Slide slide) {
		// Layouts must be added before slides, since each slide must already carry one.
		if (slide.getLayout() == null) {
			throw new IllegalStateException(
				"Add layout before add slides.");
		}

		slides.add(slide);
	}

	/**
	 * 设置 documentRoot，如果已经设置过，先清空
	 */
	void setDocumentRoot(DocumentRoot documentRoot) {
		// The held instance is reused: created on the first call, cleared on later ones, then
		// filled by copyTo, so the argument itself is never stored.
		if (this.documentRoot == null) {
			this.documentRoot = new DocumentRoot();
		} else {

			this.documentRoot.clear();
		}
		documentRoot.copyTo(this.documentRoot);

	}

	void addEntry(ModelEntry entry) {
		// The entry must hold a UuidValue under property 2401, else IllegalArgumentException; an
		// entry with an existing UUID replaces the old one.
		UuidValue uuid = (UuidValue) entry.getProperty(2401);
		if (uuid == null) {
			throw new IllegalArgumentException(
				"Must has uuid.");
		}
		entriesByUuid.put(uuid.getUuid(), entry);
	}

	void addMaster(ImageId key, ImagePart master) {
		// A repeated key throws IllegalArgumentException with no message, as in the other part
		// adders below.
		if (slideMasters.containsKey(key)) {
			throw new IllegalArgumentException();
		}
		slideMasters.put(key, master);
	}

	void addTextStylePart(ImageId mainMasterId, TextStylePart masterTextStyle) {
		if (textStyleParts.containsKey(mainMasterId)) {
			throw new IllegalArgumentException();
		}
		textStyleParts.put(mainMasterId, masterTextStyle);
	}

	void addStylePart(ImageId mainMasterId, StylePart masterTextStyle) {
		if (styleParts.containsKey(mainMasterId)) {
			throw new IllegalArgumentException();
		}
		styleParts.put(mainMasterId, masterTextStyle);
	}

	void addLayout(ImageId iid, SlideLayout slideLayout) {
		if (layoutsByKey.containsKey(iid)) {
			throw new IllegalArgumentException();
		}
		// Checked after the duplicate test: the layout must already point to its master.
		if (slideLayout.getMaster() == null) {
			throw new IllegalStateException(
				"Add SlideMaster before add layouts.");
		}
		layoutsByKey.put(iid, slideLayout);
	}

	void addNotes(ImageId iid, Notes notes) {

		if (notesByKey.containsKey(iid)) {
			throw new IllegalArgumentException();
		}
		notesByKey.put(iid, notes);
	}

	/**
	 * 设置页面的风格
	 */
	public void setPageStyles(Map<Integer, PageStyle> pageStyles) {
		this.pageStyles = pageStyles;
	}

	/**
	 * Unlike getMaster, getLayout and getEntry, this and the notes, style part and slide count
	 * reads do not take the lock.
	 */
	public boolean hasFont(String typefaceName) {
		return fontsByName.containsKey(typefaceName);
	}

	public Notes getNotes(ImageId imageId) {
		return notesByKey.get(imageId);
	}

	public File getFile() {
		return file;
	}

	public SlideLayout getLayout(ImageId imageId) {
		synchronized (getLock()) {
			return layoutsByKey.get(imageId);
		}
	}

	public Context getAndroidContext() {
		return androidContext;
	}

	public StylePart getStylePart(ImageId colorMappingRef) {
		return styleParts.get(colorMappingRef);
	}

	public TextStylePart getTextStylePart(ImageId colorMappingRef) {
		return textStyleParts.get(colorMappingRef);
	}

	public Object getLock() {
		return lock;
	}

	public ResourceRegistry getResourceRegistry() {
		return resourceRegistry;
	}

	public TypefaceProvider getHost() {
		return host;
	}

	public IMessageProvider getMessageProvider() {
		return messageProvider;
	}

	public TempFileManager getFontProvider() {
		return fontProvider;
	}

	public ISystemColorProvider getSystemColorProvider() {
		return systemColorProvider;
	}

	public PictureLoader getCacheManager() {
		return cacheManager;
	}

	/**
	 * Never wraps null: an empty DocumentRoot is created first if none exists; each call returns a
	 * new wrapper.
	 */
	public RootWrapper getRootWrapper() {
		if (documentRoot == null) {
			documentRoot = new DocumentRoot();
		}
		return new RootWrapper(documentRoot);
	}

	/**
	 * An immutable copy in HashMap iteration order, not insertion order.
	 */
	public ImmutableList<Font> getFonts() {
		return ImmutableList.copyOf(fontsByName.values());
	}

	/**
	 * Throws UnsupportedOperationException on every call, as does getStyleSheet.
	 */
	@Deprecated
	public List<LegacyShape> getLegacyShapes() {
		throw new UnsupportedOperationException();

	}

	public StyleSheet getStyleSheet() {
		throw new UnsupportedOperationException();
	}

	public int getSlideCount() {
		return slides.size();
	}
}
