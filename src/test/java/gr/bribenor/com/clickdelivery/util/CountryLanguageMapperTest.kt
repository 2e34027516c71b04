/*
 * Checks that getCountryLanguage turns Language.MONTENEGRO_CYRILLIC into a pair with the language
 * code "sla" first and the country code "ME" second.
 */
package gr.bribenor.com.clickdelivery.util

import gr.bribenor.com.clickdelivery.Language
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class CountryLanguageMapperTest {

    @Test
    fun languageGivesLanguageAndCountryCodes() {
        val pair = CountryLanguageMapper.getCountryLanguage(Language.MONTENEGRO_CYRILLIC)
        assertEquals("sla", pair.first)
        assertEquals("ME", pair.second)
    }
}
