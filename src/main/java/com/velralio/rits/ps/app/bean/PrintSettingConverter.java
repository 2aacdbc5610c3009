package com.velralio.rits.ps.app.bean;

/**
 * Turns the stored print settings into the codes of the printer-language converter.
 */
public class PrintSettingConverter {

    /**
     * 0 monochrome, 1 colour.
     */
    public static int convertPrintFormat(String format) {
        return IntentExtras.PRINT_FORMAT_GRAYSCALE.equals(format) ? 0 : 1;
    }

    /**
     * 0 one-sided, 3 duplex bound on the long edge, 4 duplex bound on the short edge.
     */
    public static int convertPrintSide(String side) {
        if (IntentExtras.PRINT_SIDE_DUPLEX_LONG_EDGE.equals(side)) {
            return 3;
        } else if (IntentExtras.PRINT_SIDE_DUPLEX_SHORT_EDGE.equals(side)) {
            return 4;
        }
        return 0;
    }

    /**
     * 0 normal, 1 locked print.
     */
    public static int convertJobType(String jobType) {
        return IntentExtras.LOCK_USER_JOB_TYPE.equals(jobType) ? 1 : 0;
    }

    /**
     * PCL page size codes; an unknown paper gives A4.
     */
    public static int convertPaperSize(String paper) {
        if ("LETTER".equals(paper)) {
            return 2;
        } else if ("LEGAL".equals(paper)) {
            return 3;
        } else if ("DOUBLE LETTER".equals(paper)) {
            return 6;
        } else if ("HALF LETTER".equals(paper)) {
            return 15;
        } else if ("A5".equals(paper)) {
            return 25;
        } else if ("A3".equals(paper)) {
            return 27;
        } else if ("B5".equals(paper)) {
            return 45;
        } else if ("B4".equals(paper)) {
            return 46;
        }
        return 26;
    }
}
