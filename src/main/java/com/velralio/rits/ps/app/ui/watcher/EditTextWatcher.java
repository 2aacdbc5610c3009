/*
 * After each edit, strips every non-digit from the field and keeps at most its first three digits,
 * so typing or pasting "12a345" leaves "123". An empty field stays empty.
 */
package com.velralio.rits.ps.app.ui.watcher;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;

/**
 * Keeps the copy count field to at most three digits, so the count always parses as a number.
 */
public class EditTextWatcher implements TextWatcher {
    private final EditText editText;

    public EditTextWatcher(EditText editText) {
        this.editText = editText;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        String digits = s.toString().replaceAll("[^0-9]", "");
        if (digits.length() > 3) {
            digits = digits.substring(0, 3);
        }
        // Rewriting only when the text changed ends the recursion: setText fires afterTextChanged
        // again, and that second call finds digits equal to the text and does nothing.
        if (!digits.equals(s.toString())) {
            editText.setText(digits);
            // Moves the cursor after the last kept digit, so typing can go on at the end of the
            // cleaned text.
            editText.setSelection(digits.length());
        }
    }
}
