package com.velralio.rits.ps.app.ui.util;

import android.text.InputFilter;

/**
 * Builds the input filters of the text fields: both methods cap the text at the given length.
 */
public class InputFilterFactory {
    private static InputFilterFactory instance = null;

    public static InputFilterFactory getInstance() {
        if (instance == null) {
            instance = new InputFilterFactory();
        }
        return instance;
    }

    public InputFilter[] createLengthFilters(int maxLength) {
        return new InputFilter[] { new InputFilter.LengthFilter(maxLength) };
    }

    public InputFilter[] createFilters(int maxLength) {
        return createLengthFilters(maxLength);
    }
}
