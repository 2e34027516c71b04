/*
 * Keeps the address given by configureView and answers the view's requests with it.
 * requestUpdateMap sends its coordinates, and requestAddressEdit sends it back for editing.
 * requestAddressSave either updates it through the repository for a logged-in user or returns it
 * straight to the view, then posts an AddressScreenInfo event. configureView must be called first;
 * until then edit and save pass no address to the view.
 */
package gr.bribenor.com.clickdelivery.address.map

import gr.bribenor.com.clickdelivery.cart.UserSession as UserManager
import gr.bribenor.com.clickdelivery.data.model.Address
import gr.bribenor.com.clickdelivery.datasource.repository.address.AddressRepository as AddressUseCase
import gr.bribenor.com.clickdelivery.events.AddressScreenInfo
import gr.bribenor.com.clickdelivery.presentation.ui.base.BasePresenter
import io.reactivex.rxkotlin.addTo
import io.reactivex.rxkotlin.subscribeBy
import org.greenrobot.eventbus.EventBus
import org.norvevik.g.maps.model.LatLng

class AddressMapPresenterImpl(private val addressUseCase: AddressUseCase) : BasePresenter<AddressMapView, app.domain.lifecycle.Detachable>(), AddressMapPresenter {

    /**
     * Null until configureView stores the address.
     */
    private var address: Address? = null

    /**
     * Update the address in the API.
     * Will inform the view of the result.
     */
    private fun saveAddress() {
        // Loading shows on subscribe and hides in doFinally after success, error or disposal. A
        // stream error or a failed response gives onAddressSaveError, and an auth failure gives
        // onAuthError with the server message. A null response, or a success with no address,
        // reaches no callback.
        address?.let {
            val addressUpdate = addressUseCase.updateAddress(it)
                    .doOnSubscribe { view?.showLoading() }
                    .doFinally { view?.dismissLoading() }
                    .subscribeBy({ view?.onAddressSaveError() }) { addressResponse ->
                        if (addressResponse != null) {
                            if (addressResponse.isSuccess) {
                                addressResponse.address?.let { address ->
                                    view?.onAddressSaveCompleted(address)
                                }
                            } else {
                                if (addressResponse.isAuthError) {
                                    view?.onAuthError(addressResponse.message)
                                } else {
                                    view?.onAddressSaveError()
                                }
                            }
                        }
                    }
            // The subscription joins the presenter's compositeDisposable so it can be disposed
            // with the presenter's other work.
            addressUpdate.addTo(compositeDisposable)
        }
    }

    override fun configureView(address: Address) {
        this.address = address
        view?.onSetUpView(address.mapToMapViewModel())
    }

    override fun requestUpdateMap() {
        view?.let {
            // Falls back to 0,0 when no address has been configured.
            val latLng = address?.mapToMapViewModel()?.latLng ?: LatLng(0.0, 0.0)
            it.onMapUpdate(latLng)
        }
    }

    override fun requestAddressEdit() {
        address?.let {
            view?.onOpenAddressVerification(it)
        }
    }

    override fun requestAddressSave(screenType: String, isFromLocation: Boolean) {
        if(UserManager.getInstance().isLoggedIn()){
            // Server update for logged users only
            saveAddress()
        } else {
            address?.let {
                view?.onAddressSaveCompleted(it)
            }
        }
        // Posted right after the save starts, so for a logged-in user it comes before the result;
        // the source is geolocation or manual depending on isFromLocation.
        EventBus.getDefault().post(AddressScreenInfo(address,screenType,"new",if(isFromLocation){"geolocation"}else{"manual"}))

    }
}
