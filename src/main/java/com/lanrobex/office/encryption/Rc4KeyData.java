/*
 * Holds the 16-byte salt, encrypted verifier and verifier hash.
 */
package com.lanrobex.office.encryption;

public class Rc4KeyData
{
	public byte[] salt = new byte[16];
	public byte[] verifier = new byte[16];
	public byte[] verifierHash = new byte[16];
}
