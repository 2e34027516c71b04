/*
 * Resolves the app's current language, country and locales from the AppState singleton and pushes
 * a locale into a context's resources. localizationLocale comes from the language alone through
 * CountryLanguageMapper, while countryLocale joins the language's and the selected country's
 * locale values. applyLanguage passes localizationLocale to setLocale, which changes the process
 * default locale and the context's resource configuration in place; initWebViewWorkaround applies
 * it again after a WebView has been created and destroyed.
 */
package gr.bribenor.com.clickdelivery.binding

import android.annotation.TargetApi
import android.content.Context
import android.os.Build
import android.util.Pair
import android.webkit.WebView
import com.google.firebase.crashlytics.FirebaseCrashlytics
import gr.bribenor.com.clickdelivery.Country
import gr.bribenor.com.clickdelivery.Language
import gr.bribenor.com.clickdelivery.presentation.global.AppSettings as AppState
import gr.bribenor.com.clickdelivery.util.CountryLanguageMapper
import java.util.Locale

object LocaleHelper {

    /**
     * Read from AppState on every access with nothing cached, so a changed setting shows up at
     * once.
     */
    val language: Language
        get() {
            return AppState.getInstance().language
        }

    /**
     * Unlike localizationLocale, the country part comes from the selected country rather than from
     * the language.
     */
    val countryLocale: Locale
        get() {
            val language = language
            val country = AppState.getInstance().country

            return Locale(language.localeValue, country.localeValue)
        }

    val country: Country
        get() {
            return AppState.getInstance().country
        }

    val localizationLocale: Locale
        get() {
            // The mapper's Pair gives the Locale's language as first and its country as second.
            return getPairLocale(language).run {
                Locale(first, second)
            }
        }

    fun getPairLocale(language: Language): Pair<String, String> {
        return CountryLanguageMapper.getCountryLanguage(language)
    }

    @TargetApi(Build.VERSION_CODES.N)
    private fun updateResources(context: Context, locale: Locale) {
        Locale.setDefault(locale)

        val configuration = context.resources.configuration
        configuration.setLocale(locale)
        configuration.setLayoutDirection(locale)

        context.createConfigurationContext(configuration)
    }

    /**
     * Changes the live Configuration and then calls updateConfiguration, so resources read through
     * this context afterwards resolve against the new locale.
     */
    private fun updateResourcesLegacy(context: Context, locale: Locale) {
        Locale.setDefault(locale)

        val resources = context.resources
        val configuration = resources.configuration
        configuration.locale = locale

        // setLayoutDirection exists only from API 17, hence the version guard.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            configuration.setLayoutDirection(locale)
        }

        resources.updateConfiguration(configuration, resources.displayMetrics)
    }

    /**
     * Always takes the legacy path, whatever the API level.
     */
    fun setLocale(context: Context, locale: Locale) {

        updateResourcesLegacy(context, locale)
    }

    fun applyLanguage(context: Context?) {

        // A null context is ignored without any effect.
        if (context == null) return

        setLocale(context, localizationLocale)
    }

    fun initWebViewWorkaround(context: Context) {
        try {
            // Create and destroy a WebView once, then apply the app language again
            WebView(context).destroy()
            applyLanguage(context)
        } catch (e: java.lang.Exception) {
            timber.log.Timber.e(e, "Error while initializing WebView workaround")
            FirebaseCrashlytics.getInstance().recordException(e)
        }
    }
}
