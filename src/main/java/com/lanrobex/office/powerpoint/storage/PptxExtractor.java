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
		return FileFormat.PPTX;
	}

	@Override
	protected void parse(EntityManager manager, TempFileManager tempFileFactory) throws IOException, ParserConfigurationException, SAXException {
		PackageLoader loader = new PackageLoader();
		loader.load(file, manager, this, tempFileFactory);
	}

	@Override
	protected void parse(EntityManager manager, TempFileManager tempFileFactory, String password) throws IOException, ParserConfigurationException, SAXException {
		parse(manager, tempFileFactory);
	}

	@Override
	public boolean isEncrypted() throws IOException {
		return FileDecryptor.isEncrypted(file);
	}

	@Override
	public AbstractTask createModel() {
		return new PackageTask();
	}
}
