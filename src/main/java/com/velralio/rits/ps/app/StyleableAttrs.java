package com.velralio.rits.ps.app;

/**
 * The attribute arrays that the custom views read by index, declared in res/values/attrs.xml.
 */
public final class StyleableAttrs {
    public static final int[] CusSpinnerEntries = R.styleable.CusSpinnerEntries;
    public static final int[] CusSpinnerDefaultIndex = R.styleable.CusSpinnerDefaultIndex;
    public static final int[] ImageListPreference = R.styleable.ImageListPreference;
    public static final int[] CusSpinnerTitle = R.styleable.CusSpinnerTitle;
    public static final int[] CusSpinnerValues = R.styleable.CusSpinnerValues;
    /** [0] checked icon, [1] unchecked icon */
    public static final int[] CheckBoxIcons = R.styleable.CheckBoxIcons;
    public static final int[] Background = R.styleable.Background;

    private StyleableAttrs() {
    }
}
