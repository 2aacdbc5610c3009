/*
 * encrypt turns UTF-8 text into DES cipher bytes and returns them as one line of Base64; decrypt
 * undoes both steps. Text only comes back when decrypt is given the same key string that encrypt
 * used.
 */
package com.velralio.rits.ps.app.ui.util;

import android.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/**
 * DES (8-byte key, ECB, PKCS5 padding) over UTF-8 text; the cipher text travels as Base64.
 */
public class UserCodeHelper {

    public static String encrypt(String text, String key) throws Exception {
        Cipher cipher = Cipher.getInstance("DES/ECB/PKCS5Padding");
        cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(key.getBytes("UTF-8"), "DES"));
        return Base64.encodeToString(cipher.doFinal(text.getBytes("UTF-8")), Base64.NO_WRAP);
    }

    public static String decrypt(String text, String key) throws Exception {
        Cipher cipher = Cipher.getInstance("DES/ECB/PKCS5Padding");
        cipher.init(Cipher.DECRYPT_MODE, new SecretKeySpec(key.getBytes("UTF-8"), "DES"));
        // NO_WRAP must match the encoding side; with a different key, the padding check in doFinal
        // normally throws instead of returning text.
        return new String(cipher.doFinal(Base64.decode(text, Base64.NO_WRAP)), "UTF-8");
    }
}
