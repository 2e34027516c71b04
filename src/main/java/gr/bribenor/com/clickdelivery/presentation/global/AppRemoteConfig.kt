/*
 * Wraps Firebase Remote Config in a lazily created singleton that turns raw remote keys into app
 * choices with local fallbacks. Creating the instance sets an hourly minimum fetch interval,
 * starts a fetch, and activates whatever was fetched once it completes. The getters read the
 * activated values on every access, so their results can change once a fetch has been activated.
 */
package gr.bribenor.com.clickdelivery.presentation.global

import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.google.firebase.remoteconfig.FirebaseRemoteConfigSettings

class AppRemoteConfig private constructor() {

    private val configSettings: FirebaseRemoteConfigSettings
    val firebaseRemoteConfig: FirebaseRemoteConfig

    enum class CheckoutRemindersViewType(val value: String) {
        CONTROL("control"),
        CTA_COLOR("cta_color"),
        BG_COLOR("bg_color"),
    }

    enum class PinataLottieVariant(val value: String) {
        CONTROL("control"),
        PURPLE("variation"),
    }

    init {
        configSettings = FirebaseRemoteConfigSettings.Builder().apply {
            setMinimumFetchIntervalInSeconds(60L * 60L)
            setDeveloperModeEnabled(false)
        }.build()

        FirebaseRemoteConfig.getInstance().apply {
            firebaseRemoteConfig = this.also {
                this.setConfigSettingsAsync(configSettings)
            }
            // The listener runs on success and failure alike, so activate is called even when the
            // fetch failed.
            fetch().addOnCompleteListener { firebaseRemoteConfig.activate() }
        }
    }

    val checkoutRemindersViewType: CheckoutRemindersViewType get() {
        // Any unrecognised or missing remote value falls back to CONTROL; for example "bg_color"
        // gives BG_COLOR.
        return CheckoutRemindersViewType.values().find {
            it.value == firebaseRemoteConfig.getString(CHECKOUT_REMINDERS_VIEW_TYPE)
        } ?: CheckoutRemindersViewType.CONTROL
    }

    val pinataLottie: String get() {
        return if (PinataLottieVariant.values().find {
                it.value == firebaseRemoteConfig.getString(PINATA_LOTTIE)
            } == PinataLottieVariant.PURPLE) {
            "ef_pinata_loader_purple.json"
        } else {
            "ef_pinata_loader.json"
        }
    }

    /**
     * Returns the shortcuts limit coming from firebase.
     *
     * @return Default value 10 or something from firebase.
     */
    val shortcutsLimit: Int get() {
        return try {
            // A remote 25 yields 25, while 0 or a negative number yields 10.
            firebaseRemoteConfig.getLong(SHORTCUTS_LIMIT).toInt().takeIf { it > 0 } ?: 10
        } catch (e: Exception) {
            e.printStackTrace()
            10
        }
    }

    /** Configuration keys **/
    companion object {
        fun getInstance(): AppRemoteConfig = ConfigHolder.INSTANCE

        const val CHECKOUT_REMINDERS_VIEW_TYPE = "checkout_reminders_view_type"
        const val PINATA_LOTTIE = "lottie_animation"
        const val SHORTCUTS_LIMIT = "shortcut_list_size"
    }

    /** Private object which holds the singleton **/
    private object ConfigHolder {
        /**
         * Built on first access of ConfigHolder, which happens at the first getInstance call.
         */
        val INSTANCE: AppRemoteConfig = AppRemoteConfig()
    }
}
