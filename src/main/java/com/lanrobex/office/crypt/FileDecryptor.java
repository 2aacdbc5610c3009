/*
 * Helpers that detect and decrypt password-protected documents. isEncrypted looks only at the
 * first byte, and isEncryptedPackage also checks for an EncryptionInfo entry. decrypt copies the
 * decrypted package into a target file through EncryptedPackageReader.
 */
package com.lanrobex.office.crypt;

import com.lanrobex.office.exceptions.InvalidPasswordException;

import org.apache.poi.poifs.filesystem.POIFSFileSystem;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.RandomAccessFile;

public class FileDecryptor {
	
	public static void decrypt(File encryptedFile,File decryptedFile,String password) throws IOException{
		InputStream inputStream = new FileInputStream(encryptedFile);
		EncryptionInfo encryptionInfo = new EncryptionInfo(inputStream);
		// With a null password nothing is written, though the encryption info is still parsed and
		// may throw.
		if(password != null){
			InputStream inputStream2 = new EncryptedPackageReader(encryptionInfo, password,null).openStream();
			RandomAccessFile randomAccessFile = new RandomAccessFile(decryptedFile, "rw");
			// Truncating first keeps leftover bytes of a longer existing file out of the result.
			randomAccessFile.setLength(0);
			byte[] buffer = new byte[1024];
			int len = 0;
			while((len = inputStream2.read(buffer)) > 0){
				randomAccessFile.write(buffer,0,len);
			}
			if(inputStream2 != null){
				inputStream2.close();
			}
			randomAccessFile.close();
		}
	}
	
	public static boolean isEncrypted(File file) throws IOException{
		FileInputStream file_s = new FileInputStream(file);
		int curByte = file_s.read();
		file_s.close();
		// An empty file reads -1, which masks to 0xFF, so it counts as not encrypted.
		if ((curByte & 0xFF) == 0xD0) {
			return true;
	    }
		return false;
	}
	
	/**
	 * An encrypted OOXML package is an OLE2 compound file holding the encryption info, where a plain
	 * package is a zip; a binary .doc or .ppt is a compound file without that entry.
	 */
	public static boolean isEncryptedPackage(File file) throws IOException {
		if (!isEncrypted(file)) {
			return false;
		}
		POIFSFileSystem fs = new POIFSFileSystem(file, true);
		try {
			return fs.getRoot().hasEntry("EncryptionInfo");
		} finally {
			fs.close();
		}
	}
	
	/**
	 * Only a wrong password yields false; format and crypto errors still propagate as exceptions.
	 */
	public static boolean canOpenWithPassword(String filePath,String password) throws IOException{
		try{
			InputStream inputStream = new FileInputStream(filePath);
			EncryptionInfo info = new EncryptionInfo(inputStream);
			new EncryptedPackageReader(info, password, null);
			return true;
		}catch(InvalidPasswordException e){
			return false;
		}
	}
	
}
