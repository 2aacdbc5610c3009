/*
 * Splits a page range on commas and checks each trimmed piece: it must be one page number, or two
 * numbers joined by a hyphen with optional spaces around it. Every number must parse as an int of
 * at least 1, so 0 and numbers too long for an int both fail.
 */
package com.velralio.rits.ps.app.ui.util;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Checks a page range such as "1-3,5": comma-separated page numbers or "from-to" pairs, every
 * page 1 or more.
 */
public class PageRangeValidator {
    /**
     * Group 1 is the first page and group 3 the optional end page; nothing requires the end to be
     * at least the start, so "5-2" passes.
     */
    private static final Pattern PART = Pattern.compile("^(\\d+)(\\s*-\\s*(\\d+))?$");

    public boolean isValid(String range) {
        if (range == null || range.trim().length() == 0) {
            return false;
        }
        // The limit of -1 keeps empty pieces, so "1,2," and "1,,2" fail on the empty part instead
        // of having it dropped.
        for (String part : range.split(",", -1)) {
            Matcher m = PART.matcher(part.trim());
            if (!m.matches() || !isPage(m.group(1)) || (m.group(3) != null && !isPage(m.group(3)))) {
                return false;
            }
        }
        return true;
    }

    private static boolean isPage(String number) {
        try {
            return Integer.parseInt(number) >= 1;
        } catch (NumberFormatException e) {
            return false;
        }
    }
}
