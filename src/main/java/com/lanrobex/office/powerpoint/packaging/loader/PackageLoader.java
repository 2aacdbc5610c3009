/*
 * Loads a PowerPoint package, which is a zip archive, into an EntityManager. XML parts are parsed
 * by one reader per part type and stored as DocumentCache entries tagged with a PartType. Each
 * part's relationships file is stored the same way, under the Relationships group. Images, the
 * thumbnail and chart-embedded packages are copied out of the zip into temp files and stored as
 * FileBlobEntity or FileBytesEntity. load drives the work: it opens the zip, builds the readers,
 * and stores the content types and root relationships. It then reads the presentation part and
 * sends each of its relationships to the matching loader. Every loader asks partStore first and
 * skips anything already stored, and session.checkCancelled runs before each read.
 */
package com.lanrobex.office.powerpoint.packaging.loader;

import com.lanrobex.office.TempFileManager;
import com.lanrobex.office.powerpoint.storage.DocumentCache;
import com.lanrobex.office.powerpoint.storage.Entity;
import com.lanrobex.office.powerpoint.storage.EntityManager;
import com.lanrobex.office.powerpoint.storage.EntryPath;
import com.lanrobex.office.powerpoint.storage.FileBlobEntity;
import com.lanrobex.office.powerpoint.storage.FileBytesEntity;
import com.lanrobex.office.powerpoint.storage.PptxExtractor;
import com.lanrobex.office.powerpoint.storage.StringEntity;
import com.lanrobex.office.powerpoint.packaging.parts.AppPropertiesPart;
import com.lanrobex.office.powerpoint.packaging.parts.ChartPart;
import com.lanrobex.office.powerpoint.packaging.parts.CommentAuthorsPart;
import com.lanrobex.office.powerpoint.packaging.parts.CommentsPart;
import com.lanrobex.office.powerpoint.packaging.parts.ContentTypesPart;
import com.lanrobex.office.powerpoint.packaging.parts.CorePropertiesPart;
import com.lanrobex.office.powerpoint.packaging.parts.CustomXmlPart;
import com.lanrobex.office.powerpoint.packaging.parts.HandoutMasterPart;
import com.lanrobex.office.powerpoint.packaging.parts.NotesMasterPart;
import com.lanrobex.office.powerpoint.packaging.parts.NotesSlidePart;
import com.lanrobex.office.powerpoint.packaging.parts.PackageRelationships;
import com.lanrobex.office.powerpoint.packaging.parts.PartType;
import com.lanrobex.office.powerpoint.packaging.parts.PresentationPart;
import com.lanrobex.office.powerpoint.packaging.parts.PresentationPropertiesPart;
import com.lanrobex.office.powerpoint.packaging.parts.RecordSource;
import com.lanrobex.office.powerpoint.packaging.parts.SlideLayoutPart;
import com.lanrobex.office.powerpoint.packaging.parts.SlideMasterPart;
import com.lanrobex.office.powerpoint.packaging.parts.SlidePart;
import com.lanrobex.office.powerpoint.packaging.parts.TableStylesPart;
import com.lanrobex.office.powerpoint.packaging.parts.ThemePart;
import com.lanrobex.office.powerpoint.packaging.parts.ViewPropertiesPart;
import com.lanrobex.office.powerpoint.packaging.parts.relationships.RelationshipEntry;
import com.lanrobex.office.powerpoint.packaging.parts.relationships.RelationshipList;
import com.lanrobex.office.powerpoint.packaging.parts.readers.AppPropertiesReader;
import com.lanrobex.office.powerpoint.packaging.parts.readers.ChartReader;
import com.lanrobex.office.powerpoint.packaging.parts.readers.CommentAuthorsReader;
import com.lanrobex.office.powerpoint.packaging.parts.readers.CommentsReader;
import com.lanrobex.office.powerpoint.packaging.parts.readers.ContentTypesReader;
import com.lanrobex.office.powerpoint.packaging.parts.readers.CorePropertiesReader;
import com.lanrobex.office.powerpoint.packaging.parts.readers.CustomXmlReader;
import com.lanrobex.office.powerpoint.packaging.parts.readers.HandoutMasterReader;
import com.lanrobex.office.powerpoint.packaging.parts.readers.NotesMasterReader;
import com.lanrobex.office.powerpoint.packaging.parts.readers.NotesSlideReader;
import com.lanrobex.office.powerpoint.packaging.parts.readers.PackageNameResolver;
import com.lanrobex.office.powerpoint.packaging.parts.readers.PresentationPropertiesReader;
import com.lanrobex.office.powerpoint.packaging.parts.readers.PresentationReader;
import com.lanrobex.office.powerpoint.packaging.parts.readers.SlideLayoutReader;
import com.lanrobex.office.powerpoint.packaging.parts.readers.SlideMasterReader;
import com.lanrobex.office.powerpoint.packaging.parts.readers.SlideReader;
import com.lanrobex.office.powerpoint.packaging.parts.readers.TableStylesReader;
import com.lanrobex.office.powerpoint.packaging.parts.readers.ThemeReader;
import com.lanrobex.office.powerpoint.packaging.parts.readers.ViewPropertiesReader;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

import javax.xml.parsers.ParserConfigurationException;

import org.xml.sax.SAXException;

/**
 * Per-load state lives in instance fields, and load reassigns all of them. Every other public
 * method reads those fields and the open zip, so it only works while a load is running.
 */
public class PackageLoader {
	/**
	 * First argument to tempFileFactory.createTempFile for every binary entry this class extracts.
	 */
	public static final String tempDirectoryName = "TempDirectory";
	public static final String emptyPath = "";

