/*
 * Presenter behind the home screen, driving a HomeView from the address, user, order and misc
 * APIs. setUp branches on login state, then loads categories and notifications. Address results go
 * through onLoadAddressSuccess, which uses a stored flag to choose between showing addresses and
 * asking for location permission. saveAskedGrantedPermission sets that flag. Every subscription is
 * added to compositeDisposable, and the view is reached only through the nullable view.
 */
package gr.bribenor.com.clickdelivery.presentation.ui.home.fragment

import gr.bribenor.com.clickdelivery.core.storage.preferences.PreferenceStore
import gr.bribenor.com.clickdelivery.cart.UserSession
import gr.bribenor.com.clickdelivery.data.model.Address
import gr.bribenor.com.clickdelivery.data.model.request.ScreenEvent
import gr.bribenor.com.clickdelivery.data.model.response.AddressListResponse
import gr.bribenor.com.clickdelivery.shopprofile.shortcuts.transformToShortcuts
import gr.bribenor.com.clickdelivery.datasource.api.AddressApi
import gr.bribenor.com.clickdelivery.datasource.api.MiscApi
import gr.bribenor.com.clickdelivery.datasource.api.OrderApi
import gr.bribenor.com.clickdelivery.datasource.api.UserApi
import gr.bribenor.com.clickdelivery.categorylanding.CategoryLandingContract
import gr.bribenor.com.clickdelivery.presentation.global.AppRemoteConfig
import gr.bribenor.com.clickdelivery.presentation.ui.base.notification.mvp.BaseNotificationPresenter
import io.reactivex.rxkotlin.addTo
import io.reactivex.rxkotlin.subscribeBy
import timber.log.Timber

class HomePresenterImpl(
    private val addressRepository: AddressApi,
    private val userRepository: UserApi,
    private val orderRepository: OrderApi,
    override val miscRepository: MiscApi,
    private val categoriesUseCase: CategoryLandingContract
) :
    BaseNotificationPresenter<HomeView>(), HomePresenter {

    private val storage by lazy {
        PreferenceStore.getInstance()
    }

    private val userManager by lazy {
        UserSession.getInstance()
    }

    override fun setUp() {
        // Guests skip the address request entirely; categories and notifications below load for
        // both guests and logged-in users.
        if (!userManager.isLoggedIn()) {
            view?.onGuestUser()
        } else {
            loadAddress()
        }
        loadCategories()
        checkForNotifications()
    }

    private fun loadCategories() {
        // The categories already held by the use case are reused, so a fetch happens only while
        // its list is empty.
        if (categoriesUseCase.categories.isEmpty()) {
            categoriesUseCase.loadCategories()
        }
    }

    private fun onLoadAddressSuccess(response: AddressListResponse) {

        // For example, 3 addresses with the flag still false go to checkLocationPermissions. After
        // saveAskedGrantedPermission, the same response goes to onUserWithAddress. A single
        // address never triggers the permission check.
        if (response.addresses.isNullOrEmpty()) {
            view?.onUserWithOutAddress()
        } else if (response.addresses.size == 1) {
            view?.onUserWithAddress(response.addresses)
        } else if (storage.loadBooleanData("pref_home_location_granted_permission_asked", false)) {
            view?.onUserWithAddress(response.addresses)
        } else {
            // Several addresses and the location permission was not asked yet
            view?.checkLocationPermissions(response.addresses)
        }
    }

    private fun onLoadAddressError(throwable: Throwable) {
        Timber.e(throwable)
        // A failed request is shown the same way as a user with no saved addresses.
        view?.onUserWithOutAddress()
    }

    override fun getLatestOrdersByAddress(address: Address?) {
        // A null address makes no request and leaves the view unchanged.
        address?.let {
            userRepository.getReorderHistoryByLocation(
                address.latitude, address.longitude
            ).subscribeBy(
                onSuccess = { orderList ->
                    if (orderList.isNotEmpty()) {
                        // Only the first shortcutsLimit orders are shown: with a limit of 5 and 8
                        // orders, shortcuts are built from the first 5. An empty result leaves the
                        // current shortcuts alone, while an error clears them with an empty list.
                        view?.updateReorderHistory(
                            orderList.take(AppRemoteConfig.getInstance().shortcutsLimit).transformToShortcuts()
                        )
                    }
                },
                onError = {
                    Timber.e(it)
                    view?.updateReorderHistory(arrayListOf())
                }
            ).addTo(compositeDisposable)
        }
    }

    override fun getNotificationRequestParams(): ScreenEvent {
        val location = userManager.getLastLocation()

        val builder = ScreenEvent.newBuilder(ScreenEvent.ScreenName.HOME)
        // Coordinates are attached only when a last location is known; otherwise the event carries
        // just the screen name.
        if (location != null) {
            builder.latitude(location.latitude).longitude(location.longitude)
        }
        return builder.build()
    }

    override fun loadAddress() {
        // Both coordinates may be null when no location has been recorded; the loading indicator
        // shows on subscribe and is dismissed after either success or error.
        addressRepository.getAddressList(
            userManager.getLastLocation()?.latitude,
            userManager.getLastLocation()?.longitude
        )
            .doOnSubscribe { view?.showLoading() }
            .doAfterTerminate { view?.dismissLoading() }
            .subscribe({ response -> onLoadAddressSuccess(response) }, { error ->
                onLoadAddressError(error)
            })
            .addTo(compositeDisposable)
    }

    override fun loadCuisine(cuisineName: String) {
        miscRepository.getCuisine(cuisineName)
            .subscribeBy(
                onSuccess = {
                    if (it.isSuccess) {
                        view?.onCuisinesLoad(it.data?.category?.toDomainModel())
                    } else {
                        view?.onCuisinesError(it.message)
                    }
                },
                onError = {
                    Timber.e(it)
                    view?.onCuisinesError(it.message.orEmpty())
                }
            ).addTo(compositeDisposable)
    }

    override fun saveAskedGrantedPermission() {
        // Writes the same key that onLoadAddressSuccess reads, so later address loads with several
        // addresses skip the permission check.
        storage.saveData("pref_home_location_granted_permission_asked", true)
    }
}
