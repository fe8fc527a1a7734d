/*
 * Masks phone input that begins with "+7". It walks a pattern in which '#' stands for any
 * character and every other character must appear literally, and inserts the missing literals.
 * While the prefix holds, input length is capped at the pattern length; any other text has all
 * filters removed. The caller must register it as a watcher on the same EditText passed in.
 */
package today.traveler.guide.app.utils;

import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.widget.EditText;

public class PhoneTextFormatter implements TextWatcher {
    private EditText mEditText;
    private String mPattern;

    public PhoneTextFormatter(EditText editText, String pattern) {
        mPattern = pattern;
        mEditText = editText;
    }

    @Override
    public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
        StringBuilder currentText = new StringBuilder(charSequence);

        // Text without this prefix is left unformatted and uncapped.
        if (currentText.toString().startsWith("+7")) {
            // count > 0 only when characters were added, so deletions are not re-masked.
            if (count > 0 && !isValid(currentText.toString())) {
                // insert the pattern's fixed characters where the input lacks them
                for (int index = 0; index < currentText.length() && index < mPattern.length(); index++) {
                    String patternChar = String.valueOf(mPattern.charAt(index));
                    if (!patternChar.equals("#")) {
                        if (!patternChar.equals(String.valueOf(currentText.charAt(index)))) {
                            currentText.insert(index, patternChar);
                        }
                    }
                }
                // `setText` re-enters this watcher with the new text, and the `isValid` check lets
                // that nested call leave it unchanged when it already matches. The cursor then
                // moves to the end.
                mEditText.setText(currentText);
                mEditText.setSelection(mEditText.getText().length());
            }
            // The filter is set again on every change while the prefix holds, so pasted or typed
            // text beyond the pattern length is cut off.
            mEditText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(mPattern.length())});
        } else mEditText.setFilters(new InputFilter[]{});
    }

    @Override
    public void afterTextChanged(Editable editable) {
    }

    /**
     * Checks each position against the pattern. Characters past the pattern's end throw an index
     * exception that is caught, so they count as matching, and only a literal mismatch returns
     * false.
     */
    private Boolean isValid(String s) {
        for (int index = 0; index < s.length(); index++) {
            try {
                String patternChar = String.valueOf(mPattern.charAt(index));
                if (!patternChar.equals("#") && !patternChar.equals(String.valueOf(s.charAt(index)))) {
                    return false;
                }
            } catch (StringIndexOutOfBoundsException e) {
                e.printStackTrace();
            }
        }
        return true;
    }
}
