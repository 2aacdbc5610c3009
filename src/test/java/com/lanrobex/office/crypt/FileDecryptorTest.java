/*
 * Writes a one-slide presentation with Apache POI, encrypted in standard mode under a password,
 * then checks FileDecryptor on it. The encrypted file must be detected as encrypted, and the right
 * password must decrypt it to a plain file that POI reads back with the same slide and text. A
 * wrong password must be refused, both by canOpenWithPassword and by decrypt.
 */
package com.lanrobex.office.crypt;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.lanrobex.office.exceptions.InvalidPasswordException;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;

import org.apache.poi.poifs.crypt.EncryptionInfo;
import org.apache.poi.poifs.crypt.EncryptionMode;
import org.apache.poi.poifs.crypt.Encryptor;
import org.apache.poi.poifs.filesystem.POIFSFileSystem;
import org.apache.poi.xslf.usermodel.XMLSlideShow;
import org.apache.poi.xslf.usermodel.XSLFTextBox;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class FileDecryptorTest {

	/**
	 * Each test gets a fresh folder that is deleted afterwards; newFile throws if the name already
	 * exists, so each file name is used once per test.
	 */
	@Rule
	public TemporaryFolder folder = new TemporaryFolder();

	/**
	 * The slide show is written into the encryptor's data stream, and the try closes that stream,
	 * which finishes the encrypted package. The closing has to happen before writeFilesystem saves
	 * the POI file system to disk.
	 */
	private File encryptedPptx(String password) throws Exception {
		File file = folder.newFile("secret.pptx");
		POIFSFileSystem fs = new POIFSFileSystem();
		Encryptor encryptor = new EncryptionInfo(EncryptionMode.standard).getEncryptor();
		encryptor.confirmPassword(password);
		try (XMLSlideShow show = new XMLSlideShow(); OutputStream out = encryptor.getDataStream(fs)) {
			XSLFTextBox box = show.createSlide().createTextBox();
			box.setText("Quarterly figures");
			show.write(out);
		}
		try (FileOutputStream out = new FileOutputStream(file)) {
			fs.writeFilesystem(out);
		}
		fs.close();
		return file;
	}

	@Test
	public void theRightPasswordOpensAStandardEncryptedPresentationAndAWrongOneIsRefused() throws Exception {
		File encrypted = encryptedPptx("s3cret");
		assertTrue(FileDecryptor.isEncrypted(encrypted));

		File plain = folder.newFile("plain.pptx");
		FileDecryptor.decrypt(encrypted, plain, "s3cret");
		try (XMLSlideShow show = new XMLSlideShow(new java.io.FileInputStream(plain))) {
			assertEquals(1, show.getSlides().size());
			assertEquals("Quarterly figures", ((XSLFTextBox) show.getSlides().get(0).getShapes().get(0)).getText());
		}
		// Once decrypted, the copy must no longer be detected as encrypted.
		assertFalse(FileDecryptor.isEncrypted(plain));

		// canOpenWithPassword takes a path string rather than a File and answers with a boolean
		// instead of throwing.
		assertTrue(FileDecryptor.canOpenWithPassword(encrypted.getPath(), "s3cret"));
		assertFalse(FileDecryptor.canOpenWithPassword(encrypted.getPath(), "guess"));
		// decrypt must fail with InvalidPasswordException in particular; any other exception fails
		// the test.
		try {
			FileDecryptor.decrypt(encrypted, folder.newFile("wrong.pptx"), "guess");
			fail("a wrong password must be refused");
		} catch (InvalidPasswordException expected) {
		}
	}
}
