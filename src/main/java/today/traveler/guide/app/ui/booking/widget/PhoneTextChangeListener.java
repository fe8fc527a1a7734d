package today.traveler.guide.app.ui.booking.widget;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;

/**
 * Keeps a phone number in the "+digits" form the booking check expects: a leading "+" is put back
 * whenever the text does not start with one.
 */
public class PhoneTextChangeListener implements TextWatcher {

    private final EditText mEditText;

    public PhoneTextChangeListener(EditText editText) {
        mEditText = editText;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        if (s.length() > 0 && s.charAt(0) != '+') {
            // The insert calls this watcher again, which then finds the "+" and stops.
            s.insert(0, "+");
            mEditText.setSelection(s.length());
        }
    }
}
