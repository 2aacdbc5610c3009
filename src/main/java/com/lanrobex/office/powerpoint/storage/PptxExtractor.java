/*
 * Extracts package-based presentations through PackageLoader. When the file is encrypted, it is
 * first decrypted with the password into a temp file, and that file is loaded instead of the
 * original.
 */
package com.lanrobex.office.powerpoint.storage;

import com.lanrobex.office.FileFormat;
import com.lanrobex.office.TempFileManager;
import com.lanrobex.office.crypt.FileDecryptor;
import com.lanrobex.office.powerpoint.convert.AbstractTask;
import com.lanrobex.office.powerpoint.model.PackageTask;
import com.lanrobex.office.powerpoint.packaging.loader.PackageLoader;

import java.io.File;
import java.io.IOException;

import javax.xml.parsers.ParserConfigurationException;

import org.xml.sax.SAXException;

public class PptxExtractor extends Extractor {

	private File file;

	public PptxExtractor(File file) {
		this.file = file;
	}

	@Override
	public FileFormat getFileType() {
		// Reports PPTX even for PPSX files, which the registry also maps to this class.
		return FileFormat.PPTX;
	}

	@Override
	protected void parse(EntityManager manager, TempFileManager tempFileFactory) throws IOException, ParserConfigurationException, SAXException {
		PackageLoader loader = new PackageLoader();
		loader.load(file, manager, this, tempFileFactory);
	}

	/**
	 * An encrypted package is first decrypted with the password into a temp file, which is then
	 * loaded.
	 */
	@Override
	protected void parse(EntityManager manager, TempFileManager tempFileFactory, String password) throws IOException, ParserConfigurationException, SAXException {
		// Unencrypted files skip decryption, and the password is ignored.
		if (!isEncrypted()) {
			parse(manager, tempFileFactory);
			return;
		}
		// The decrypted copy is created in the loader's temp directory through the factory, so its
		// lifetime follows that factory.
		File decrypted = tempFileFactory.createTempFile(PackageLoader.tempDirectoryName, "decrypted", ".pptx");
		FileDecryptor.decrypt(file, decrypted, password);
		PackageLoader loader = new PackageLoader();
		loader.load(decrypted, manager, this, tempFileFactory);
	}

	@Override
	public boolean isEncrypted() throws IOException {
		// Asks FileDecryptor about the file on each call, so the check reads the file again every
		// time.
		return FileDecryptor.isEncrypted(file);
	}

	@Override
	public AbstractTask createModel() {
		return new PackageTask();
	}
}
