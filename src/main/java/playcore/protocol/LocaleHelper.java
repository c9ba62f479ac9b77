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
        // locale must not be null.
        String language = String.valueOf(locale.getLanguage());
        String country;

        if (locale.getCountry().isEmpty()) {
            country = "";
        } else {
            String locationCountry = String.valueOf(locale.getCountry());
            country = locationCountry.length() != 0 ? "_".concat(locationCountry)
                    : new String("_");
        }

        String getCount = String.valueOf(country);

        // For example, language "en" with country "US" gives "en_US", and "fr" with no country
        // gives "fr".
        return getCount.length() != 0 ? language.concat(getCount)
                : new String(language);
    }
}
