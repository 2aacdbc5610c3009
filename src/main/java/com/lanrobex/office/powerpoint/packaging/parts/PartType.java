package com.lanrobex.office.powerpoint.packaging.parts;

/**
 * The kind of a package part, as the loader files it in the store.
 */
public enum PartType {
	Presentation, Relationships, Slide, SlideLayout, NotesSlide, Comments, Charts, CustomXML, ContentTypes,
	SlideMaster, Theme, NotesMaster, CoreProperties, handoutMaster, ApplicationProperties, CommentAuthors,
	PresentationProperties, ViewProperties, TableStyles
}
