package com.lanrobex.office.crypto;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * Checks an SDK key by comparing the MD5 hash of the prefixed key
 * against the accepted hashes.
 */
public class SdkValidator
{
	// Prepended to the SDK key before hashing
	private static String saltPrefix = "com.lanrobex.sdk.";
	
	private static String[] acceptedKeyHashes = {"01863834b1f9d17c09196eaed1f56bc1",
		"01863834b1f9d17c09196eaed1f56bc1"};

	public static boolean verifySdkKey(String sdkKey)
	{
		try
		{
			MessageDigest digest = MessageDigest.getInstance("MD5");
			digest.update((saltPrefix + sdkKey).getBytes());
			byte[] hash = digest.digest();
			final StringBuffer hexStr = new StringBuffer();
			for (int i=0; i < hash.length; i++) {
				String tmp = Integer.toHexString(0xFF & hash[i]);
				if (tmp.length() == 1) {
					hexStr.append('0');
				}
				hexStr.append(tmp);
			}
			if (hexStr.toString().equalsIgnoreCase(acceptedKeyHashes[0]) || hexStr.toString().equalsIgnoreCase(acceptedKeyHashes[1]))
			{
				return true;
			}
		} catch (NoSuchAlgorithmException e)
		{
			e.printStackTrace();
		}
		
		return false;
	}
}
