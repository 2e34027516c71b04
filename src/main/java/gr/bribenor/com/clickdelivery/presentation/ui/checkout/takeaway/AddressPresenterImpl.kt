/*
 * Saves an Address through AddressApi and reports the progress and result to the attached
 * CheckoutView. The loading indicator is shown on subscribe and hidden when the request ends, and
 * then either onAddressUpdated or onError is called.
 */
package gr.bribenor.com.clickdelivery.presentation.ui.checkout.takeaway

import gr.bribenor.com.clickdelivery.data.model.Address
import gr.bribenor.com.clickdelivery.presentation.ui.base.BasePresenter
import gr.bribenor.com.clickdelivery.datasource.api.AddressApi
import io.reactivex.rxkotlin.addTo
import io.reactivex.rxkotlin.subscribeBy

class AddressPresenterImpl(
    private val addressRepository: AddressApi
) : BasePresenter<CheckoutView, app.domain.lifecycle.Detachable>(), AddressPresenter {
    /**
     * Each view call goes through view?, so a result that arrives with no view attached does
     * nothing. A null error message becomes an empty string. Adding the subscription to
     * compositeDisposable means that disposing that container cancels the save.
     */
    override fun updateAddress(address: Address) {
        addressRepository
            .saveAddress(address)
            .doOnSubscribe { view?.showLoading() }
            .doFinally { view?.dismissLoading() }
            .subscribeBy(onError = {
                view?.onError(it.message.orEmpty())
            }, onSuccess = {
                view?.onAddressUpdated()
            }).addTo(compositeDisposable)
    }
}