	/**
	 * Public, unlike the other relationship types. Matched only against chart relationships, to
	 * find embedded packages that are extracted with extractPackageEntry.
	 */
	public static final String packageRelType = "http://schemas.openxmlformats.org/officeDocument/2006/relationships/package";
	/**
	 * Relationship type URIs from the Office Open XML relationship namespace. Each is compared to
	 * entry.type with String.equals, so a match must be exact. Types not listed here are ignored
	 * by the dispatch in load and loadSlides.
	 */
	private static final String commentAuthorsRelType = "http://schemas.openxmlformats.org/officeDocument/2006/relationships/commentAuthors";
	private static final String commentsRelType = "http://schemas.openxmlformats.org/officeDocument/2006/relationships/comments";
	private static final String tableStylesRelType = "http://schemas.openxmlformats.org/officeDocument/2006/relationships/tableStyles";
	private static final String themeRelType = "http://schemas.openxmlformats.org/officeDocument/2006/relationships/theme";
	private static final String handoutMasterRelType = "http://schemas.openxmlformats.org/officeDocument/2006/relationships/handoutMaster";
	private static final String slideMasterRelType = "http://schemas.openxmlformats.org/officeDocument/2006/relationships/slideMaster";
	private static final String slideLayoutRelType = "http://schemas.openxmlformats.org/officeDocument/2006/relationships/slideLayout";
	private static final String notesMasterRelType = "http://schemas.openxmlformats.org/officeDocument/2006/relationships/notesMaster";
	private static final String slideRelType = "http://schemas.openxmlformats.org/officeDocument/2006/relationships/slide";
	private static final String notesSlideRelType = "http://schemas.openxmlformats.org/officeDocument/2006/relationships/notesSlide";
	private static final String imageRelType = "http://schemas.openxmlformats.org/officeDocument/2006/relationships/image";
	private static final String hyperlinkRelType = "http://schemas.openxmlformats.org/officeDocument/2006/relationships/hyperlink";
	private static final String presPropsRelType = "http://schemas.openxmlformats.org/officeDocument/2006/relationships/presProps";
	private static final String viewPropsRelType = "http://schemas.openxmlformats.org/officeDocument/2006/relationships/viewProps";
	private static final String chartRelType = "http://schemas.openxmlformats.org/officeDocument/2006/relationships/chart";
	private static final String customXmlRelType = "http://schemas.openxmlformats.org/officeDocument/2006/relationships/customXml";

	/**
	 * Each reader is built in load around the same ZipFile, so its reads only work until load
	 * closes the zip.
	 */
	private PresentationReader presentationReader;
	private SlideMasterReader slideMasterReader;
	private ThemeReader themeReader;
	private NotesMasterReader notesMasterReader;
	private CommentAuthorsReader commentAuthorsReader;
	private TableStylesReader tableStylesReader;
	private HandoutMasterReader handoutMasterReader;
	private SlideReader slideReader;
	private NotesSlideReader notesSlideReader;
	private CommentsReader commentsReader;
	private ChartReader chartReader;
	private PresentationPropertiesReader presentationPropertiesReader;
	private ViewPropertiesReader viewPropertiesReader;
	private CustomXmlReader customXmlReader;
	/**
	 * EntityManager passed to load, which receives every part, relationships entry and extracted
	 * file. Its containsEntity and containsId checks stop the same item from being read or
	 * extracted twice.
	 */
	private EntityManager partStore;
	/**
	 * checkCancelled is called on it between reads and extractions, so a load can be stopped
	 * between steps.
	 */
	private PptxExtractor session;
	/**
	 * Opened at the start of load and closed in load's finally block. extractEntry and
	 * extractPackageEntry read entries from it directly.
	 */
	private ZipFile zipFile;
	/**
	 * Creates the temp files that hold extracted binary entries. Set by load.
	 */
	private TempFileManager tempFileFactory;
	private ContentTypesReader contentTypesReader;
	private PackageNameResolver packageNameResolver;
	private CorePropertiesReader corePropertiesReader;
	private AppPropertiesReader appPropertiesReader;
	private SlideLayoutReader slideLayoutReader;

	/**
	 * Stores the presentation part and then its relationships, each only if partStore lacks it.
	 * The returned value is the freshly read relationships, or null when that entry was already
	 * stored. load walks the returned list to find masters, slides and the other
	 * presentation-level parts.
	 */
	public PackageRelationships loadPresentation(final PackageRelationships packageRelations,
												 EntryPath presentationPath, String presentationPart) throws IOException, ParserConfigurationException, SAXException {
		session.checkCancelled();
		// The key is built before the check so that the same object can be filled and added when
		// the part is missing.
		DocumentCache cache_pr = new DocumentCache(presentationPath);
		if (!partStore.containsEntity(cache_pr)) {
			PresentationPart presentation = (PresentationPart) presentationReader.readPart(presentationPart);
			cache_pr.setRecordSource(presentation);
			cache_pr.setGroup(PartType.Presentation);
			partStore.add(cache_pr);
		}
		session.checkCancelled();
		// The relationships path is built from the part name and the fixed name
		// "_rels/presentation.xml.rels", not from presentationPath.
		EntryPath presentationRelationshipsPath = new EntryPath(presentationPart, "_rels/presentation.xml.rels");
		DocumentCache cache_pr_rels = new DocumentCache(presentationRelationshipsPath);
		// Stays null when the relationships entry is already in partStore, because the read below
		// is skipped.
		PackageRelationships presentationRelations = null;
		if (!partStore.containsEntity(cache_pr_rels)) {
			presentationRelations = (PackageRelationships) presentationReader.readRelationships(presentationPart);
			cache_pr_rels.setRecordSource(presentationRelations);
			cache_pr_rels.setGroup(PartType.Relationships);
			partStore.add(cache_pr_rels);
		}
		return presentationRelations;
	}

	/**
	 * Reads the presentation relationships again on each call. Nothing is stored in partStore.
	 */
	public PackageRelationships readPresentationRelations(String presentationPart) throws IOException, ParserConfigurationException, SAXException {
		return (PackageRelationships) presentationReader.readRelationships(presentationPart);
	}

	// Returns the target of the relationship with the given id, or null if there is none.
	public String findTargetById(DocumentCache relationshipsCache, String id) {
		// Linear scan in list order, so when ids repeat, the first matching entry wins. The
		// cache's record source must be a RelationshipList, otherwise the cast throws
		// ClassCastException. A null id throws NullPointerException at id.equals.
		for (RelationshipEntry entry : ((RelationshipList) relationshipsCache.getRecordSource()).relationships) {
			if (id.equals(entry.id)) {
				return entry.target;
			}
		}
		return null;
	}

	/**
	 * Loads each master in list order. An empty list does nothing.
	 */
	public void loadSlideMasters(List<EntryPath> slideMasters) throws IOException, ParserConfigurationException, SAXException {
		for (EntryPath slideMaster : slideMasters) {
			loadSlideMaster(slideMaster);
		}
	}

