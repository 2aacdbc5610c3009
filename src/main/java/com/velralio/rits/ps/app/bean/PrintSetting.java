/*
 * This is a serializable bundle of one job's print options. Most options are kept as the text
 * values defined in IntentExtras and FileSource, not as enums. The two ints record the orientation
 * and the spreadsheet sheet. getPrintRangeList turns the range text into page numbers through
 * StringUtils.
 */
package com.velralio.rits.ps.app.bean;

import com.velralio.rits.ps.app.common.StringUtils;

import java.io.Serializable;
import java.util.List;

/**
 * The print settings of a job, as text values (see IntentExtras), plus the orientation (1 portrait,
 * 0 landscape) and the spreadsheet sheet chosen at print time.
 */
public class PrintSetting implements Serializable {

    /**
     * The id is fixed, so jobs serialized earlier keep deserializing while the fields stay
     * compatible.
     */
    private static final long serialVersionUID = 1L;

    /**
     * The copy count is kept as text and defaults to "1" in FileSource.
     */
    private String printCopies;
    /**
     * The job type is "NORMAL" or "LOCKED"; the lock user id and password belong with "LOCKED", as
     * in ListItem.
     */
    private String printJobType;
    /**
     * The layout is "1", "2" or "4" pages per sheet. "2" also equals PRINT_LAYOUT_ROTATED.
     */
    private String printLayout;
    private String printLockPassword;
    private String printLockUserId;
    /**
     * The side is "ONE_SIDED", "DUPLEX" (long edge) or "TUMBLE" (short edge).
     */
    private String printSide;
    /**
     * The format is "COLOR" by default or "MONO" for grayscale.
     */
    private String printFormat;
    private String printUserCode;
    /**
     * The paper size is a PaperSizes name such as "A4". An unknown name falls back to the A4 size
     * there.
     */
    private String printPaperSize;
    /**
     * The range type is "ALL", "SPECIFIED" or "NONE". It decides whether printRangeSettingString
     * is used at all.
     */
    private String printRangeType;
    private String printRangeSettingString;
    /**
     * The fit size defaults to "EQUAL PROPORTION" in FileSource.
     */
    private String printFitSize;
    /**
     * The orientation is 1 for portrait and 0 for landscape, as in ConvertedFile.
     */
    private int orientation;
    /**
     * The sheet index is 0 unless set.
     */
    private int currentExcelSheetIndex;

    public String getPrintCopies() {
        return printCopies;
    }

    public void setPrintCopies(String printCopies) {
        this.printCopies = printCopies;
    }

    public String getPrintJobType() {
        return printJobType;
    }

    public void setPrintJobType(String printJobType) {
        this.printJobType = printJobType;
    }

    public String getPrintLayout() {
        return printLayout;
    }

    public void setPrintLayout(String printLayout) {
        this.printLayout = printLayout;
    }

    public String getPrintLockPassword() {
        return printLockPassword;
    }

    public void setPrintLockPassword(String printLockPassword) {
        this.printLockPassword = printLockPassword;
    }

    public String getPrintLockUserId() {
        return printLockUserId;
    }

    public void setPrintLockUserId(String printLockUserId) {
        this.printLockUserId = printLockUserId;
    }

    public String getPrintSide() {
        return printSide;
    }

    public void setPrintSide(String printSide) {
        this.printSide = printSide;
    }

    public String getPrintFormat() {
        return printFormat;
    }

    public void setPrintFormat(String printFormat) {
        this.printFormat = printFormat;
    }

    public String getPrintUserCode() {
        return printUserCode;
    }

    public void setPrintUserCode(String printUserCode) {
        this.printUserCode = printUserCode;
    }

    public String getPrintPaperSize() {
        return printPaperSize;
    }

    public void setPrintPaperSize(String printPaperSize) {
        this.printPaperSize = printPaperSize;
    }

    public String getPrintRangeType() {
        return printRangeType;
    }

    public void setPrintRangeType(String printRangeType) {
        this.printRangeType = printRangeType;
    }

    public String getPrintRangeSettingString() {
        return printRangeSettingString;
    }

    public void setPrintRangeSettingString(String printRangeSettingString) {
        this.printRangeSettingString = printRangeSettingString;
    }

    public String getPrintFitSize() {
        return printFitSize;
    }

    public void setPrintFitSize(String printFitSize) {
        this.printFitSize = printFitSize;
    }

    /**
     * The pages of the range text in their given order, duplicates kept.
     */
    public List<Integer> getPrintRangeList() {
        // Nothing is cached; each call parses the current range text afresh, so it always reflects
        // the latest setPrintRangeSettingString.
        return StringUtils.parsePageRange(printRangeSettingString, true, false);
    }

    public int getOrientation() {
        return orientation;
    }

    public void setOrientation(int orientation) {
        this.orientation = orientation;
    }

    public int getCurrentExcelSheetIndex() {
        return currentExcelSheetIndex;
    }

    public void setCurrentExcelSheetIndex(int currentExcelSheetIndex) {
        this.currentExcelSheetIndex = currentExcelSheetIndex;
    }
}
