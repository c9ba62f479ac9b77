/*
 * Holds a Context and builds locale keys that join the language and the country with an
 * underscore.
 */
package playcore.protocol;

import android.content.Context;

import java.util.Locale;

public final class LocaleHelper {

    public final Context context;

    public LocaleHelper(Context context) {
        this.context = context;
    }

    // Builds "language" or "language_COUNTRY" for the given locale
    public static String localeKey(Locale locale) {
        String language = locale.getLanguage();
        String country;

        // Locale.getCountry returns an empty string when no country is set, so a language-only
        // locale such as French gives just "fr".
        if (locale.getCountry().isEmpty()) {
            country = "";
        } else {
            String locationCountry = locale.getCountry();
            // The country is never empty in this branch, so for en-US the country becomes "_US"
            // and the key is "en_US".
            country = locationCountry.length() != 0 ? "_".concat(locationCountry)
                    : "_";
        }

        return country.length() != 0 ? language.concat(country)
                : language;
    }
}
