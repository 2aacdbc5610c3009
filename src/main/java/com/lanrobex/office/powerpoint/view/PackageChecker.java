/*
 * Checks the host application's package name with SdkValidator and keeps the result for
 * isLicensed; the class also turns five encoded byte arrays into UTF-8 strings when it loads.
 */
package com.lanrobex.office.powerpoint.view;

import android.content.Context;

import com.lanrobex.office.encoding.ByteDecoder;
import com.lanrobex.office.crypto.EncodedKeys;
import com.lanrobex.office.crypto.SdkValidator;

import java.io.UnsupportedEncodingException;

public final class PackageChecker {
  final static String[] decodedStrings = new String[5];

  static {
    try {
      decodedStrings[0] = decode(EncodedKeys.encodedKeyA);
      decodedStrings[1] = decode(EncodedKeys.encodedKeyB);
      decodedStrings[2] = decode(EncodedKeys.encodedKeyC);
      decodedStrings[3] = decode(EncodedKeys.encodedKeyD);
      decodedStrings[4] = decode(EncodedKeys.encodedKeyE);
    } catch (final UnsupportedEncodingException e) {
      // Any charset failure makes class initialization fail.
      throw new RuntimeException();
    }
  }
  private boolean licensed;
  private static String decode(byte[] key) throws UnsupportedEncodingException {
    return new String(ByteDecoder.decode(key, 0), "UTF-8");
  }

  /**
   * 按应用包名校验授权
   * @param context
   */
  public void check(Context context) {
    try {
      // The application context's package name is used; any exception counts as not licensed.
      licensed = SdkValidator.verifySdkKey(context.getApplicationContext().getPackageName());
    } catch (Exception e) {
      licensed = false;
      e.printStackTrace();
    }
  }

  public boolean isLicensed() {
   // False until check has run.
   return licensed;
  }
}
