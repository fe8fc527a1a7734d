/*
 * Maps the device's default language to one of four codes, ru, zh, de or en, using en for every
 * other language.
 */
package today.traveler.guide.app.ui.utils;

import java.util.Locale;

public class LocaleUtils {

    public static String getLocaleString() {
        //Default value English locale
        String localeString;
        String langValue = Locale.getDefault().getLanguage();
        if (langValue.contains("ru")) {
            localeString = "ru";
        } else if (langValue.contains("zh")) {
            localeString = "zh";
        } else if (langValue.contains("de")) {
            localeString = "de";
        } else {
            // An empty language code also falls through to en.
            localeString = "en";
        }

        return localeString;
    }
}
