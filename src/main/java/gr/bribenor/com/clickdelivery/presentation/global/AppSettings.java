/*
 * Process-wide holder for the selected country and language and a Provisioning object. Country and
 * language are read from PreferenceStore on first access and kept in fields, so later reads skip
 * the store. The setters update the field and persist the value, and setLanguage also posts a
 * sticky HomeLayoutBase event. Provisioning lives only in memory and stays null until
 * setProvisioning is called.
 */
package gr.bribenor.com.clickdelivery.presentation.global;

import com.bribenor.domain.model.models_from_main_project.Provisioning;

import gr.bribenor.com.clickdelivery.BuildConfig;
import gr.bribenor.com.clickdelivery.Country;
import gr.bribenor.com.clickdelivery.Language;
import gr.bribenor.com.clickdelivery.core.storage.preferences.PreferenceStore;
import gr.bribenor.com.clickdelivery.presentation.ui.home.HomeLayoutBase;

import org.greenrobot.eventbus.EventBus;

/**
 * Application settings such as the selected language and country,
 * backed by the stored preferences.
 */
public final class AppSettings {
    private Language mLanguage = null;
    private Country mBrandCountry = null;
    private Provisioning mProvisioning;
    /**
     * Created on the first getInstance call and reused for the rest of the process.
     */
    private static AppSettings sInstance;

    private AppSettings() {
        // singleton
    }

    public static AppSettings getInstance() {
        if (sInstance == null) {
            sInstance = new AppSettings();
        }
        return sInstance;
    }

    /**
     * Only the first call reads the store, using the build's brand country as the fallback value.
     * Later store changes made without setCountry are not seen.
     */
    public Country getCountry() {
        if (mBrandCountry == null) {
            String country = PreferenceStore.getInstance().loadStringData(
                    "pref_key_country",
                    BuildConfig.BRAND_COUNTRY_E.getValue());
            // Uses the build's brand country when the store yields null; otherwise the saved
            // string is mapped back to a Country.
            if (country == null) {
                mBrandCountry = BuildConfig.BRAND_COUNTRY_E;
            } else {
                mBrandCountry = Country.Companion.getEnumByString(country);
            }
        }
        return mBrandCountry;
    }

    public Language getLanguage() {
        if (mLanguage == null) {
            String language = PreferenceStore.getInstance().loadStringData(
                    "pref_key_language",
                    BuildConfig.DEFAULT_LANGUAGE.getValue());
            // Logged at error level, once per process, on the first load.
            timber.log.Timber.e("store language : " + language);
            if (language == null) {
                mLanguage = BuildConfig.DEFAULT_LANGUAGE;
            } else {
                mLanguage = Language.Companion.getEnumByString(language);
            }
        }
        return mLanguage;
    }

    public Provisioning getProvisioning() {
        return mProvisioning;
    }

    /**
     * Passes null as the fallback, unlike getCountry, so the build default cannot make an unsaved
     * country look saved.
     */
    public boolean hasStoredCountry() {
        String country = PreferenceStore.getInstance().loadStringData(
                "pref_key_country",
                null);

        return country != null;
    }

    public boolean hasStoredLanguage() {
        String language = PreferenceStore.getInstance().loadStringData(
                "pref_key_language",
                null);

        return language != null;
    }

    public void setCountry(Country country) {
        // The field is set before the value is saved. A null country fails at getValue, because
        // both steps need a non-null argument.
        mBrandCountry = country;
        PreferenceStore.getInstance().saveData("pref_key_country",
                country.getValue());
    }

    public void setLanguage(Language language) {
        this.mLanguage = language;
        PreferenceStore.getInstance().saveData("pref_key_language",
                this.mLanguage.getValue());
        // Sticky, so subscribers that register after this call still receive the latest language
        // change.
        EventBus.getDefault().postSticky(new HomeLayoutBase());
    }

    public void setProvisioning(Provisioning provisioning) {
        // Not persisted, so the value is lost when the process ends.
        this.mProvisioning = provisioning;
    }
}
