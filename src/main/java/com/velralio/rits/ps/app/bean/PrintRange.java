package com.velralio.rits.ps.app.bean;

/**
 * A print range: its type (IntentExtras.ALL_TYPE, SPECIAL_TYPE or NONE_TYPE) and the page text.
 */
public class PrintRange {

    private String type;
    private String range;

    public PrintRange(String type, String range) {
        this.type = type;
        this.range = range;
    }

    public String getType() {
        return type;
    }

    public String getRange() {
        return range;
    }

    /**
     * The pages for the specified type; every other type prints all pages.
     */
    public String getDisplayText() {
        return IntentExtras.SPECIAL_TYPE.equals(type) ? range : "All";
    }
}
