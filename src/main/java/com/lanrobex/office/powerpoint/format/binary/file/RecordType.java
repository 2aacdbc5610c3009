/*
 * Kinds of record set as an entity's format when a record is registered; the constants carry no
 * data.
 */
package com.lanrobex.office.powerpoint.format.binary.file;

public enum RecordType {
    CurrentUserAtom(),
    UserEditAtom(),
    PersistDirectoryAtom(),
    DocumentContainer(),
    MainMasterContainer(),
    NotesContainer(),
    SlideContainer(),
    HandoutContainer(),
    ExternalOleObjectStg(),
    ExternalOleObject(),
    OliveArtPicutre(),
    Sound();
}
