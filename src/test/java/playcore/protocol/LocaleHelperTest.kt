/*
 * Checks that localeKey joins language and country with an underscore, and gives only the language
 * when the locale has no country.
 */
package playcore.protocol

import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import java.util.Locale

@RunWith(RobolectricTestRunner::class)
class LocaleHelperTest {
    @Test
    fun localeKeyJoinsLanguageAndCountry() {
        assertEquals("en_US", LocaleHelper.localeKey(Locale("en", "US")))
        assertEquals("fr", LocaleHelper.localeKey(Locale("fr")))
    }
}
