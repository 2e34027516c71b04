package gr.bribenor.com.clickdelivery.cart

import com.google.gson.Gson
import gr.bribenor.com.clickdelivery.AppConfig
import gr.bribenor.com.clickdelivery.Country
import gr.bribenor.com.clickdelivery.Language
import gr.bribenor.com.clickdelivery.network.ApiClient
import gr.bribenor.com.clickdelivery.presentation.global.AppSettings
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.rxkotlin.addTo
import io.reactivex.rxkotlin.subscribeBy
import io.reactivex.schedulers.Schedulers
import timber.log.Timber

/**
 * Client to manage the country selected by the user and the resulting changes in the app.
 * Also provides access to the selected country and updates it.
 */
class CountryManager private constructor() {

    private val appState: AppSettings = AppSettings.getInstance()
    private val apiClient: ApiClient = ApiClient.getInstance()
    private val compositeDisposable = CompositeDisposable()
    /**
     * Notifications are dropped while no listener is set.
     */
    private var listener: CountryListener? = null
    fun setListener(listener: CountryListener?) { this.listener = listener }

    companion object {

        /**
         * CountryManager singleton instance
         */
        val instance: CountryManager by lazy { InstanceHolder.INSTANCE }
    }

    /**
     * Inner object to hold the class's single instance
     */
    private object InstanceHolder {
        /**
         * Created on first access to instance. Every caller shares this one object and its
         * subscriptions.
         */
        val INSTANCE = CountryManager()
    }

    private fun sentEventChangeCountry() {
        compositeDisposable.d()
        listener?.updateProvisioning()
    }

    val country: Country
        get() = appState.country

    val language: Language
        get() = appState.language

    private fun setDefaultLanguage(country: Country) {
        // The first supported language becomes the default. The when below applies only when the
        // country lists none.
        val supportedLanguage = AppConfig.GET_SUPPORTED_LANGUAGES(country)

        if (supportedLanguage.isNotEmpty()) {
            val gson = Gson()
            Timber.d(gson.toJson(supportedLanguage.first()))
            appState.language = supportedLanguage.first()
            return
        }

        // default languages based on selected country when no specific language is defined as default.
        appState.language = when (country) {
            Country.SERBIA -> Language.SERBIA_ENGLISH
            Country.BOSNIA -> Language.BOSNIA_ENGLISH
            Country.MONTENEGRO -> Language.MONTENEGRO_ENGLISH
            else -> Language.ENGLISH
        }
    }

    private fun updateProvisioning() {
        // Both outcomes notify the listener, so it refreshes even when provisioning fails.
        apiClient.miscServiceRx2.provisioningRx2
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeBy(
                onError = { sentEventChangeCountry() },
                onSuccess = { sentEventChangeCountry() }
            )
            .addTo(compositeDisposable)
    }

    fun updateCountry(brandCountry: Country) {
        // Single.just reads the login state right away on the calling thread, not on the io
        // scheduler.
        Single.just(UserManager.getInstance().isLoggedIn())
            .subscribeOn(Schedulers.io())
            .flatMap { isLoggedIn ->
                when (isLoggedIn) {
                    // A logged-in user is logged out before the switch. The logout result is not
                    // used later, but a logout error skips the country change and goes straight to
                    // onError.
                    true -> apiClient.userServiceRx2.logoutRx2().map { it.isSuccess }
                    false -> Single.just(false)
                }
            }.map {
                // The country is stored first because the language and endpoint below are derived
                // from it.
                appState.country = brandCountry
                setDefaultLanguage(brandCountry)
                // set new client specific url request on change
                val clientURL = AppConfig.GET_BASE_API_ENDPOINT(brandCountry)
                ApiClient.BASE_URL = clientURL
                // Services are reset only after BASE_URL holds the new country's endpoint, so the
                // provisioning call below goes to it.
                apiClient.resetAllNetworkServices()
            }.flatMap { apiClient.miscServiceRx2.provisioningRx2 }
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeBy(
                onError = { sentEventChangeCountry() },
                onSuccess = { sentEventChangeCountry() }
            )
            .addTo(compositeDisposable)
    }

    /**
     * Country change event listener
     *
     * @see [CountryManager]
     */
    interface CountryListener {

        /**
         * Update provisioning for the app
         */
        fun updateProvisioning()
    }
}
