/*
 * Fills the address form from an Address and saves the user's edits back to it. configureView must
 * run first, because it stores the address that requestAddressSave later changes. A save checks
 * that floor and doorbell are filled, copies the trimmed form values onto the stored Address and
 * sends it through the repository. Loading is shown while the update runs, and the view then gets
 * either the returned address or an error.
 */
package gr.bribenor.com.clickdelivery.addressdetails

import app.domain.lifecycle.Detachable
import gr.bribenor.com.clickdelivery.data.model.Address
import gr.bribenor.com.clickdelivery.datasource.repository.address.AddressRepository
import gr.bribenor.com.clickdelivery.presentation.ui.base.BasePresenter
import io.reactivex.rxkotlin.addTo

class AddressDetailsPresenter(
    private val addressUseCase: AddressRepository
) : BasePresenter<AddressFormView, Detachable>(),
    AddressFormPresenter {

    /**
     * Set by configureView and null until then; while it is null, a valid save request does
     * nothing.
     */
    private var address: Address? = null

    override fun configureView(address: Address) {
        this.address = address

        address.mapToAddressDetailsViewModel()
            .also {
                view?.onSetUpView(it)
            }
    }

    /**
     * Checks both rules instead of stopping at the first failure, so the view is told about floor
     * and doorbell together when both are empty. Values made only of spaces pass, because nothing
     * is trimmed here.
     */
    private fun canValidateForm(formModel: AddressDetailsFormModel): Boolean {
        var canValidate = true

        if (formModel.floor.isEmpty()) {
            canValidate = false
            view?.onFieldValidationError(AddressField.FLOOR)
        }

        if (formModel.doorbell.isEmpty()) {
            canValidate = false
            view?.onFieldValidationError(AddressField.DOORBELL)
        }

        return canValidate
    }

    private fun mapToAddress(formModel: AddressDetailsFormModel, address: Address): Address {
        // Changes the stored Address in place, so the edits stay on it even if the update later
        // fails.
        return address.apply {
            this.phone = formModel.phoneNumber.trim()
            this.doorbellName = formModel.doorbell.trim()
            this.floor = formModel.floor.trim()
            this.details = formModel.comment.trim()
        }
    }

    override fun requestAddressSave(formModel: AddressDetailsFormModel) {
        if (canValidateForm(formModel) == false) return

        address?.let { address ->
            addressUseCase.updateAddress(mapToAddress(formModel, address))
                .doOnSubscribe { view?.showLoading() }
                .doFinally { view?.dismissLoading() }
                .subscribe(
                    {
                        // A successful response that carries no address is reported as an error.
                        val tempAddress = it.address

                        if (tempAddress != null) {
                            view?.onAddressSaved(tempAddress)
                        } else {
                            view?.onError()
                        }
                    },
                    {
                        view?.onError()
                    })
                .addTo(compositeDisposable)
        }
    }
}
