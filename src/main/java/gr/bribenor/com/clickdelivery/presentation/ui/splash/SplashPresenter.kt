/*
 * Runs the splash screen's startup loads (an address, provisioning, parsing of a UDL path and the
 * current user) through the injected API objects and passes each result to the attached view. Each
 * request puts its kind into pendingRequests before subscribing and takes it out in both the
 * success and the error callback, so hasPendingRequests tells callers whether any load is still in
 * flight. Every subscription is added to compositeDisposable from the base presenter. Calls to
 * view use `?.`, so a detached view misses the result while the bookkeeping still runs.
 */
package gr.bribenor.com.clickdelivery.presentation.ui.splash

import com.google.firebase.crashlytics.FirebaseCrashlytics
import gr.bribenor.com.clickdelivery.datasource.api.AddressApi
import gr.bribenor.com.clickdelivery.datasource.api.MiscApi
import gr.bribenor.com.clickdelivery.datasource.api.UserApi
import gr.bribenor.com.clickdelivery.domain.usecase.favourites.FavouriteShopRepository
import io.reactivex.rxkotlin.addTo
import io.reactivex.rxkotlin.subscribeBy

class SplashPresenter(private val addressRepository: AddressApi,
                      private val userRepository: UserApi,
                      private val miscRepository: MiscApi,
                      userUseCase: FavouriteShopRepository) : LoginPresenter<SplashView>(userRepository, userUseCase), LoginPresenterContract {

    // Kinds of request the splash screen may still be waiting on
    enum class RequestType {
        ADDRESS,
        UDL,
        USER,
        PROVISIONING
    }

    /**
     * This is a list, not a set, so duplicates are allowed: calling requestUser twice adds USER
     * twice. Each callback removes one occurrence, so the list empties only after both calls have
     * finished.
     */
    private var pendingRequests: MutableList<RequestType> = ArrayList()

    /**
     * Stays true until every started request has hit its success or error callback.
     */
    override fun hasPendingRequests(): Boolean = pendingRequests.isNotEmpty()

    override fun requestAddress(addressId: Long) {
        pendingRequests.add(RequestType.ADDRESS)
        // An unsuccessful response sends its errorCode with a null throwable, and a failed call
        // sends a null code with the throwable. Both go to onUserError, the same callback
        // requestUser uses.
        addressRepository
            .getAddress(addressId)
            .subscribeBy(onSuccess = {
                pendingRequests.remove(RequestType.ADDRESS)
                if (it.isSuccess) view?.onAddressLoad(it.address)
                else view?.onUserError(it.errorCode, null)
            }, onError = {
                pendingRequests.remove(RequestType.ADDRESS)
                view?.onUserError(null, it)
            }).addTo(compositeDisposable)
    }

    override fun requestProvisioning() {
        pendingRequests.add(RequestType.PROVISIONING)
        // Success and error both end in onProvisioningCompleted and the response body is not used,
        // so a failed provisioning call never stops the view from moving on.
        miscRepository.getProvisioning()
            .subscribeBy(onSuccess = {
                pendingRequests.remove(RequestType.PROVISIONING)
                view?.onProvisioningCompleted()
            }, onError = {
                pendingRequests.remove(RequestType.PROVISIONING)
                view?.onProvisioningCompleted()
            }).addTo(compositeDisposable)
    }

    override fun requestUDL(path: String) {
        pendingRequests.add(RequestType.UDL)
        miscRepository.parseUDL(path)
            .subscribeBy(onSuccess = {
                pendingRequests.remove(RequestType.UDL)
                if (it.isSuccess) view?.onParseUDLSuccess(it.path)
                else {
                    // An unsuccessful response is recorded with the path and reported with a null
                    // throwable. The error branch records the same message but passes the real
                    // throwable.
                    FirebaseCrashlytics.getInstance().recordException(Exception("parseUDL failed for mUDLPath: $path"))
                    view?.onParseUDLError(null)
                }
            }, onError = {
                pendingRequests.remove(RequestType.UDL)
                FirebaseCrashlytics.getInstance().recordException(Exception("parseUDL failed for mUDLPath: $path"))
                view?.onParseUDLError(it)
            }).addTo(compositeDisposable)
    }

    override fun requestUser() {
        pendingRequests.add(RequestType.USER)
        // Same result handling as requestAddress: an unsuccessful response goes to onUserError
        // with its code, and a failed call goes with its throwable.
        userRepository.getUser()
            .subscribeBy(onSuccess = {
                pendingRequests.remove(RequestType.USER)
                if (it.isSuccess) view?.onUser(it.user)
                else view?.onUserError(it.errorCode, null)
            }, onError = {
                pendingRequests.remove(RequestType.USER)
                view?.onUserError(null, it)
            }).addTo(compositeDisposable)
    }

}
