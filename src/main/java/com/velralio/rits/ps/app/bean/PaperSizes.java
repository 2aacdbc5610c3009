package com.velralio.rits.ps.app.bean;

import java.util.HashMap;
import java.util.Map;

/**
 * Pixel sizes of the print papers at 200 dpi, portrait: {width (short side), height (long side)}.
 */
public class PaperSizes {

    private static final Map<String, int[]> SIZES = new HashMap<String, int[]>();

    static {
        SIZES.put("A3", new int[] {2338, 3308});
        SIZES.put("A4", new int[] {1654, 2338});
        SIZES.put("A5", new int[] {1165, 1654});
        SIZES.put("B4", new int[] {2024, 2866});
        SIZES.put("B5", new int[] {1434, 2024});
        SIZES.put("LETTER", new int[] {1700, 2200});
        SIZES.put("DOUBLE LETTER", new int[] {2200, 3400});
        SIZES.put("HALF LETTER", new int[] {1100, 1700});
        SIZES.put("LEGAL", new int[] {1700, 2800});
    }

    /**
     * An unknown paper name gives the A4 size.
     */
    public static int[] getDimensions(String paper) {
        int[] size = SIZES.get(paper);
        return size != null ? size : SIZES.get("A4");
    }
}
