/*
 * Fetches pinata offers for the cart's selected address and publishes a usable result to
 * PinataManager and the EventBus. Two flags link the asynchronous request to the view: one records
 * that a request is in flight, and the other records that the user rejected while it was. When a
 * usable response arrives, the pinata is stored and then either rejected or posted, and the reject
 * flag is reset. Subscriptions go into the base presenter's compositeDisposable.
 */
package gr.bribenor.com.clickdelivery.presentation.ui.exploreShops

import app.domain.lifecycle.Detachable
import gr.bribenor.com.clickdelivery.cart.CartManager
import gr.bribenor.com.clickdelivery.cart.PinataManager
import gr.bribenor.com.clickdelivery.cart.UserSession as UserManager
import gr.bribenor.com.clickdelivery.presentation.global.AppSettings as AppState
import gr.bribenor.com.clickdelivery.presentation.ui.base.BasePresenter
import gr.bribenor.com.clickdelivery.presentation.ui.base.MvpView
import gr.bribenor.com.clickdelivery.datasource.api.PinataApi
import gr.bribenor.com.clickdelivery.restaurant.list.model.PinataHolder
import io.reactivex.rxkotlin.addTo
import io.reactivex.rxkotlin.subscribeBy
import org.greenrobot.eventbus.EventBus
import timber.log.Timber

class ExploreShopsPresenterImpl(val pinataRepository: PinataApi) : BasePresenter<MvpView, Detachable>(), ExploreShopsPresenter {

    private var hasPinataPendingRequest = false

    private var shouldRejectPinata = false

    private val cartManager by lazy { CartManager.getInstance() }

    /**
     * Requires a logged-in user, provisioning with isJokerEnabled, and no pinata already held.
     * Missing provisioning counts as false.
     */
    private fun canRequestPinata(): Boolean {
        val session = UserManager.getInstance()
        return session.isLoggedIn &&
                AppState.getInstance().getProvisioning()?.let {
                    it.isJokerEnabled
                } ?: false &&
                !PinataManager.getInstance().hasPinata()
    }

    override fun requestPinata() {
        if (canRequestPinata()) {
            val selectedAddress = cartManager.selectedAddress

            // With no selected address no request is made, and the pending flag is set only when
            // the call actually goes out.
            selectedAddress?.let {
                hasPinataPendingRequest = true

                    pinataRepository.getOffers(selectedAddress.latitude, selectedAddress.longitude)
                            .subscribeBy({
                                hasPinataPendingRequest = false
                                shouldRejectPinata = false
                                Timber.e(it)
                            }, {
                                hasPinataPendingRequest = false
                                // A response is used only when it has offers and a remainingTime
                                // above zero. A null pinata or null time fails the check, and so
                                // does a remainingTime of 0.
                                if (it.getPinata()?.hasOffers() ?: false && it.getPinata()?.remainingTime ?: 0 > 0) {
                                    val pinata = it.getPinata()
                                    pinata!!.updateTiersColor()
                                    PinataManager.getInstance().pinata = pinata
                                    // Example: the user rejects while the request runs, so
                                    // updateShouldRejectPinata copied true into the flag. The
                                    // pinata is stored and then rejected at once instead of
                                    // posted.
                                    if (shouldRejectPinata) {
                                        PinataManager.getInstance().reject()
                                    } else if (pinata.hasOffers() && pinata.remainingTime > 0 &&
                                            AppState.getInstance().getProvisioning()?.let {
                                                    it.isJokerEnabled
                                            } ?: false) {
                                        EventBus.getDefault().post(PinataHolder(pinata))
                                    }
                                }
                                // The flag is reset after every response, usable or not, so a
                                // rejection applies to one request only.
                                shouldRejectPinata = false
                            }).addTo(compositeDisposable)
            }
        }
    }

    override fun updateShouldRejectPinata() {
        // Only a request in flight can be rejected. With none pending, this sets the flag to
        // false.
        shouldRejectPinata = hasPinataPendingRequest
    }

}