	/**
	 * For each slide, stores the slide part, then its relationships, then every supported part the
	 * slide links to. Slide layouts are normally stored already by loadSlideMasters, which load
	 * calls first, so that branch usually stops at its containsEntity check.
	 */
	public void loadSlides(List<EntryPath> slides) throws IOException, ParserConfigurationException, SAXException {
		if (!slides.isEmpty()) {
			for (EntryPath slide : slides) {
				// Holds the entity that the shared partStore.add at the end of the loop body
				// stores. Branches that add their own entities end with continue and never reach
				// that add.
				Entity entity;

				session.checkCancelled();
				DocumentCache entityCache = new DocumentCache(slide);
				if (!partStore.containsEntity(entityCache)) {
					// Dropping the first character of the base path gives the zip entry name the
					// readers expect. For example, "/ppt/slides/slide1.xml" becomes
					// "ppt/slides/slide1.xml".
					SlidePart slidePart = (SlidePart) slideReader.readPart(slide.getBasePath().substring(1));
					entityCache.setRecordSource(slidePart);
					entityCache.setGroup(PartType.Slide);
					partStore.add(entityCache);
				}
				session.checkCancelled();
				// The relationships are read on every pass, even when their cache entry already
				// exists. The linked parts are therefore always walked, and each one is
				// deduplicated by its own check.
				RecordSource record = (PackageRelationships) slideReader
						.readRelationships(slide.getBasePath().substring(1));
				EntryPath slideRelationshipPath = new EntryPath(slide.getBasePath(), "_rels/" + slide.getName() + ".rels");
				DocumentCache cache_rels = new DocumentCache(slideRelationshipPath);
				if (!partStore.containsEntity(cache_rels)) {
					cache_rels.setRecordSource(record);
					cache_rels.setGroup(PartType.Relationships);
					partStore.add(cache_rels);
				}
				// Load the parts the slide refers to
				RelationshipList relationshipList = (RelationshipList) record.getContent();
				for (RelationshipEntry slideRelationship : relationshipList.relationships) {
					// Images whose targetMode is "External" point outside the package, so there is
					// no zip entry to extract and they are skipped.
					if (imageRelType.equals(slideRelationship.type)) {  //image
						if ("External".equals(slideRelationship.targetMode)) continue;
						session.checkCancelled();
						// A target equal to the literal string "NULL" is skipped before any path
						// is built from it.
						if ("NULL".equals(slideRelationship.target)) continue;
						EntryPath imagePath = new EntryPath(slide.getBasePath(), slideRelationship.target);
						FileBlobEntity image = new FileBlobEntity(imagePath);
						entity = image;
						if (partStore.containsEntity(entity)) continue;
						// The extension keeps its dot: for "/ppt/media/image1.png", lastIndexOf
						// gives the index of the last dot and substring yields ".png". A path with
						// no dot gives -1, and substring(-1) throws
						// StringIndexOutOfBoundsException.
						int dotPosition = imagePath.getBasePath().lastIndexOf(".");
						String extension = imagePath.getBasePath().substring(dotPosition);
						// The temp file name is built from the entry's name and its extension, so
						// the copy keeps a usable file type.
						File tempImage = tempFileFactory.createTempFile(
								tempDirectoryName, imagePath.getName(), extension);
						// The bytes are copied before setFile. The FileBlobEntity is stored by the
						// shared add at the end of the loop body.
						extractEntry(tempImage, imagePath.getBasePath().substring(1));
						image.setFile(tempImage);
					} else if (slideLayoutRelType.equals(slideRelationship.type)) {
						session.checkCancelled();
						EntryPath slideLayoutPath = new EntryPath(slide.getBasePath(), slideRelationship.target);
						DocumentCache slideLayoutCache = new DocumentCache(slideLayoutPath);
						entity = slideLayoutCache;
						if (partStore.containsEntity(entity)) continue;
						slideLayoutCache.setRecordSource((SlideLayoutPart) slideLayoutReader.readPart(slideLayoutPath.getBasePath().substring(1)));
						slideLayoutCache.setGroup(PartType.SlideLayout);
					} else if (notesSlideRelType.equals(slideRelationship.type)) {
						session.checkCancelled();
						EntryPath notesSlidePath = new EntryPath(slide.getBasePath(), slideRelationship.target);
						DocumentCache notesSlideCache = new DocumentCache(notesSlidePath);
						// The notes slide is added inside this block, so the branch must end with
						// continue instead of falling through to the shared add.
						if (!partStore.containsEntity(notesSlideCache)) {
							NotesSlidePart notes = (NotesSlidePart) notesSlideReader
									.readPart(notesSlidePath.getBasePath().substring(1));
							notesSlideCache.setRecordSource(notes);
							notesSlideCache.setGroup(PartType.NotesSlide);
							partStore.add(notesSlideCache);
							session.checkCancelled();
							EntryPath notesSlideRelationshipsPath = new EntryPath(notesSlidePath.getBasePath(),
									"_rels/" + notesSlidePath.getName() + ".rels");
							DocumentCache notesSlideCache_rels = new DocumentCache(notesSlideRelationshipsPath);
							if (!partStore.containsEntity(notesSlideCache_rels)) {
								RecordSource notesSlideRels = (PackageRelationships) notesSlideReader
										.readRelationships(notesSlidePath.getBasePath().substring(1));
								notesSlideCache_rels.setRecordSource(notesSlideRels);
								notesSlideCache_rels.setGroup(PartType.Relationships);
								partStore.add(notesSlideCache_rels);
								// Reassigning relationshipList does not disturb the outer for-each
								// loop. That loop took its iterator from the slide's list when it
								// began, and it keeps walking the slide's relationships.
								relationshipList = (RelationshipList) notesSlideRels.getContent();
								for (RelationshipEntry notesSlideRelationship : relationshipList.relationships) {
									if (notesMasterRelType.equals(notesSlideRelationship.type)) {
										EntryPath notesMasterPath = new EntryPath(notesSlidePath.getBasePath(),
												notesSlideRelationship.target);
										// loadNotesMaster does its own containsEntity checks, so
										// calling it again for an already-stored master adds
										// nothing.
										loadNotesMaster(notesMasterPath);
									}
								}
							}
						}
						continue;
					} else if (hyperlinkRelType.equals(slideRelationship.type)) {
						session.checkCancelled();
						// The key is the relationship id resolved against the slide path, not the
						// target. Each hyperlink is therefore stored per slide and id, with the
						// target URL as its string.
						EntryPath hyperlinkPath = new EntryPath(slide.getBasePath(), slideRelationship.id);
						StringEntity hyperlink = new StringEntity(hyperlinkPath);
						if (partStore.containsEntity(hyperlink)) continue;
						hyperlink.setString(slideRelationship.target);
						entity = hyperlink;
					} else if (commentsRelType.equals(slideRelationship.type)) {
						session.checkCancelled();
						EntryPath commentsPath = new EntryPath(slide.getBasePath(), slideRelationship.target);
						DocumentCache commentsCache = new DocumentCache(commentsPath);
						entity = commentsCache;
						if (partStore.containsEntity(entity)) continue;
						CommentsPart comments = (CommentsPart) commentsReader
								.readPart(commentsPath.getBasePath().substring(1));
						commentsCache.setRecordSource(comments);
						commentsCache.setGroup(PartType.Comments);
					} else if (chartRelType.equals(slideRelationship.type)) {
						session.checkCancelled();
						EntryPath chartPath = new EntryPath(slide.getBasePath(), slideRelationship.target);
						DocumentCache chartCache = new DocumentCache(chartPath);
						entity = chartCache;
						if (partStore.containsEntity(entity)) continue;
						ChartPart chart = (ChartPart) chartReader
								.readPart(chartPath.getBasePath().substring(1));
						chartCache.setRecordSource(chart);
						chartCache.setGroup(PartType.Charts);
						partStore.add(chartCache);
						session.checkCancelled();
						EntryPath chartRelationshipPath = new EntryPath(chartPath.getBasePath(), "_rels/"
								+ chartPath.getName() + ".rels");
						DocumentCache cache_chart_rels = new DocumentCache(chartRelationshipPath);
						// When an entity with the relationships path is already present, the rest
						// of this branch is skipped, including package extraction. That work
						// therefore happens only once per chart.
						if (partStore.containsId(chartRelationshipPath)) continue;
						RecordSource chartRecord = (PackageRelationships) chartReader
								.readRelationships(chartPath.getBasePath().substring(1));
						cache_chart_rels.setRecordSource(chartRecord);
						cache_chart_rels.setGroup(PartType.Relationships);
						partStore.add(cache_chart_rels);
						// Reusing relationshipList here leaves the outer slide loop unaffected,
						// for the same reason as in the notes slide branch.
						relationshipList = (RelationshipList) chartRecord.getContent();
						for (RelationshipEntry chartRelationship : relationshipList.relationships) {
							if (packageRelType.equals(chartRelationship.type)) {
								EntryPath packagePath = new EntryPath(chartPath.getBasePath(),
										chartRelationship.target);
								// Same extension rule as for images. For example,
								// "/ppt/embeddings/Sheet1.xlsx" gives ".xlsx".
								int dotPosition = packagePath.getBasePath().lastIndexOf(".");
								String extension = packagePath.getBasePath().substring(dotPosition);
								File tempFile = tempFileFactory.createTempFile(
										tempDirectoryName, packagePath.getName(), extension);
								// Embedded packages are copied with extractPackageEntry and
								// wrapped in FileBytesEntity, unlike images, which use
								// FileBlobEntity.
								extractPackageEntry(tempFile, packagePath.getBasePath().substring(1));
								FileBytesEntity packageEntry = new FileBytesEntity(packagePath);
								packageEntry.setFile(tempFile);
								partStore.add(packageEntry);
							}
						}
						continue;
					} else if (customXmlRelType.equals(slideRelationship.type)) {
						session.checkCancelled();
						EntryPath customXmlPath = new EntryPath(slide.getBasePath(), slideRelationship.target);
						DocumentCache customXmlCache = new DocumentCache(customXmlPath);
						entity = customXmlCache;
						if (partStore.containsEntity(entity)) continue;
						customXmlCache.setRecordSource((CustomXmlPart) customXmlReader.readPart(customXmlPath.getBasePath().substring(1)));
						customXmlCache.setGroup(PartType.CustomXML);
					} else {
						continue;
					}
					// The single add for the image, layout, hyperlink, comments and custom XML
					// branches. Each of those has already returned early through continue when its
					// entity was stored.
					partStore.add(entity);
				}
			}
		}
	}

