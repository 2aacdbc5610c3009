/*
 * Checks a password against an encrypted package, then streams its decrypted content. The
 * constructor derives an AES key from the password and salt, proves it by decrypting the stored
 * verifier, and then reads the plaintext length; openStream decrypts the EncryptedPackage entry
 * from byte 8 on. Key derivation and verification share one SHA-1 digest.
 */
package com.lanrobex.office.crypt;

import com.google.common.io.ByteStreams;
import com.lanrobex.office.encryption.EncryptionHeader;
import com.lanrobex.office.encryption.EncryptionVerifier;
import com.lanrobex.office.exceptions.CryptoException;
import com.lanrobex.office.exceptions.InvalidFormatException;
import com.lanrobex.office.exceptions.InvalidPasswordException;

import org.apache.poi.poifs.filesystem.DirectoryNode;
import org.apache.poi.poifs.filesystem.DocumentEntry;
import org.apache.poi.poifs.filesystem.DocumentInputStream;
import org.apache.poi.util.LittleEndian;

import common.stream.progress.ProgressReporter;

import java.io.IOException;
import java.io.InputStream;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

import javax.crypto.Cipher;
import javax.crypto.CipherInputStream;
import javax.crypto.spec.SecretKeySpec;

public class EncryptedPackageReader {
	public interface ProgressListener {
		void onProgress(int percent);
	}

	/**
	 * Holds the header, verifier data, listener, digest and cipher for a single constructor run;
	 * as a ProgressReporter it is handed to KeyDeriver.
	 */
	private static class DecryptionContext extends ProgressReporter {
		private MessageDigest digest;
		private EncryptionHeader header;
		private EncryptionVerifier keyData;
		private ProgressListener listener;
		private Cipher cipher;

		public DecryptionContext(EncryptionHeader header,
				EncryptionVerifier keyData, ProgressListener listener) {
			this.header = header;
			this.keyData = keyData;
			this.listener = listener;

			try {
				this.digest = MessageDigest.getInstance("SHA-1");
			} catch (NoSuchAlgorithmException e) {
				throw new CryptoException();
			}
		}

		public Cipher getCipher() {
			return cipher;
		}

		@Override
		public void onProgress(int progress) {
			ProgressListener currentListener = listener;
			if (currentListener == null)
				return;

			// Integer division by ten, so a reported 999 reaches the listener as 99; a null
			// listener drops all updates.
			currentListener.onProgress(progress / 10);
		}

		public void initCipher(byte[] key) {
			this.cipher = createCipher(key);
		}

		public MessageDigest getDigest() {
			return digest;
		}
	}

	private DirectoryNode directory;
	private byte[] key;
	private long size;

	public EncryptedPackageReader(EncryptionInfo info, String password,
			ProgressListener listener) throws IOException {
		DecryptionContext context = new DecryptionContext(info.getHeader(),
				info.getKeyData(), listener);
		// keyBytes comes from the spin count in bits, which EncryptionInfo requires to equal the
		// key size, so 128 gives a 16-byte key.
		key = KeyDeriver.deriveKey(
				context.keyData.getSalt(),
				context.getDigest(),
				password,
				context,
				context.keyData.getVerifierHashSize(),
				context.header.getSpinCount() / Byte.SIZE);

		if (!verifyKey(context, key)) {
			throw new InvalidPasswordException();
		}

		// Runs only after the key is verified, so a wrong password fails before the package entry
		// is read.
		readPackageSize(info);
	}

	/**
	 * ECB without padding decrypts each 16-byte block on its own, so inputs must be a multiple of
	 * 16 bytes; any setup failure becomes CryptoException.
	 */
	protected static Cipher createCipher(byte[] key) {
		try {
			SecretKeySpec skey = new SecretKeySpec(key, "AES");

			Cipher cipher = Cipher.getInstance("AES/ECB/NoPadding");
			cipher.init(Cipher.DECRYPT_MODE, skey);
			return cipher;
		} catch (Exception e) {
			throw new CryptoException();
		}
	}

	/**
	 * The first 8 bytes of EncryptedPackage hold the plaintext length as a little-endian long; a
	 * negative value is rejected.
	 */
	private void readPackageSize(EncryptionInfo info) throws IOException {
		directory = info.getDirectory();
		DocumentInputStream stream = new DocumentInputStream(
				(DocumentEntry) directory.getEntry("EncryptedPackage"));
		try {
			size = LittleEndian.readLong(stream);
		} finally {
			stream.close();
		}

		if (size < 0) {
			throw new InvalidFormatException();
		}
	}

	protected static boolean verifyKey(DecryptionContext context, byte[] key) {
		try {
			context.initCipher(key);
			Cipher cipher = context.getCipher();
			byte[] verifierBytes = cipher.doFinal(context.keyData
					.getEncryptedVerifier());

			byte[] hashBytes = cipher.doFinal(context.keyData
					.getEncryptedVerifierHash());

			MessageDigest digest = context.getDigest();
			// Hashes the first 16 decrypted verifier bytes, then compares each SHA-1 byte, last to
			// first, with the decrypted hash; any exception, such as a short array, becomes
			// CryptoException.
			digest.update(verifierBytes, 0, 16);
			byte[] calculatedHash = digest.digest();

			// Compare the computed hash with the decrypted verifier hash.
			int n = calculatedHash.length;
			while (n-- > 0) {
				if (hashBytes[n] != calculatedHash[n])
					return false;
			}
			return true;
		} catch (Exception e) {
			throw new CryptoException();
		}
	}

	public InputStream openStream() throws IOException {
		DocumentInputStream stream = new DocumentInputStream(
				(DocumentEntry) directory.getEntry("EncryptedPackage"));

		// skip the size parameter.
		if (stream.skip(8) != 8) {
			// the package is truncated.
			stream.close();
			throw new InvalidFormatException();
		}

		// Each call builds its own cipher, so streams share no state; the limit drops decrypted
		// bytes past the stored size in the last block.
		return ByteStreams.limit(new CipherInputStream(stream, createCipher(key)), size);
	}

	public long getSize() {
		return size;
	}
}
