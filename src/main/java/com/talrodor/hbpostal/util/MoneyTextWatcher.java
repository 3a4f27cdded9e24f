/*
 * After each change, rewrites the field's text when it starts with "." or has more than two digits
 * after the dot.
 */
package com.talrodor.hbpostal.util;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;

/**
 * Keeps a money amount to at most two decimal places as it is typed or set ("." becomes "0.").
 */
public class MoneyTextWatcher implements TextWatcher {

    private final EditText editText;

    public MoneyTextWatcher(EditText editText) {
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
        String text = s.toString();
        String money = text.startsWith(".") ? "0" + text : text;
        int dot = money.indexOf('.');
        // Cuts rather than rounds: "3.456" becomes "3.45" and ".5" becomes "0.5".
        if (dot >= 0 && money.length() > dot + 3) {
            money = money.substring(0, dot + 3);
        }
        if (!money.equals(text)) {
            // setText calls afterTextChanged again, but the new text already passes, so it stops
            // there; the cursor goes to the end.
            editText.setText(money);
            editText.setSelection(money.length());
        }
    }
}