	/**
	 * The content types part always sits at the package root under a fixed name. The reader takes
	 * that name without a leading slash.
	 */
	public void loadContentTypes() throws IOException, ParserConfigurationException, SAXException {
		session.checkCancelled();
		final EntryPath contentTypePath = new EntryPath("/", "[Content_Types].xml");
		DocumentCache contentTypeCache= new DocumentCache(contentTypePath);
		if (!partStore.containsEntity(contentTypeCache)) {
			ContentTypesPart contentTypes = (ContentTypesPart) contentTypesReader.readPart("[Content_Types].xml");
			contentTypeCache.setRecordSource(contentTypes);
			contentTypeCache.setGroup(PartType.ContentTypes);
			partStore.add(contentTypeCache);
		}
	}

	/**
	 * Stores a master, then its relationships. Only when those relationships are new does it go on
	 * to the master's layouts (with their images), its theme (with the theme's images) and its own
	 * images. If the master's relationships entry is already stored, none of that linked work runs
	 * again.
	 */
	public void loadSlideMaster(EntryPath masterPath) throws IOException, ParserConfigurationException, SAXException {
		session.checkCancelled();
		DocumentCache cache_sm = new DocumentCache(masterPath);
		if (!partStore.containsEntity(cache_sm)) {
			SlideMasterPart master = (SlideMasterPart) slideMasterReader.readPart(masterPath.getBasePath().substring(1));
			cache_sm.setRecordSource(master);
			cache_sm.setGroup(PartType.SlideMaster);
			partStore.add(cache_sm);
		}
		session.checkCancelled();
		EntryPath masterRelationshipPath = new EntryPath(masterPath.getBasePath(),
				"_rels/"+ masterPath.getName() + ".rels");
		DocumentCache cache_sm_rels = new DocumentCache(masterRelationshipPath);
		if (!partStore.containsEntity(cache_sm_rels)) {
			RecordSource masterRelationships = (PackageRelationships) slideMasterReader.
					readRelationships(masterPath.getBasePath().substring(1));
			cache_sm_rels.setRecordSource(masterRelationships);
			cache_sm_rels.setGroup(PartType.Relationships);
			partStore.add(cache_sm_rels);
			// Targets are collected first, so the relationship walk finishes before any linked
			// part is read.
			List<EntryPath> layoutPaths = new ArrayList<EntryPath>();
			List<EntryPath> imagePaths = new ArrayList<EntryPath>();
			// Only one theme per master is kept. If several theme relationships appear, the last
			// one wins.
			EntryPath themePath = null;
			for (RelationshipEntry entry : ((RelationshipList) masterRelationships.getContent()).relationships) {
				// These are separate if statements, not else-if. Because the three type strings
				// differ, at most one of them can match a given entry.
				if (slideLayoutRelType.equals(entry.type)) {
					layoutPaths.add(new EntryPath(masterPath.getBasePath(), entry.target));
				}
				if (imageRelType.equals(entry.type)) {
					// The continue only skips the rest of this entry's checks. Since the entry is
					// an image, the theme check it skips could not have matched anyway.
					if ("External".equals(entry.targetMode)) continue;
					imagePaths.add(new EntryPath(masterPath.getBasePath(), entry.target));
				}
				if (themeRelType.equals(entry.type)) {
					themePath = new EntryPath(masterPath.getBasePath(),entry.target);
				}
			}
			// Each layout gets the same treatment: the part if missing, then its relationships if
			// missing, extracting every internal image those relationships name.
			if (!layoutPaths.isEmpty()) {
				for (EntryPath layoutPath : layoutPaths) {
					session.checkCancelled();
					DocumentCache cache_sl = new DocumentCache(layoutPath);
					if (!partStore.containsEntity(cache_sl)) {
						SlideLayoutPart layout = (SlideLayoutPart) slideLayoutReader.readPart(layoutPath.getBasePath().substring(1));
						cache_sl.setRecordSource(layout);
						cache_sl.setGroup(PartType.SlideLayout);
						partStore.add(cache_sl);
					}
					session.checkCancelled();
					EntryPath layoutRelationshipPath = new EntryPath(layoutPath.getBasePath(),
							"_rels/"+ layoutPath.getName() + ".rels");
					DocumentCache cache_sl_rels = new DocumentCache(layoutRelationshipPath);
					if (!partStore.containsEntity(cache_sl_rels)) {
						RecordSource layoutRelationships = (PackageRelationships) slideLayoutReader
								.readRelationships(layoutPath.getBasePath().substring(1));
						// Images are extracted before the layout's relationships entry is added,
						// so that entry appears in partStore only after its images.
						for (RelationshipEntry iEntry : ((RelationshipList) layoutRelationships.getContent()).relationships) {
							if (imageRelType.equals(iEntry.type)) {
								if ("External".equals(iEntry.targetMode)) continue;
								session.checkCancelled();
								EntryPath imagePath = new EntryPath(layoutPath.getBasePath(), iEntry.target);
								FileBlobEntity image = new FileBlobEntity(imagePath);
								if (partStore.containsEntity(image)) continue;
								int dotPosition = imagePath.getBasePath().lastIndexOf(".");
								String extension = imagePath.getBasePath().substring(dotPosition);
								File tempImageFile = tempFileFactory.createTempFile(tempDirectoryName, imagePath.getName(), extension);
								extractEntry(tempImageFile, imagePath.getBasePath().substring(1));
								image.setFile(tempImageFile);
								partStore.add(image);
							}
						}
						// The relationships entry is stored only after its images, so a layout
						// whose relationships are already stored will not have its images
						// extracted again.
						cache_sl_rels.setRecordSource(layoutRelationships);
						cache_sl_rels.setGroup(PartType.Relationships);
						partStore.add(cache_sl_rels);
					}
				}
			}
			// Loads the theme much like loadTheme does, but checks its relationships with
			// containsId on the path rather than with containsEntity.
			if (themePath != null) {
				session.checkCancelled();
				DocumentCache cache_theme = new DocumentCache(themePath);
				if (!partStore.containsEntity(cache_theme)) {
					ThemePart theme = (ThemePart) themeReader.readPart(themePath.getBasePath().substring(1));
					cache_theme.setRecordSource(theme);
					cache_theme.setGroup(PartType.Theme);
					partStore.add(cache_theme);
				}
				EntryPath themeRelationshipPath = new EntryPath(themePath.getBasePath(),
						"_rels/"+ themePath.getName() + ".rels");
				// Passing the path straight to containsId avoids building the cache object when
				// the relationships are already stored.
				if (!partStore.containsId(themeRelationshipPath)) {
					DocumentCache cache_theme_rels = new DocumentCache(themeRelationshipPath);
					RecordSource themeRelations = (PackageRelationships) themeReader.
							readRelationships(themePath.getBasePath().substring(1));
					cache_theme_rels.setRecordSource(themeRelations);
					cache_theme_rels.setGroup(PartType.Relationships);
					partStore.add(cache_theme_rels);
					// A null relationships result is still stored as the record source, but the
					// image walk is skipped.
					if (themeRelations != null) {
						for (RelationshipEntry entry : ((RelationshipList) themeRelations.getContent()).relationships) {
							session.checkCancelled();
							if (imageRelType.equals(entry.type)) {
								if ("External".equals(entry.targetMode)) continue;
								EntryPath imagePath = new EntryPath(themePath.getBasePath(), entry.target);
								FileBlobEntity image = new FileBlobEntity(imagePath);
								if (partStore.containsEntity(image)) continue;
								int dotPosition = imagePath.getBasePath().lastIndexOf(".");
								String extension = imagePath.getBasePath().substring(dotPosition);
								File imageFile = tempFileFactory.createTempFile(
										tempDirectoryName, imagePath.getName(), extension);
								extractEntry(imageFile, imagePath.getBasePath().substring(1));
								image.setFile(imageFile);
								partStore.add(image);
							}
						}
					}
				}
			}
			// The master's own images are extracted last, after its layouts and theme. Each one
			// already in partStore is skipped.
			if (!imagePaths.isEmpty()) {
				for (EntryPath imagePath : imagePaths) {
					session.checkCancelled();
					FileBlobEntity image = new FileBlobEntity(imagePath);
					if (partStore.containsEntity(image)) continue;
					int dotPosition = imagePath.getBasePath().lastIndexOf(".");
					String extension = imagePath.getBasePath().substring(dotPosition);
					File imageFile = tempFileFactory.createTempFile(tempDirectoryName, imagePath.getName(), extension);
					extractEntry(imageFile, imagePath.getBasePath().substring(1));
					image.setFile(imageFile);
					partStore.add(image);
				}
			}
		}

	}

