/*
 * Turns each fragment request into an AddressRepository call and maps the result to a view
 * callback. Both conversion calls show loading while subscribed and dismiss it when they finish.
 * On error they post a ScreenMessageData tracking event and then call onError.
 * handleSelectedAddress does the routing: an address with a blank street number goes to
 * verification after its missing fields are posted, and any other address goes to the map. Every
 * subscription is added to the compositeDisposable inherited from BasePresenter.
 */
package gr.bribenor.com.clickdelivery.address.input

import android.text.TextUtils
import app.domain.lifecycle.Detachable
import gr.bribenor.com.clickdelivery.data.model.Address
import gr.bribenor.com.clickdelivery.datasource.repository.address.AddressRepository
import gr.bribenor.com.clickdelivery.events.AddressMissingFieldsArgs
import gr.bribenor.com.clickdelivery.events.ScreenMessageData
import gr.bribenor.com.clickdelivery.presentation.ui.base.BasePresenter
import io.reactivex.rxkotlin.addTo
import io.reactivex.rxkotlin.subscribeBy
import org.greenrobot.eventbus.EventBus
import org.norvevik.g.maps.model.LatLng

class AddressInputPresenterImpl(private val addressUseCase: AddressRepository) :
    BasePresenter<AddressInputView, Detachable>(),
    AddressInputPresenter {

    private val screenType = "address_search"

    // region Presenter methods

    override fun convertAddress(address: String) {
        // On success a typed address still passes the street-number check, so it may end in
        // verification; text that matches no address goes there as a null address.
        addressUseCase.getAddressFromString(address)
            .doOnSubscribe { view?.showLoading() }
            .doFinally { view?.dismissLoading() }
            .subscribe(::handleSelectedAddress, {
                // A throwable with no message is posted with an empty string.
                postGeolocationTrackingEvent(it)
                view?.onError()
            }, { handleSelectedAddress(null) })
            .addTo(compositeDisposable)
    }

    /**
     * A location result opens the map directly and skips the street-number check applied to typed
     * and picked addresses.
     */
    override fun convertAddressFromLocation(location: LatLng) {
        addressUseCase.getAddressFromLocation(location)
            .doOnSubscribe { view?.showLoading() }
            .doFinally { view?.dismissLoading() }
            .subscribe({ address ->
                view?.onOpenAddressMap(address)
            }, {
                postGeolocationTrackingEvent(it)
                view?.onError()
            })
            .addTo(compositeDisposable)
    }

    override fun fetchPredictions(address: String) {
        // Predictions show no loading indicator; a response with isSuccess false or a null list
        // leaves the suggestions unchanged, while an error opens the error dialog.
        addressUseCase.getPredictionsList(address)
            .subscribeBy(
                onError = {
                    view?.onError()
                },
                onSuccess = { response ->
                    if (response.isSuccess) {
                        response.addresses?.let {
                            view?.onFetchPredictionsFinished(it)
                        }
                    }
                }
            )
            .addTo(compositeDisposable)
    }

    override fun handleSelectedAddress(address: Address?) {
        // Trimming makes a whitespace-only number count as missing, so a street number of "  "
        // becomes "" and leads to verification; a null address also takes this branch.
        if (address?.streetNumber?.trim().isNullOrEmpty()) {
            // No tracking event is posted for a null address.
            address?.let { postTrackingEvents(it) }

            view?.onOpenAddressVerification(address)
        } else {
            // Here the street number is non-blank, so the address is non-null and the map always
            // opens.
            address?.let { view?.onOpenAddressMap(it) }
        }
    }
    // endregion

    // region Private Methods
    private fun postGeolocationTrackingEvent(e: Throwable) {
        EventBus.getDefault().post(ScreenMessageData(screenType, e.message.orEmpty()))
    }

    private fun postTrackingEvents(address: Address) {
        // Starts empty; the street number is always added first, because this method runs only
        // after the street-number check fails.
        val missingFields = MutableList(0) { "" }

        missingFields.add(MissingAddressField.MISSING_STREET_NUMBER.value)

        if (address.street.isNullOrEmpty()) {
            missingFields.add(MissingAddressField.MISSING_STREET_NAME.value)
        }

        // a missing area also counts as a missing city
        val area = address.area
        if (area != null) {
            // A present but empty area counts only as a missing area, not as a missing city.
            if (area.isEmpty()) {
                missingFields.add(MissingAddressField.MISSING_AREA.value)
            }
        } else {
            missingFields.add(MissingAddressField.MISSING_AREA.value)
            missingFields.add(MissingAddressField.MISSING_CITY.value)
        }

        if (address.city.isNullOrEmpty()) {
            missingFields.add(MissingAddressField.MISSING_CITY.value)
        }

        if (address.zip.isNullOrEmpty()) {
            missingFields.add(MissingAddressField.MISSING_ZIP_CODE.value)
        }

        // The collected values are joined with commas and no spaces.
        EventBus.getDefault().post(
            AddressMissingFieldsArgs(
                address,
                screenType,
                TextUtils.join(",", missingFields)
            )
        )
    }
    // endregion
}
