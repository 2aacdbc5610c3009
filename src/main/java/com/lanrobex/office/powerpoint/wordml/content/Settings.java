/*
 * Builds the settings tree of a WordprocessingML document while it is parsed. createChildByName
 * takes the name of a child element, makes a handler of the type that element needs, records it in
 * a field or appends it to a list, and returns it for the parser to fill. This object holds only
 * those handlers, so the values of a setting are read from its handler once parsing is done.
 * Nothing here checks whether settings agree with each other.
 */
package com.lanrobex.office.powerpoint.wordml.content;

import com.lanrobex.office.powerpoint.ooxml.schema.XmlElementHandler;
import com.lanrobex.office.powerpoint.math.MathProperties;
import com.lanrobex.office.powerpoint.ooxml.parser.schema.SchemaLibrary;

import java.util.ArrayList;
import java.util.List;

import org.xml.sax.Attributes;

/**
 * Handler for the document settings element (CT_Settings). Each recognized child element gets a
 * new handler, which is stored in the matching field and returned so the parser can fill it.
 * Fields for settings absent from the input stay null, so readers must null-check every
 * single-valued setting before using it.
 */
public class Settings extends XmlElementHandler {
	/**
	 * These three lists are the only repeatable settings. They start empty rather than null, so a
	 * missing element leaves an empty list, and each occurrence is appended in document order.
	 */
	public List<WritingStyle> activeWritingStyles = new ArrayList<WritingStyle>();
	/**
	 * Entries are StringValue handlers rather than strings, so each schema's text is read through
	 * its own handler.
	 */
	public List<StringValue> attachedSchemas = new ArrayList<StringValue>();
	/**
	 * Two smartTagType elements describing the same type give two entries, because nothing here
	 * removes duplicates.
	 */
	public List<SmartTagType> smartTagTypes = new ArrayList<SmartTagType>();
	/**
	 * Single-valued settings. If an element appears twice, the second handler replaces the first,
	 * so the last occurrence in the input wins.
	 */
	public OnOffValue alignBordersAndEdges;
	/**
	 * A null OnOffValue field means the element never appeared; when it did appear, its on or off
	 * state is read from the handler, not from the field being set.
	 */
	public OnOffValue alwaysMergeEmptyNamespace;
	public OnOffValue alwaysShowPlaceholderText;
	public AttachedTemplate attachedTemplate;
	public OnOffValue autoFormatOverride;
	public OnOffValue autoHyphenation;
	public OnOffValue bookFoldPrinting;
	/**
	 * bookFoldPrintingSheets is a DecimalNumber of its own, so it stays null unless its element
	 * appears, whatever bookFoldPrinting and bookFoldRevPrinting hold.
	 */
	public DecimalNumber bookFoldPrintingSheets;
	public OnOffValue bookFoldRevPrinting;
	public OnOffValue bordersDoNotSurroundFooter;
	public OnOffValue bordersDoNotSurroundHeader;
	public Captions captions;
	public CharacterSpacingControl characterSpacingControl;
	public StringValue clickAndTypeStyle;
	public ClrSchemeMapping clrSchemeMapping;
	/**
	 * The Compatibility handler takes over all children of the compat element, so none of them is
	 * seen by this class.
	 */
	public Compatibility compat;
	/**
	 * consecutiveHyphenLimit, summaryLength and the grid counts are DecimalNumber handlers, each
	 * set only by its own element.
	 */
	public DecimalNumber consecutiveHyphenLimit;
	public StringValue decimalSymbol;
	public StringValue defaultTableStyle;
	/**
	 * A twip is 1/20 of a point, so a default tab stop of 720 means 36 pt.
	 */
	public SignedTwipsMeasure defaultTabStop;
	public OnOffValue displayBackgroundShape;
	/**
	 * The two grid counts and the grid spacings and origins below are separate elements, so any
	 * subset may be present and each one stays null on its own.
	 */
	public DecimalNumber displayHorizontalDrawingGridEvery;
	public DecimalNumber displayVerticalDrawingGridEvery;
	public DocumentVariables docVars;
	public DocumentProtection documentProtection;
	public DocumentType documentType;
	public OnOffValue doNotAutoCompressPictures;
	public OnOffValue doNotDemarcateInvalidXml;
	public OnOffValue doNotDisplayPageBoundaries;
	public OnOffValue doNotEmbedSmartTags;
	public OnOffValue doNotHyphenateCaps;
	public OnOffValue doNotIncludeSubdocsInStats;
	public OnOffValue doNotShadeFormData;
	public OnOffValue doNotTrackFormatting;
	public OnOffValue doNotTrackMoves;
	public OnOffValue doNotUseMarginsForDrawingGridOrigin;
	public OnOffValue doNotValidateAgainstSchema;
	/**
	 * Grid origins and spacings are in twips like defaultTabStop, so a spacing of 180 means 9 pt.
	 */
	public SignedTwipsMeasure drawingGridHorizontalOrigin;
	public SignedTwipsMeasure drawingGridHorizontalSpacing;
	public SignedTwipsMeasure drawingGridVerticalOrigin;
	public SignedTwipsMeasure drawingGridVerticalSpacing;
	public OnOffValue embedSystemFonts;
	public OnOffValue embedTrueTypeFonts;
	/**
	 * endnotePr and footnotePr share FootnoteProperties, but each branch creates its own instance,
	 * so filling one never touches the other.
	 */
	public FootnoteProperties endnotePr;
	public OnOffValue evenAndOddHeaders;
	public FootnoteProperties footnotePr;
	public ForceUpgrade forceUpgrade;
	public OnOffValue formsDesign;
	public OnOffValue gutterAtTop;
	/**
	 * hdrShapeDefaults and shapeDefaults share the ShapeDefaults type but come from different
	 * elements. Keep them apart when adding logic to either.
	 */
	public ShapeDefaults hdrShapeDefaults;
	public OnOffValue hideGrammaticalErrors;
	public OnOffValue hideSpellingErrors;
	/**
	 * hyphenationZone is also in twips, so 360 means 18 pt.
	 */
	public SignedTwipsMeasure hyphenationZone;
	public OnOffValue ignoreMixedContent;
	public OnOffValue linkStyles;
	public StringValue listSeparator;
	public MailMerge mailMerge;
	/**
	 * mathPr comes from the math package, and its MathProperties handler parses all math settings
	 * below that element.
	 */
	public MathProperties mathPr;
	public OnOffValue mirrorMargins;
	/**
	 * noLineBreaksAfter and noLineBreaksBefore share LineBreakRules, so only the field tells them
	 * apart.
	 */
	public LineBreakRules noLineBreaksAfter;
	public LineBreakRules noLineBreaksBefore;
	public OnOffValue noPunctuationKerning;
	public OnOffValue printFormsData;
	public OnOffValue printFractionalCharacterWidth;
	public OnOffValue printPostScriptOverText;
	public OnOffValue printTwoOnOne;
	public ProofState proofState;
	/**
	 * Its handler parses w and h with Long.parseLong, so a value outside the long range makes that
	 * handler throw NumberFormatException.
	 */
	public ReadModeInkLockDown readModeInkLockDown;
	public OnOffValue removeDateAndTime;
	public OnOffValue removePersonalInformation;
	/**
	 * Its handler keeps each view attribute as text and leaves it null when absent.
	 */
	public RevisionView revisionView;
	/**
	 * The Rsids handler holds rsidRoot and a list with one ShortHexNumber per rsid child.
	 */
	public Rsids rsids;
	public OnOffValue saveFormsData;
	public OnOffValue saveInvalidXml;
	public OnOffValue savePreviewPicture;
	public OnOffValue saveSubsetFonts;
	public XsltSaveSettings saveThroughXslt;
	public OnOffValue saveXmlDataOnly;
	/**
	 * SchemaLibrary comes from the parser schema package and reads the schemaLibrary element's
	 * content.
	 */
	public SchemaLibrary schemaLibrary;
	public ShapeDefaults shapeDefaults;
	public OnOffValue showEnvelope;
	public OnOffValue showXMLTags;
	public OnOffValue strictFirstAndLastChars;
	public OnOffValue styleLockQFSet;
	public OnOffValue styleLockTheme;
	/**
	 * Both style pane settings keep the raw attribute text as bytes, not a number. See
	 * ShortHexNumber.
	 */
	public ShortHexNumber stylePaneFormatFilter;
	public ShortHexNumber stylePaneSortMethod;
	/**
	 * summaryLength is a plain decimal count, not a measure, so no unit conversion applies to it.
	 */
	public DecimalNumber summaryLength;
	/**
	 * ThemeFontLang is the same type RunProperties uses for lang.
	 */
	public ThemeFontLang themeFontLang;
	public OnOffValue trackRevisions;
	public OnOffValue uiCompat97To2003;
	public OnOffValue updateFields;
	public OnOffValue useXSLTWhenSaving;
	/**
	 * The element is named view and the field too, but the handler type is DocumentView.
	 */
	public DocumentView view;
	public WriteProtection writeProtection;
	/**
	 * zoom is the last single-valued field, and it also stays null when its element is absent.
	 */
	public Zoom zoom;
	