	/**
	 * Entry point. It opens the zip, builds every reader on it, keeps the store, session and
	 * temp-file factory, then loads in this order: content types, root relationships, core
	 * properties, thumbnail, app properties, presentation, masters, handout master, comment
	 * authors, presentation properties, view properties, themes, table styles and slides. Any
	 * exception propagates after the zip is closed.
	 */
	public void load(File file, EntityManager entityManager, PptxExtractor session,
						TempFileManager tempFileFactory)  throws IOException, ParserConfigurationException, SAXException {
		// The zip is opened before the try block, so a failure to open it never reaches the
		// finally block that calls close.
		zipFile = new ZipFile(file);
		try {
		this.tempFileFactory = tempFileFactory;
		contentTypesReader = new ContentTypesReader(zipFile);

		packageNameResolver = new PackageNameResolver(zipFile);
		corePropertiesReader = new CorePropertiesReader(zipFile);
		appPropertiesReader = new AppPropertiesReader(zipFile);
		slideLayoutReader = new SlideLayoutReader(zipFile);
		presentationReader = new PresentationReader(zipFile);
		slideMasterReader = new SlideMasterReader(zipFile);
		themeReader = new ThemeReader(zipFile);
		notesMasterReader = new NotesMasterReader(zipFile);
		commentAuthorsReader = new CommentAuthorsReader(zipFile);
		tableStylesReader = new TableStylesReader(zipFile);
		handoutMasterReader = new HandoutMasterReader(zipFile);
		slideReader = new SlideReader(zipFile);
		notesSlideReader = new NotesSlideReader(zipFile);
		commentsReader = new CommentsReader(zipFile);
		chartReader = new ChartReader(zipFile);
		presentationPropertiesReader = new PresentationPropertiesReader(zipFile);
		viewPropertiesReader = new ViewPropertiesReader(zipFile);
		customXmlReader = new CustomXmlReader(zipFile);

		// partStore and session must be set before loadContentTypes, because every load method
		// calls session.checkCancelled and queries partStore.
		this.partStore = entityManager;
		this.session = session;
		loadContentTypes();

		// The root relationships name the core properties, thumbnail, app properties and
		// presentation parts used by the next calls. The result is null when that entry was
		// already stored.
		PackageRelationships rootRelations = cacheRootRelations();

		loadCoreProperties(rootRelations);
		loadThumbnail(rootRelations);
		loadApplicationProperties(rootRelations);

		// The presentation part name comes from the root relationships. It is anchored at "/" so
		// that its relative targets can be resolved against it.
		String presentationPart = packageNameResolver.getPresentationPartName(rootRelations);
		EntryPath presentationPath = new EntryPath("/", presentationPart);
		List<EntryPath> slideMasters = new ArrayList<EntryPath>();
		List<EntryPath> themes = new ArrayList<EntryPath>();
		List<EntryPath> slides = new ArrayList<EntryPath>();
		EntryPath handoutMasterPath = null;
		EntryPath commentAuthorsPath = null;
		EntryPath presProps = null;
		EntryPath viewProps = null;
		EntryPath tableStylesPath = null;
		final PackageRelationships presentationRelations = loadPresentation(rootRelations, presentationPath,
				presentationPart);
		// Sorts the presentation's relationships by type. Masters, themes and slides accumulate in
		// relationship order. For single-valued types, a later relationship overwrites an earlier
		// one. All other types are ignored.
		for (RelationshipEntry entry : ((RelationshipList) presentationRelations.getContent()).relationships) {
			if (commentAuthorsRelType.equals(entry.type)) {
				commentAuthorsPath = new EntryPath(presentationPath.getBasePath(), entry.target);
			} else if (tableStylesRelType.equals(entry.type)) {
				tableStylesPath = new EntryPath(presentationPath.getBasePath(), entry.target);
			} else if (themeRelType.equals(entry.type)) {
				themes.add(new EntryPath(presentationPath.getBasePath(), entry.target));
			} else if (handoutMasterRelType.equals(entry.type)) {
				handoutMasterPath = new EntryPath(presentationPath.getBasePath(), entry.target);
			} else if (slideMasterRelType.equals(entry.type)) {
				slideMasters.add(new EntryPath(presentationPath.getBasePath(), entry.target));
			} else if (slideRelType.equals(entry.type)) {
				slides.add(new EntryPath(presentationPath.getBasePath(), entry.target));
			} else if (presPropsRelType.equals(entry.type)) {
				presProps = new EntryPath(presentationPath.getBasePath(), entry.target);
			} else if (viewPropsRelType.equals(entry.type)) {
				viewProps = new EntryPath(presentationPath.getBasePath(), entry.target);
			}
		}

		// Masters come before slides, so the layouts stored with each master are found by the
		// slide layout branch in loadSlides. The handout master, comment authors, presentation
		// properties, view properties and table styles loaders each accept null and skip it when
		// nothing was found.
		loadSlideMasters(slideMasters);
		loadHandoutMaster(handoutMasterPath);
		loadCommentAuthors(commentAuthorsPath);
		loadPresentationProperties(presProps);
		loadViewProperties(viewProps);
		loadThemes(themes);
		loadTableStyles(tableStylesPath);
		loadSlides(slides);
		} finally {
			// The zip is closed whether loading succeeds or fails. From then on, every reader and
			// extractEntry fails.
			this.zipFile.close();
		}
	}

