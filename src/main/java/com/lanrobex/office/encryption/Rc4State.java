package com.lanrobex.office.encryption;

/**
 * A state holder for the RC4 encryption algorithm.
 */
public class Rc4State
{
	public byte indexI;
	public byte indexJ;
	public byte[] sbox = new byte[256];
}