	/**
	 * Matching is exact and case-sensitive against unprefixed element names. Every name is
	 * distinct, so branch order has no effect. A new setting needs both a field and a branch here,
	 * otherwise its element reaches the final throw.
	 */
	@Override
	public XmlElementHandler createChildByName(String name) {
		if ("writeProtection".equals(name)) {
			// The field is assigned before the handler is returned, so the same object that the
			// parser fills later is reachable from writeProtection.
			writeProtection = new WriteProtection();
			return writeProtection;
		} else if ("view".equals(name)) {
			view = new DocumentView();
			// A second view element replaces this handler with a fresh DocumentView, and the
			// earlier one is no longer reachable from here.
			return view;
		} else if ("zoom".equals(name)) {
			zoom = new Zoom();
			return zoom;
		} else if ("removePersonalInformation".equals(name)) {
			removePersonalInformation = new OnOffValue();
			return removePersonalInformation;
		} else if ("removeDateAndTime".equals(name)) {
			removeDateAndTime = new OnOffValue();
			return removeDateAndTime;
		} else if ("doNotDisplayPageBoundaries".equals(name)) {
			doNotDisplayPageBoundaries = new OnOffValue();
			return doNotDisplayPageBoundaries;
		} else if ("displayBackgroundShape".equals(name)) {
			displayBackgroundShape = new OnOffValue();
			return displayBackgroundShape;
		} else if ("printPostScriptOverText".equals(name)) {
			printPostScriptOverText = new OnOffValue();
			return printPostScriptOverText;
		} else if ("printFractionalCharacterWidth".equals(name)) {
			printFractionalCharacterWidth = new OnOffValue();
			return printFractionalCharacterWidth;
		} else if ("printFormsData".equals(name)) {
			printFormsData = new OnOffValue();
			return printFormsData;
		} else if ("embedTrueTypeFonts".equals(name)) { 
			embedTrueTypeFonts = new OnOffValue();
			return embedTrueTypeFonts;
		} else if ("embedSystemFonts".equals(name)) {
			embedSystemFonts = new OnOffValue();
			return embedSystemFonts;
		} else if ("saveSubsetFonts".equals(name)) {
			saveSubsetFonts = new OnOffValue();
			return saveSubsetFonts;
		} else if ("saveFormsData".equals(name)) {
			saveFormsData = new OnOffValue();
			return saveFormsData;
		} else if ("mirrorMargins".equals(name)) {
			mirrorMargins = new OnOffValue();
			return mirrorMargins;
		} else if ("alignBordersAndEdges".equals(name)) {
			alignBordersAndEdges = new OnOffValue();
			return alignBordersAndEdges;
		} else if ("bordersDoNotSurroundHeader".equals(name)) {
			bordersDoNotSurroundHeader = new OnOffValue();
			return bordersDoNotSurroundHeader;
		} else if ("bordersDoNotSurroundFooter".equals(name)) {
			bordersDoNotSurroundFooter = new OnOffValue();
			return bordersDoNotSurroundFooter;
		} else if ("gutterAtTop".equals(name)) {
			gutterAtTop = new OnOffValue();
			return gutterAtTop;
		} else if ("hideSpellingErrors".equals(name)) {
			hideSpellingErrors = new OnOffValue();
			return hideSpellingErrors;
		} else if ("hideGrammaticalErrors".equals(name)) {
			hideGrammaticalErrors = new OnOffValue();
			return hideGrammaticalErrors;
		} else if ("activeWritingStyle".equals(name)) {
			// Repeatable element: each occurrence appends a new handler instead of overwriting a
			// field, so every activeWritingStyle is kept.
			WritingStyle writingStyle = new WritingStyle();
			activeWritingStyles.add(writingStyle);
			return writingStyle;
		} else if ("proofState".equals(name)) {
			proofState = new ProofState();
			return proofState;
		} else if ("formsDesign".equals(name)) {
			formsDesign = new OnOffValue();
			return formsDesign;
		} else if ("attachedTemplate".equals(name)) {
			attachedTemplate = new AttachedTemplate();
			return attachedTemplate;
		} else if ("linkStyles".equals(name)) {
			linkStyles = new OnOffValue();
			return linkStyles;
		} else if ("stylePaneFormatFilter".equals(name)) {
			// stylePaneFormatFilter and stylePaneSortMethod use ShortHexNumber, the same type
			// Rsids uses for each rsid.
			stylePaneFormatFilter = new ShortHexNumber();
			return stylePaneFormatFilter;
		} else if ("stylePaneSortMethod".equals(name)) {
			stylePaneSortMethod = new ShortHexNumber();
			return stylePaneSortMethod;
		} else if ("documentType".equals(name)) {
			documentType = new DocumentType();
			return documentType;
		} else if ("mailMerge".equals(name)) {
			mailMerge = new MailMerge();
			return mailMerge;
		} else if ("revisionView".equals(name)) {
			revisionView = new RevisionView();
			return revisionView;
		} else if ("trackRevisions".equals(name)) {
			trackRevisions = new OnOffValue();
			return trackRevisions;
		} else if ("doNotTrackMoves".equals(name)) {
			doNotTrackMoves = new OnOffValue();
			return doNotTrackMoves;
		} else if ("doNotTrackFormatting".equals(name)) {
			doNotTrackFormatting = new OnOffValue();
			return doNotTrackFormatting;
		} else if ("documentProtection".equals(name)) {
			documentProtection = new DocumentProtection();
			return documentProtection;
		} else if ("autoFormatOverride".equals(name)) {
			autoFormatOverride = new OnOffValue();
			return autoFormatOverride;
		} else if ("styleLockTheme".equals(name)) {
			styleLockTheme = new OnOffValue();
			return styleLockTheme;
		} else if ("styleLockQFSet".equals(name)) {
			styleLockQFSet = new OnOffValue();
			return styleLockQFSet;
		} else if ("defaultTabStop".equals(name)) {
			// This branch only creates the measure handler, and the twip value is read into it
			// afterwards, not here.
			defaultTabStop = new SignedTwipsMeasure();
			return defaultTabStop;
		} else if ("autoHyphenation".equals(name)) {
			autoHyphenation = new OnOffValue();
			return autoHyphenation;
		} else if ("consecutiveHyphenLimit".equals(name)) {
			consecutiveHyphenLimit = new DecimalNumber();
			return consecutiveHyphenLimit;
		} else if ("hyphenationZone".equals(name)) {
			hyphenationZone = new SignedTwipsMeasure();
			return hyphenationZone;
		} else if ("doNotHyphenateCaps".equals(name)) {
			doNotHyphenateCaps = new OnOffValue();
			return doNotHyphenateCaps;
		} else if ("showEnvelope".equals(name)) {
			showEnvelope = new OnOffValue();
			return showEnvelope;
		} else if ("summaryLength".equals(name)) {
			summaryLength = new DecimalNumber();
			return summaryLength;
		} else if ("clickAndTypeStyle".equals(name)) {
			clickAndTypeStyle = new StringValue();
			return clickAndTypeStyle;
		} else if ("defaultTableStyle".equals(name)) {
			defaultTableStyle = new StringValue();
			return defaultTableStyle;
		} else if ("evenAndOddHeaders".equals(name)) {
			evenAndOddHeaders = new OnOffValue();
			return evenAndOddHeaders;
		} else if ("bookFoldRevPrinting".equals(name)) {
			bookFoldRevPrinting = new OnOffValue();
			return bookFoldRevPrinting;
		} else if ("bookFoldPrinting".equals(name)) {
			// bookFoldPrinting and bookFoldRevPrinting are separate OnOffValue handlers, so both
			// can be present at once.
			bookFoldPrinting = new OnOffValue();
			return bookFoldPrinting;
		} else if ("bookFoldPrintingSheets".equals(name)) {
			bookFoldPrintingSheets = new DecimalNumber();
			return bookFoldPrintingSheets;
		} else if ("drawingGridHorizontalSpacing".equals(name)) {
			// Spacing and origin branches each create a SignedTwipsMeasure, so four separate
			// handlers can describe one grid.
			drawingGridHorizontalSpacing = new SignedTwipsMeasure();
			return drawingGridHorizontalSpacing;
		} else if ("drawingGridVerticalSpacing".equals(name)) {
			drawingGridVerticalSpacing = new SignedTwipsMeasure();
			return drawingGridVerticalSpacing;
		} else if ("displayHorizontalDrawingGridEvery".equals(name)) {
			displayHorizontalDrawingGridEvery = new DecimalNumber();
			return displayHorizontalDrawingGridEvery;
		} else if ("displayVerticalDrawingGridEvery".equals(name)) {
			displayVerticalDrawingGridEvery = new DecimalNumber();
			return displayVerticalDrawingGridEvery;
		} else if ("doNotUseMarginsForDrawingGridOrigin".equals(name)) {
			doNotUseMarginsForDrawingGridOrigin = new OnOffValue();
			return doNotUseMarginsForDrawingGridOrigin;
		} else if ("drawingGridHorizontalOrigin".equals(name)) {
			drawingGridHorizontalOrigin = new SignedTwipsMeasure();
			return drawingGridHorizontalOrigin;
		} else if ("drawingGridVerticalOrigin".equals(name)) {
			drawingGridVerticalOrigin = new SignedTwipsMeasure();
			return drawingGridVerticalOrigin;
		} else if ("doNotShadeFormData".equals(name)) {
			doNotShadeFormData = new OnOffValue();
			return doNotShadeFormData;
		} else if ("noPunctuationKerning".equals(name)) {
			noPunctuationKerning = new OnOffValue();
			return noPunctuationKerning;
		} else if ("characterSpacingControl".equals(name)) {
			characterSpacingControl = new CharacterSpacingControl();
			return characterSpacingControl;
		} else if ("printTwoOnOne".equals(name)) {
			printTwoOnOne = new OnOffValue();
			return printTwoOnOne;
		} else if ("strictFirstAndLastChars".equals(name)) {
			strictFirstAndLastChars = new OnOffValue();
			return strictFirstAndLastChars;
		} else if ("noLineBreaksAfter".equals(name)) {
			// The two line-break branches differ only in After and Before, and swapping their
			// fields would swap the rules without any error.
			noLineBreaksAfter = new LineBreakRules();
			return noLineBreaksAfter;
		} else if ("noLineBreaksBefore".equals(name)) {
			noLineBreaksBefore = new LineBreakRules();
			return noLineBreaksBefore;
		} else if ("savePreviewPicture".equals(name)) {
			savePreviewPicture = new OnOffValue();
			return savePreviewPicture;
		} else if ("doNotValidateAgainstSchema".equals(name)) {
			doNotValidateAgainstSchema = new OnOffValue();
			return doNotValidateAgainstSchema;
		} else if ("saveInvalidXml".equals(name)) {
			saveInvalidXml = new OnOffValue();
			return saveInvalidXml;
		} else if ("ignoreMixedContent".equals(name)) {
			ignoreMixedContent = new OnOffValue();
			return ignoreMixedContent;
		} else if ("alwaysShowPlaceholderText".equals(name)) {
			alwaysShowPlaceholderText = new OnOffValue();
			return alwaysShowPlaceholderText;
		} else if ("doNotDemarcateInvalidXml".equals(name)) {
			doNotDemarcateInvalidXml = new OnOffValue();
			return doNotDemarcateInvalidXml;
		} else if ("saveXmlDataOnly".equals(name)) {
			saveXmlDataOnly = new OnOffValue();
			return saveXmlDataOnly;
		} else if ("useXSLTWhenSaving".equals(name)) {
			useXSLTWhenSaving = new OnOffValue();
			return useXSLTWhenSaving;
		} else if ("saveThroughXslt".equals(name)) {
			saveThroughXslt = new XsltSaveSettings();
			return saveThroughXslt;
		} else if ("showXMLTags".equals(name)) {
			showXMLTags = new OnOffValue();
			return showXMLTags;
		} else if ("alwaysMergeEmptyNamespace".equals(name)) {
			alwaysMergeEmptyNamespace = new OnOffValue();
			return alwaysMergeEmptyNamespace;
		} else if ("updateFields".equals(name)) {
			updateFields = new OnOffValue();
			return updateFields;
		} else if ("hdrShapeDefaults".equals(name)) {
			// This branch fills hdrShapeDefaults, and the shapeDefaults branch further down fills
			// the other field.
			hdrShapeDefaults = new ShapeDefaults();
			return hdrShapeDefaults;
		} else if ("footnotePr".equals(name)) {
			// footnotePr and endnotePr are created by the same constructor but stored in different
			// fields.
			footnotePr = new FootnoteProperties();
			return footnotePr;
		} else if ("endnotePr".equals(name)) {
			endnotePr = new FootnoteProperties();
			return endnotePr;
		} else if ("compat".equals(name)) {
			compat = new Compatibility();
			return compat;
		} else if ("docVars".equals(name)) {
			docVars = new DocumentVariables();
			return docVars;
		} else if ("rsids".equals(name)) {
			rsids = new Rsids();
			return rsids;
		} else if ("mathPr".equals(name)) {
			// The returned MathProperties gets the math element's children, so its structure
			// depends on that handler alone.
			mathPr = new MathProperties();
			return mathPr;
		} else if ("uiCompat97To2003".equals(name)) {
			uiCompat97To2003 = new OnOffValue();
			return uiCompat97To2003;
		} else if ("attachedSchema".equals(name)) {
			// Each attachedSchema occurrence is collected into attachedSchemas. The element name
			// is singular and the list name is plural.
			StringValue attachedSchema = new StringValue();
			attachedSchemas.add(attachedSchema);
			return attachedSchema;
		} else if ("themeFontLang".equals(name)) {
			themeFontLang = new ThemeFontLang();
			return themeFontLang;
		} else if ("clrSchemeMapping".equals(name)) {
			clrSchemeMapping = new ClrSchemeMapping();
			return clrSchemeMapping;
		} else if ("doNotIncludeSubdocsInStats".equals(name)) {
			doNotIncludeSubdocsInStats = new OnOffValue();
			return doNotIncludeSubdocsInStats;
		} else if ("doNotAutoCompressPictures".equals(name)) {
			doNotAutoCompressPictures = new OnOffValue();
			return doNotAutoCompressPictures;
		} else if ("forceUpgrade".equals(name)) {
			forceUpgrade = new ForceUpgrade();
			return forceUpgrade;
		} else if ("captions".equals(name)) {
			captions = new Captions();
			return captions;
		} else if ("readModeInkLockDown".equals(name)) {
			// ReadModeInkLockDown throws on any child, so its element is read for attributes only.
			readModeInkLockDown = new ReadModeInkLockDown();
			return readModeInkLockDown;
		} else if ("smartTagType".equals(name)) {
			// Each smartTagType occurrence is appended, in the same way as attachedSchema.
			SmartTagType smartTagType = new SmartTagType();
			smartTagTypes.add(smartTagType);
			return smartTagType;
		} else if ("schemaLibrary".equals(name)) {
			// The handler comes from a different package but is stored and returned the same way
			// as the others.
			schemaLibrary = new SchemaLibrary();
			return schemaLibrary;
		} else if ("shapeDefaults".equals(name)) {
			shapeDefaults = new ShapeDefaults();
			// A later shapeDefaults element replaces this handler and leaves hdrShapeDefaults
			// untouched.
			return shapeDefaults;
		} else if ("doNotEmbedSmartTags".equals(name)) {
			doNotEmbedSmartTags = new OnOffValue();
			return doNotEmbedSmartTags;
		} else if ("decimalSymbol".equals(name)) {
			// decimalSymbol and listSeparator are StringValue handlers like clickAndTypeStyle, and
			// their text is read through the handler.
			decimalSymbol = new StringValue();
			return decimalSymbol;
		} else if ("listSeparator".equals(name)) {
			// listSeparator is the last named branch, and any name after it in the chain reaches
			// the final throw.
			listSeparator = new StringValue();
			return listSeparator;
		} else {
			// Any child name not listed above throws, and XmlHandlerParser skips that element with
			// its content, so an extension element leaves the other settings in place.
			throw new RuntimeException("Element 'CT_Settings' sholdn't have child element '" + name + "'!");
		}
	}

	/**
	 * No attributes of the settings element itself are read. Any attributes present are ignored.
	 */
	@Override
	public void parseAttributes(Attributes attributes) {
		
	}

}
