/*
 * Implements the RC4 stream cipher over one Rc4State. transform runs the key schedule and resets
 * both indexes, and each process call XORs data with the next keystream bytes, continuing where
 * the previous call stopped. Encrypting and decrypting are the same operation.
 */
package com.lanrobex.office.encryption;

class Rc4Stream {
	
	private byte[] byteBuffer = new byte[1];
	
	protected Rc4Stream() {}
	
	/**
	 * Advances the keystream by dist bytes by encrypting a one-byte scratch buffer; a zero or
	 * negative dist does nothing.
	 */
	public void skip(final int dist) {
		for (int i = dist; i > 0; --i) {
			process(byteBuffer, 0, 1);
		}
	}
	
	static void crypt(byte[] data, int start, int len, Rc4State state)
	{
		int i, j;
		byte[] sbox = state.sbox;
		i = state.indexI & 0xFF;
		j = state.indexJ & 0xFF;
		for (int k = 0; k < len; ++k)
		{
			i = i + 1;
			i %= 256;
			j = j + (sbox[i] & 0xFF);
			j %= 256;
			byte tmp = sbox[i];
			sbox[i] = sbox[j];
			sbox[j] = tmp;
			int t = (sbox[i] & 0xFF) + (sbox[j] & 0xFF);
			t %= 256;
			data[start + k] ^= sbox[t];
		}
		// Storing i and j back lets the next call continue the same keystream.
		state.indexI = (byte) i;
		state.indexJ = (byte) j;
	}

	static void initState(byte[] key, int len, Rc4State state)
	{
		byte[] sbox = state.sbox;
		for (int i = 0; i < 256; i++)
		{
			sbox[i] = (byte) i;
		}
		state.indexI = 0;
		state.indexJ = 0;
		for (int i = 0, j = 0, tmp = 0; i < 256; i++)
		{
			tmp += (key[j] & 0xFF) + (sbox[i] & 0xFF);
			tmp %= 256;
			byte b = sbox[i];
			sbox[i] = sbox[tmp];
			sbox[tmp] = b;
			j = j + 1;
			j %= len;
		}
	}
	
	private Rc4State state = new Rc4State();

	protected void transform(final byte[] key, final int len) {
		initState(key, len, state);
	}
	
	public void process(byte[] buffer, int start, int len) {
		crypt(buffer, start, len, state);
	}
}
