/*
 * Checks whether a whole string matches Android's built-in email address pattern.
 */
package today.traveler.guide.app.ui.utils;

import android.util.Patterns;

import java.util.regex.Pattern;

public class Validator {

    public static boolean validateEmailAddress(final String EMAIL_ADDRESS) {
        Pattern pattern = Pattern.compile(Patterns.EMAIL_ADDRESS.pattern());
        return pattern.matcher(EMAIL_ADDRESS).matches();
    }
}