	/**
	 * Copies one zip entry into outputFile in 1024-byte chunks, writing only the bytes each read
	 * returned. For example, a 2500-byte entry is written as 1024, 1024 and 452 bytes.
	 * FileOutputStream replaces any earlier content of the file. Both streams are closed in
	 * finally blocks, the output first, even when the copy fails.
	 */
	public void extractEntry(File outputFile, String targetZipEntryPath) throws IOException {
		ZipEntry entry = zipFile.getEntry(targetZipEntryPath);
		InputStream inputStream = zipFile.getInputStream(entry);
		try {
			FileOutputStream os = new FileOutputStream(outputFile);
			try {
				byte[] buffer = new byte[1024];
				int bytesRead;
				while ((bytesRead = inputStream.read(buffer)) != -1) {
					os.write(buffer, 0, bytesRead);
				}
			} finally {
				os.close();
			}
		} finally {
			inputStream.close();
		}
	}
	/**
	 * Stores the package-level relationships found at "/_rels/.rels" if they are not stored yet.
	 * Returns what was read, or null when the entry already existed.
	 */
	public PackageRelationships cacheRootRelations() throws IOException, ParserConfigurationException, SAXException {
		session.checkCancelled();
		EntryPath rootRelationshipPath = new EntryPath("/_rels/", ".rels");
		DocumentCache cache = new DocumentCache(rootRelationshipPath);
		PackageRelationships relations = null;
		if (!partStore.containsEntity(cache)) {
			relations = (PackageRelationships) packageNameResolver.readRootRelationships();
			cache.setRecordSource(relations);
			cache.setGroup(PartType.Relationships);
			partStore.add(cache);
		}
		return relations;
	}

	/**
	 * Reads the root relationships again on each call, without touching partStore.
	 */
	public PackageRelationships readRootRelations() throws IOException,
			ParserConfigurationException, SAXException {
		return (PackageRelationships) packageNameResolver.readRootRelationships();
	}

