/*
 * Extracts binary presentations by handing the file to PowerPointFile, wired to the entity
 * manager, this extractor as its data store, and the temp file factory. Any password is ignored.
 * dispose clears PowerPointFile's shared state, and Extractor.extract calls it after every run.
 */
package com.lanrobex.office.powerpoint.storage;

import com.lanrobex.office.FileFormat;
import com.lanrobex.office.TempFileManager;
import com.lanrobex.office.powerpoint.convert.AbstractTask;
import com.lanrobex.office.powerpoint.convert.PresentationLoader;
import com.lanrobex.office.powerpoint.compound.io.FormatException;
import com.lanrobex.office.powerpoint.format.binary.file.PowerPointFile;

import java.io.File;
import java.io.IOException;

public class PptExtractor extends Extractor {

	private File file;

	public PptExtractor(File file) {
		this.file = file;
	}

	@Override
	public FileFormat getFileType() {
		// Reports PPT even for PPS files, which the registry also maps to this class.
		return FileFormat.PPT;
	}

	@Override
	protected void parse(EntityManager manager, TempFileManager tempFileFactory) throws FormatException, IOException {
		PowerPointFile pptFile = new PowerPointFile();
		pptFile.setPersistManager(manager);
		pptFile.setDataStore(this);
		pptFile.setTempFileFactory(tempFileFactory);
		pptFile.load(file);
	}

	@Override
	protected void parse(EntityManager manager, TempFileManager tempFileFactory, String password) throws FormatException, IOException {
		// The password is dropped because this format is read without decryption.
		parse(manager, tempFileFactory);
	}

	@Override
	public boolean isEncrypted() {
		return false;
	}

	@Override
	public AbstractTask createModel() {
		return new PresentationLoader();
	}

	@Override
	public void dispose() {
		// A static cleanup, so it affects PowerPointFile as a whole rather than this one load.
		PowerPointFile.collectGarbage();
	}
}
