/*
 * Holds string helpers: SHA-1 hashing with lowercase hex output, page-range parsing and
 * formatting, and a blank check. formatPageRange calls parsePageRange and joins the resulting list
 * back into a comma-separated string.
 */
package com.velralio.rits.ps.app.common;

import android.util.Log;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class StringUtils {
    public static String sha1(String inString) {
        String result = null;
        MessageDigest md;
        try {
            md = MessageDigest.getInstance("SHA-1");
            // getBytes uses the platform default charset, so non-ASCII input is hashed in that
            // encoding; a missing SHA-1 provider yields null.
            byte[] sha1Bytes = md.digest(inString.getBytes());

            result = toHexString(sha1Bytes);
        } catch (NoSuchAlgorithmException e) {
            Log.e("StringUtils", "" + e.getMessage());
        }

        return result;
    }

    public static String toHexString(byte[] digestBytes) {
        String result = "";
        int digestCode;
        String hexString;
        String padding;

        for (int i = 0; i < digestBytes.length; i++) {
            // Masking with 0xff maps negative bytes to 0..255, so byte -1 gives ff and 10 gives 0a
            // after padding; a SHA-1 digest becomes 40 characters.
            digestCode = (int) digestBytes[i] & 0xff;
            hexString = Integer.toHexString(digestCode);

            if (hexString.length() == 1) {
                padding = "0";
                result = result + padding;
            }

            result = result + hexString;

        }

        return result.toLowerCase();
    }

    public static List<Integer> parsePageRange(
        String pageRange,
        boolean allowDuplicatePage,
        boolean allowUIReverse) {
        Pattern p1 = Pattern.compile("^(\\d+)-(\\d+)$");
        Pattern p2 = Pattern.compile("^\\d+$");
        List<Integer> pages = new ArrayList<Integer>();
        // Null or empty input means page 1 only, whereas a string whose tokens all fail to match
        // gives an empty list.
        if (pageRange == null || pageRange.equals("")) {
            pages.add(1);
            return pages;
        }

        String[] pageRangeArray = pageRange.split(",");
        for (int i = 0; i < pageRangeArray.length; i++) {
            pageRangeArray[i] = pageRangeArray[i].trim();
            Matcher m1 = p1.matcher(pageRangeArray[i]);
            Matcher m2 = p2.matcher(pageRangeArray[i]);
            if (m1.matches()) {
                String[] startEnd = pageRangeArray[i].split("-");
                int start = Integer.parseInt(startEnd[0].trim());
                int end = Integer.parseInt(startEnd[1].trim());

                // Endpoints of 0 are raised to 1, and a start above the end lists pages downward,
                // so 5-3 gives 5, 4, 3.
                start = start > 0 ? start : 1;
                end = end > 0 ? end : 1;

                if (start >= end) {
                    for (int p = start; p >= end; p--) {
                        pages.add(p);
                    }
                } else {
                    for (int p = start; p <= end; p++) {
                        pages.add(p);
                    }
                }
            } else if (m2.matches()) {
                // Single numbers are not clamped, so 0 is kept. Digits beyond the int range, here
                // or in a range, make parseInt throw NumberFormatException, which propagates.
                int number = Integer.parseInt(pageRangeArray[i]);
                pages.add(number);
            }
        }

        if (!allowDuplicatePage) {
            // Duplicates are removed through a HashSet, so the list takes the set's iteration
            // order unless it is sorted next.
            Set<Integer> temp = new HashSet<Integer>(pages);
            pages.clear();
            pages.addAll(temp);
        }

        if (allowUIReverse) {
            // Sorts ascending, so 3, 1-2 becomes 1, 2, 3.
            Collections.sort(pages);
        }
        return pages;
    }

    public static String formatPageRange(
        String pageRange,
        boolean allowDuplicatePage,
        boolean allowUIReverse) {
        List<Integer> pages = parsePageRange(pageRange, allowDuplicatePage, allowUIReverse);
        // An empty list is logged and yields null; 5-3,7 with both flags false becomes 5,4,3,7.
        if (pages != null && pages.size() > 0) {
            String range = "";
            int pageSize = pages.size();
            for (int i = 0; i < pageSize; i++) {
                if (i > 0) {
                    range += ",";
                }
                range += pages.get(i);
            }
            return range;
        } else {
            Log.e("StringUtils", "Invalid range setting.");
        }

        return null;
    }

    public static boolean isBlank(String str) {
        if (str == null || "".equals(str)) {
            return true;
        }
        int strLen = str.length();
        for (int i = 0; i < strLen; i++) {
            char c = str.charAt(i);
            // Only space, tab, CR and LF count as blank; other whitespace such as a form feed
            // makes the string non-blank.
            if (c != ' '
                && c != '\t'
                && c != '\r'
                && c != '\n') {
                return false;
            }
        }

        return true;
    }
}