	/**
	 * Accepts null and does nothing with it. Otherwise it stores the notes master, then its
	 * relationships, extracting each internal image named there before the relationships entry is
	 * added.
	 */
	public void loadNotesMaster(final EntryPath notesMasterPath) throws IOException, ParserConfigurationException,
		SAXException {
		if (notesMasterPath != null) {
			session.checkCancelled();
			DocumentCache cache = new DocumentCache(notesMasterPath);
			if (!partStore.containsEntity(cache)) {
				NotesMasterPart notesMasterPart = (NotesMasterPart) notesMasterReader.readPart(notesMasterPath.getBasePath().substring(1));
				cache.setRecordSource(notesMasterPart);
				cache.setGroup(PartType.NotesMaster);
				partStore.add(cache);
			}
			session.checkCancelled();
			EntryPath notesMasterRelationshipPath = new EntryPath(notesMasterPath.getBasePath(),
						"_rels/"+ notesMasterPath.getName() + ".rels");
			DocumentCache cache_rels = new DocumentCache(notesMasterRelationshipPath);
			if (!partStore.containsEntity(cache_rels)) {
				RecordSource notesMasterRelations = (PackageRelationships) notesMasterReader.
						readRelationships(notesMasterPath.getBasePath().substring(1));
				// Images are skipped one by one when external or already stored, so a shared image
				// is extracted only once.
				for (RelationshipEntry entry : ((RelationshipList) notesMasterRelations.getContent()).relationships) {
					if (imageRelType.equals(entry.type)) {
						if ("External".equals(entry.targetMode)) continue;
						session.checkCancelled();
						EntryPath imagePath = new EntryPath(notesMasterPath.getBasePath(), entry.target);
						FileBlobEntity image = new FileBlobEntity(imagePath);
						if (partStore.containsEntity(image)) continue;
						int index = imagePath.getBasePath().lastIndexOf(".");
						String extension = imagePath.getBasePath().substring(index);
						File tempFile = tempFileFactory.createTempFile(
								tempDirectoryName, imagePath.getName(), extension);
						extractEntry(tempFile, imagePath.getBasePath().substring(1));
						image.setFile(tempFile);
						partStore.add(image);
					}
				}
				// The relationships entry is added after the image loop, so a notes master whose
				// relationships are already stored does not extract its images again.
				cache_rels.setRecordSource(notesMasterRelations);
				cache_rels.setGroup(PartType.Relationships);
				partStore.add(cache_rels);
			}
		}
	}

	/**
	 * Resolves the core properties name from the root relationships, anchors it at "/" and stores
	 * the part if missing.
	 */
	public void loadCoreProperties(PackageRelationships packageRelations) throws IOException, ParserConfigurationException, SAXException {
		session.checkCancelled();
		String corePropertiesPart = packageNameResolver.getCorePropertiesPartName(packageRelations);
		EntryPath corePropertiesPath = new EntryPath("/", corePropertiesPart);
		DocumentCache cache = new DocumentCache(corePropertiesPath);
		if (!partStore.containsEntity(cache)) {
			CorePropertiesPart coreProperties = (CorePropertiesPart) corePropertiesReader.readPart(corePropertiesPart);
			cache.setRecordSource(coreProperties);
			cache.setGroup(PartType.CoreProperties);
			partStore.add(cache);
		}
	}

	/**
	 * Copies the package thumbnail to a temp file and stores it as a FileBlobEntity. Nothing is
	 * added when the resolver returns null or the thumbnail is already stored. Only IOException is
	 * declared because no XML is parsed here.
	 */
	public void loadThumbnail(PackageRelationships packageRelations) throws IOException {
		session.checkCancelled();
		String thumbnail = packageNameResolver.getThumbnailPartName(packageRelations);
		if (thumbnail != null) {
			EntryPath thumbnailPath = new EntryPath("/", thumbnail);
			FileBlobEntity thumbEntity = new FileBlobEntity(thumbnailPath);
			if (partStore.containsEntity(thumbEntity)) return;
			// Same extension rule as for images. For example, "/docProps/thumbnail.jpeg" gives
			// ".jpeg".
			int dotPosition = thumbnailPath.getBasePath().lastIndexOf(".");
			String extension = thumbnailPath.getBasePath().substring(dotPosition);
			File thumbnailFile = tempFileFactory.createTempFile(tempDirectoryName,
					thumbnailPath.getName(), extension);
			extractEntry(thumbnailFile, thumbnailPath.getBasePath().substring(1));
			thumbEntity.setFile(thumbnailFile);
			partStore.add(thumbEntity);
		}
	}

	/**
	 * Byte-for-byte copy used for packages embedded in charts. It uses the same 1024-byte chunked
	 * loop and stream closing as extractEntry.
	 */
	public void extractPackageEntry(File destination, String extractPath)
			throws IOException {
		ZipEntry entry = zipFile.getEntry(extractPath);
		InputStream inputStream = zipFile.getInputStream(entry);
		try {
			FileOutputStream os = new FileOutputStream(destination);
			try {
				byte[] buffer = new byte[1024];
				int b;
				while ((b = inputStream.read(buffer)) != -1) {
					os.write(buffer, 0, b);
				}
			} finally {
				os.close();
			}
		} finally {
			inputStream.close();
		}
	}

	/**
	 * Loads each theme that the presentation links directly, in list order.
	 */
	public void loadThemes(List<EntryPath> themePath) throws IOException, ParserConfigurationException, SAXException {
		for (EntryPath path : themePath) {
			loadTheme(path);
		}
	}

	/**
	 * Accepts null, which means the presentation has no handout master. Otherwise it stores the
	 * part, then its relationships, extracting internal images before the relationships entry is
	 * added.
	 */
	public void loadHandoutMaster(final EntryPath handoutMasterPath) throws IOException, ParserConfigurationException,
			SAXException {
		if (handoutMasterPath != null) {
			session.checkCancelled();
			DocumentCache cache = new DocumentCache(handoutMasterPath);
			if (!partStore.containsEntity(cache)) {
				HandoutMasterPart handout = (HandoutMasterPart) handoutMasterReader.readPart(handoutMasterPath.getBasePath().substring(1));
				cache.setRecordSource(handout);
				cache.setGroup(PartType.handoutMaster);
				partStore.add(cache);
			}
			session.checkCancelled();
			EntryPath handoutMasterRepltionshipPath = new EntryPath(handoutMasterPath.getBasePath(),
					"_rels/"+ handoutMasterPath.getName() + ".rels");
			DocumentCache cache_rels = new DocumentCache(handoutMasterRepltionshipPath);
			if (!partStore.containsEntity(cache_rels)) {
				RecordSource handoutMasterRelations = (PackageRelationships) handoutMasterReader.
						readRelationships(handoutMasterPath.getBasePath().substring(1));
				// External images and images already stored are skipped individually, and the loop
				// continues with the next entry.
				for (RelationshipEntry entry : ((RelationshipList) handoutMasterRelations.getContent()).relationships) {
					if (imageRelType.equals(entry.type)) {
						if ("External".equals(entry.targetMode)) continue;
						session.checkCancelled();
						EntryPath imagePath = new EntryPath(handoutMasterPath.getBasePath(), entry.target);
						FileBlobEntity image = new FileBlobEntity(imagePath);
						if (partStore.containsEntity(image)) continue;
						int index = imagePath.getBasePath().lastIndexOf(".");
						String extension = imagePath.getBasePath().substring(index);
						File tempFile = tempFileFactory.createTempFile(
								tempDirectoryName, imagePath.getName(), extension);
						extractEntry(tempFile, imagePath.getBasePath().substring(1));
						image.setFile(tempFile);
						partStore.add(image);
					}
				}
				cache_rels.setRecordSource(handoutMasterRelations);
				cache_rels.setGroup(PartType.Relationships);
				partStore.add(cache_rels);
			}
		}
	}

