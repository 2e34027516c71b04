/*
 * Drives an AddressListView from an AddressRepository, either showing a preloaded list or fetching
 * one, and deleting addresses on request. Each request is added to the compositeDisposable
 * inherited from BasePresenter. Every outcome routes through updateLayoutViews, so the view
 * chooses between the list and the no-result view.
 */
package gr.bribenor.com.clickdelivery.addresslist

import gr.bribenor.com.clickdelivery.data.model.Address
import gr.bribenor.com.clickdelivery.datasource.repository.address.AddressRepository
import app.domain.lifecycle.Detachable
import gr.bribenor.com.clickdelivery.presentation.ui.base.BasePresenter
import io.reactivex.rxkotlin.addTo
import io.reactivex.rxkotlin.subscribeBy

class AddressListPresenterImpl(private val addressUseCase: AddressRepository) :
    BasePresenter<AddressListView, Detachable>(),
    AddressListPresenter {

    override fun configureView(addresses: List<Address>?, shopId: Long?) {
        // A non-null list skips the repository entirely. An empty list only turns on the no-result
        // view and is never sent to onAddressListLoaded.
        if (addresses != null) {
            updateLayoutViews(addresses)
            if (addresses.isNotEmpty()) {
                view?.onAddressListLoaded(addresses)
            }
        } else requestAddressList(shopId)

    }

    private fun updateLayoutViews(addresses: List<Address>? = null) {
        // Null and empty mean the same here: both turn the no-result view on.
        view?.onEnableNoResultView(addresses == null || addresses.isEmpty())
    }

    override fun requestAddressDelete(address: Address) {
        // The loading dialog opens on subscribe, and doFinally closes it on success and on error
        // alike. The view removes the address only on success.
        addressUseCase.deleteAddress(address.id)
            .doOnSubscribe { view?.showLoading() }
            .doFinally { view?.dismissLoading() }
            .subscribeBy(onError = {
                timber.log.Timber.e(it)
                view?.onError()
            }, onSuccess = {
                view?.onAddressDeleted(address)
            }).addTo(compositeDisposable)
    }

    override fun requestAddressList(shopId: Long?) {
        // The skeleton loader wraps the request from subscribe to finish. On error,
        // updateLayoutViews() with no list shows the no-result view after the error dialog.
        addressUseCase.getAddressList(shopId)
            .doOnSubscribe { view?.showSkeletonLoader(true) }
            .doFinally { view?.showSkeletonLoader(false) }
            .subscribeBy(onError = { error ->
                timber.log.Timber.e(error)
                view?.onError()
                updateLayoutViews()
            }, onSuccess = { addresses ->
                updateLayoutViews(addresses)
                if (addresses.isNotEmpty()) {
                    // An empty result leaves the adapter untouched and relies on the no-result
                    // view hiding the list.
                    view?.onAddressListLoaded(addresses)
                }
            })
            .addTo(compositeDisposable)
    }

}
