/*
 * Maps each app Language value to a pair of locale codes, with the language code first and the
 * country code second. For example, GREEK gives ("el", "GR"). Several languages share a country,
 * such as the three RS entries, and differ only in the language code.
 */
package gr.bribenor.com.clickdelivery.util

import android.util.Pair
import gr.bribenor.com.clickdelivery.Language

object CountryLanguageMapper {

    /**
     * The when is an expression with no else branch, so the compiler requires a case for every
     * Language value. Adding a value without a mapping here fails the build.
     */
    fun getCountryLanguage(language: Language): Pair<String, String> =
        when (language) {
            Language.CROATIAN -> {
                Pair("hr", "HR")
            }

            Language.GREEK -> {
                Pair("el", "GR")
            }

            Language.ENGLISH -> {
                Pair("en", "US")
            }

            Language.SERBIA_ENGLISH -> {
                Pair("en", "RS")
            }

            Language.SERBIA_LATIN -> {
                Pair("la", "RS")
            }

            Language.SERBIA_CYRILLIC -> {
                Pair("sla", "RS")
            }

            Language.BOSNIA_ENGLISH -> {
                Pair("en", "BA")
            }

            Language.BOSNIA_LATIN -> {
                Pair("la", "BA")
            }

            Language.MONTENEGRO_ENGLISH -> {
                Pair("en", "ME")
            }

            Language.MONTENEGRO_LATIN -> {
                Pair("la", "ME")
            }

            Language.MONTENEGRO_CYRILLIC -> {
                Pair("sla", "ME")
            }
        }
}
