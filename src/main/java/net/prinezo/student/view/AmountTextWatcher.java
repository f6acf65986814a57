/*
 * After each edit, reduces the field's text to ASCII digits, inserts a comma every three places
 * from the right, and replaces the text only when the result differs. It must be attached to the
 * same EditText it was built with, because it detaches and re-attaches itself on that field.
 */
package net.prinezo.student.view;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;

/**
 * Groups the digits of an amount field by thousands while the user types, e.g. 1250000 shows as
 * 1,250,000. Persian and Arabic digits typed are shown as ASCII digits.
 */
public class AmountTextWatcher implements TextWatcher {

    private final EditText editText;

    public AmountTextWatcher(EditText editText) {
        this.editText = editText;
    }

    /**
     * Keeps only the digits of the text, as ASCII, so "۱٬۲۵۰,۰۰۰" gives "1250000" and a text
     * without digits gives "".
     */
    public static String normalize(String text) {
        StringBuilder digits = new StringBuilder();
        for (int i = 0; i < text.length(); i++) {
            if (Character.isDigit(text.charAt(i)))
                digits.append(Character.digit(text.charAt(i), 10));
        }
        return digits.toString();
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable s) {
        String digits = normalize(s.toString());
        StringBuilder grouped = new StringBuilder(digits);
        // Insertion runs from the right so earlier positions stay valid, e.g. for "1250000" commas
        // go in at 4 and then at 1, giving "1,250,000"; the loop stops before 0, so there is no
        // leading comma.
        for (int i = digits.length() - 3; i > 0; i -= 3)
            grouped.insert(i, ',');
        if (grouped.toString().equals(s.toString()))
            return;
        // Removed while the text is replaced, so the replacement does not call this again.
        editText.removeTextChangedListener(this);
        editText.setText(grouped);
        // The cursor is moved to the end because the new text can differ in length from what was
        // typed.
        editText.setSelection(grouped.length());
        editText.addTextChangedListener(this);
    }
}
