/*
 * Names used as the second part of EntryPath keys when records are registered with the persist
 * manager; readSounds and readPictures spell the "Sound" and "OliveArtPicture" strings as literals
 * instead.
 */
package com.lanrobex.office.powerpoint.format.binary.file;

public interface RecordNames {

    String CURRENT_USER_ATOM = "CurrentUserAtom";
    String USER_EDIT_ATOM = "UserEditAtom";
    String PERSIST_DIRECTORY_ATOM = "PersistDirectoryAtom";
    String DOCUMENT_CONTAINER = "DocumentContainer";
    String MAIN_MASTER_CONTAINER = "MainMasterContainer";
    String NOTES_CONTAINER = "NotesContainer";
    String SLIDE_CONTAINER = "SlideContainer";
    String HANDOUT_CONTAINER = "HandoutContainer";
    String EXTERNAL_OLE_OBJECT_STG = "ExternalOleObjectStg";
    String EXTERNAL_OLE_OBJECT = "ExternalOleObject";
    String OLIVE_ART_PICTURE = "OliveArtPicture";
    String SOUND = "Sound";
}