	/**
	 * App properties are optional: a null name from the resolver means nothing is stored.
	 */
	public void loadApplicationProperties(PackageRelationships packageRelations) throws IOException, ParserConfigurationException, SAXException {
		session.checkCancelled();
		String appPropertiesPart = packageNameResolver.getAppPropertiesPartName(packageRelations);
		if (appPropertiesPart != null){
			EntryPath appPropertiesPath = new EntryPath("/", appPropertiesPart);
			DocumentCache cache = new DocumentCache(appPropertiesPath);
			if (!partStore.containsEntity(cache)){
				AppPropertiesPart appPropertiesPart2 = (AppPropertiesPart) appPropertiesReader.readPart(appPropertiesPart);
				cache.setRecordSource(appPropertiesPart2);
				cache.setGroup(PartType.ApplicationProperties);
				partStore.add(cache);
			}
		}
	}

	/**
	 * Comment authors are optional. A null path, meaning the presentation has no such
	 * relationship, stores nothing.
	 */
	public void loadCommentAuthors(EntryPath commentAuthorsPath) throws IOException, ParserConfigurationException, SAXException {
		if (commentAuthorsPath != null) {
			session.checkCancelled();
			DocumentCache cache = new DocumentCache(commentAuthorsPath);
			if (!partStore.containsEntity(cache)) {
				CommentAuthorsPart commentAuthorsPart = (CommentAuthorsPart) commentAuthorsReader.readPart(commentAuthorsPath.getBasePath().substring(1));
				cache.setRecordSource(commentAuthorsPart);
				cache.setGroup(PartType.CommentAuthors);
				partStore.add(cache);
			}
		}
	}

	/**
	 * Optional presentation properties, read only when the presentation links them and partStore
	 * lacks them.
	 */
	public void loadPresentationProperties(EntryPath presPropsPath) throws IOException, ParserConfigurationException, SAXException {
		if (presPropsPath != null) {
			session.checkCancelled();
			DocumentCache cache = new DocumentCache(presPropsPath);
			if(!partStore.containsEntity(cache)) {
				PresentationPropertiesPart presProps = (PresentationPropertiesPart) presentationPropertiesReader.readPart(presPropsPath.getBasePath().substring(1));
				cache.setRecordSource(presProps);
				cache.setGroup(PartType.PresentationProperties);
				partStore.add(cache);
			}
		}
	}

	/**
	 * Optional view properties, handled the same way as presentation properties.
	 */
	public void loadViewProperties(EntryPath viewPropsPath) throws IOException, ParserConfigurationException, SAXException {
		if (viewPropsPath != null) {
			session.checkCancelled();
			DocumentCache cache = new DocumentCache(viewPropsPath);
			if(!partStore.containsEntity(cache)) {
				ViewPropertiesPart viewProps = (ViewPropertiesPart) viewPropertiesReader.readPart(viewPropsPath.getBasePath().substring(1));
				cache.setRecordSource(viewProps);
				cache.setGroup(PartType.ViewProperties);
				partStore.add(cache);
			}
		}
	}

	/**
	 * Stores a theme, then its relationships. Unlike the master and layout paths, the
	 * relationships entry here is added before its images are extracted.
	 */
	public void loadTheme(EntryPath themePath) throws IOException, ParserConfigurationException, SAXException {
		session.checkCancelled();
		DocumentCache cache_theme = new DocumentCache(themePath);
		if (!partStore.containsEntity(cache_theme)) {
			ThemePart theme = (ThemePart) themeReader.readPart(themePath.getBasePath().substring(1));
			cache_theme.setRecordSource(theme);
			cache_theme.setGroup(PartType.Theme);
			partStore.add(cache_theme);
		}
		session.checkCancelled();
		EntryPath themeRelationshipPath = new EntryPath(
				themePath.getBasePath(), "_rels/" +
				themePath.getName() + ".rels");
		DocumentCache cache_theme_rels = new DocumentCache(themeRelationshipPath);
		// The image walk runs only when the relationships entry is new, so a theme already loaded
		// through its master is not walked twice.
		if (!partStore.containsEntity(cache_theme_rels)) {
			RecordSource themeRelations = (PackageRelationships) themeReader.readRelationships(themePath.getBasePath().substring(1));
			cache_theme_rels.setRecordSource(themeRelations);
			cache_theme_rels.setGroup(PartType.Relationships);
			partStore.add(cache_theme_rels);
			// A null relationships result is still stored, but there is nothing to walk.
			if (themeRelations != null) {
				for (RelationshipEntry themeRelationship : ((RelationshipList) themeRelations.getContent()).relationships) {
					// Cancellation is checked for every relationship, including those that are not
					// images.
					session.checkCancelled();
					if (imageRelType.equals(themeRelationship.type)) {
						if ("External".equals(themeRelationship.targetMode)) continue;
						EntryPath imagePath = new EntryPath(themePath.getBasePath(), themeRelationship.target);
						FileBlobEntity image = new FileBlobEntity(imagePath);
						if (partStore.containsEntity(image)) continue;
						int index = imagePath.getBasePath().lastIndexOf(".");
						String extension = imagePath.getBasePath().substring(index);
						File tempFile = tempFileFactory.createTempFile(
								tempDirectoryName, imagePath.getName(), extension);
						extractEntry(tempFile, imagePath.getBasePath().substring(1));
						image.setFile(tempFile);
						partStore.add(image);
					}
				}
			}
		}
	}

	/**
	 * Table styles are optional. checkCancelled runs even when the path is null, and a null path
	 * stores nothing.
	 */
	public void loadTableStyles(EntryPath tableStylePath) throws IOException, ParserConfigurationException, SAXException {
		session.checkCancelled();
		if (tableStylePath != null) {
			DocumentCache cache = new DocumentCache(tableStylePath);
			if (!partStore.containsEntity(cache)) {
				TableStylesPart part = (TableStylesPart) tableStylesReader.readPart(tableStylePath.getBasePath().substring(1));
				cache.setRecordSource(part);
				cache.setGroup(PartType.TableStyles);
				partStore.add(cache);
			}
		}
	}
}
