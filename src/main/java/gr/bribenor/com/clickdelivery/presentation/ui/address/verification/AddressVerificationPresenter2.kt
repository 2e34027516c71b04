/*
 * Runs the address verification form for the view it is attached to. buildAddress must be called
 * first: it keeps the passed address and edits a working copy (or a new Address) that the later
 * calls change. The city and area pickers load lists from the repository with a loading indicator,
 * and city names are cached after the first load. Picking an area resolves its name to an area
 * object, and submitAddress validates the form, chooses coordinates, starts the save and posts an
 * AddressScreenInfo event. All subscriptions go into the base presenter's compositeDisposable.
 */
package gr.bribenor.com.clickdelivery.presentation.ui.address.verification

import app.domain.lifecycle.Detachable
import gr.bribenor.com.clickdelivery.data.model.Address
import gr.bribenor.com.clickdelivery.datasource.repository.address.AddressRepository
import gr.bribenor.com.clickdelivery.events.AddressScreenInfo
import gr.bribenor.com.clickdelivery.presentation.ui.base.BasePresenter
import io.reactivex.rxkotlin.addTo
import io.reactivex.rxkotlin.subscribeBy
import org.greenrobot.eventbus.EventBus

class AddressVerificationPresenter2(
        private val addressUseCase: AddressRepository
) : BasePresenter<AddressVerificationView, Detachable>(), AddressVerificationPresenter {

    /**
     * Working copy that updateAddress and submitAddress change; it stays null until buildAddress
     * runs.
     */
    private var address: Address? = null

    /**
     * Not edited, so submitAddress can compare its area with the working copy and reuse its area
     * object and coordinates.
     */
    private var initialAddress: Address? = null
    /**
     * City names from the first successful load, reused so the city picker opens without a new
     * request; an empty list is fetched again each time.
     */
    private var cities: List<String> = ArrayList()

    override fun buildAddress(initialAddress: Address?) {
        this.initialAddress = initialAddress
        // Edits go to this copy rather than initialAddress, and submitAddress relies on that when
        // it compares areas.
        address = initialAddress?.copy() ?: Address()
        address?.let { view?.onSetUpView(it.generateVerificationForm()) } ?: view?.onError(null)
    }

    override fun updateAddress(action: RegionAction, cityName: String?, selectedArea: String?) {
        // Both values are required, and the call is silently ignored if either is null.
        if (cityName == null || selectedArea == null) return
        when (action) {
            RegionAction.ACTION_CITY -> {
                // Compares ignoring case, so picking "athens" while "Athens" is set changes
                // nothing; a different city clears the area object, because the old area may not
                // belong to it.
                if (!selectedArea.equals(cityName, true)) {
                    address?.areaObj = null
                    view?.onUpdateView(action, selectedArea)
                }
            }
            RegionAction.ACTION_AREA -> {
                if (cityName.isEmpty()) {
                    view?.onError(AddressField.CITY_FIELD)
                    return
                }
                // AreaByNameFinder uses first, which throws if no name matches; the Single then
                // errors, only the logger runs, and the address and view stay unchanged.
                addressUseCase.getAreaList(cityName)
                        .map(AreaByNameFinder(selectedArea))
                        .subscribeBy(
                                onSuccess = { area ->
                                    address?.areaObj = area
                                    view?.onUpdateView(action, selectedArea)
                                },
                                onError = AreaUpdateErrorLogger
                        )
                        .addTo(compositeDisposable)
            }
        }
    }

    override fun selectedFromRegion(action: RegionAction, cityName: String?) {
        when (action) {
            RegionAction.ACTION_CITY -> {
                // A cache hit opens the picker at once, with no loading indicator.
                if (cities.isNotEmpty()) {
                    view?.onOpenRegionSelectFragment(cities, action)
                    return
                }
                // The loading indicator shows on subscribe, and doFinally hides it after either
                // success or error.
                addressUseCase.getCityList()
                        .doOnSubscribe { view?.showLoading() }
                        .doFinally { view?.dismissLoading() }
                        .map(CityNameMapper)
                        .subscribeBy(
                                onSuccess = {
                                    cities = it
                                    view?.onOpenRegionSelectFragment(it, action)
                                },
                                onError = CityLoadErrorLogger
                        )
                        .addTo(compositeDisposable)
            }
            RegionAction.ACTION_AREA -> {
                // Unlike updateAddress, a null city reaches this error too, not only an empty one.
                if (cityName.isNullOrEmpty()) {
                    view?.onError(AddressField.CITY_FIELD)
                    return
                }
                // Area lists are not cached, so every area picker open makes a new request.
                addressUseCase.getAreaList(cityName)
                        .doOnSubscribe { view?.showLoading() }
                        .doFinally { view?.dismissLoading() }
                        .map(AreaNameMapper)
                        .subscribeBy(
                                onSuccess = { areas -> view?.onOpenRegionSelectFragment(areas, action) },
                                onError = AreaLoadErrorLogger
                        )
                        .addTo(compositeDisposable)
            }
        }
    }

    override fun submitAddress(addressVerificationFormModel: AddressVerificationForm) {
        if (!canValidateInputs(addressVerificationFormModel)) return
        address?.let { address ->
            if (initialAddress == null || initialAddress?.area != address.area) {
                address.latitude = address.areaObj?.latitude ?: 0.0
                address.longitude = address.areaObj?.longitude ?: 0.0
            } else {
                // For an unchanged area, the initial area object and coordinates are restored,
                // even if a city change cleared areaObj on the copy.
                address.areaObj = initialAddress?.areaObj
                address.latitude = initialAddress?.latitude ?: 0.0
                address.longitude = initialAddress?.longitude ?: 0.0
            }
            // canValidateInputs has already rejected empty values, so the "" fallbacks only cover
            // the nullable types.
            address.street = addressVerificationFormModel.streetText ?: ""
            address.streetNumber = addressVerificationFormModel.streetNumberText ?: ""
            address.zip = addressVerificationFormModel.zipText ?: ""
            saveAddress(address)
            this.address = address
            // The event is posted as soon as the asynchronous save starts, before its result is
            // known.
            EventBus.getDefault().post(AddressScreenInfo(address, "address_verification", "saved", "manual"))
        }
    }

    private fun canValidateInputs(form: AddressVerificationForm): Boolean {
        // Every check runs with no early return, so all empty fields are flagged in one pass.
        var canValidate = true

        if (form.cityText.isNullOrEmpty()) {
            view?.onSetFieldError(AddressField.CITY_FIELD)
            canValidate = false
        }

        if (form.areText.isNullOrEmpty()) {
            view?.onSetFieldError(AddressField.AREA_FIELD)
            canValidate = false
        }

        if (form.streetText.isNullOrEmpty()) {
            view?.onSetFieldError(AddressField.STREET_FIELD)
            canValidate = false
        }

        if (form.streetNumberText.isNullOrEmpty()) {
            view?.onSetFieldError(AddressField.STREET_NUMBER_FIELD)
            canValidate = false
        }

        if (form.zipText.isNullOrEmpty()) {
            view?.onSetFieldError(AddressField.ZIP_CODE_FIELD)
            canValidate = false
        }

        return canValidate
    }

    /**
     * Completion is reported only when the response's isSuccess is true; a failed response, a
     * stream error or a null address all call onError(null).
     */
    private fun saveAddress(address: Address?) {
        if (address != null) {
            addressUseCase.updateAddress(address)
                    .doOnSubscribe { view?.showLoading() }
                    .doFinally { view?.dismissLoading() }
                    .subscribeBy(
                            onSuccess = { //success
                                if (it.isSuccess) {
                                    view?.onAddressCompleted(it.address)
                                } else {
                                    view?.onError(null)
                                }
                            },
                            onError = {
                                view?.onError(null)
                            }
                    )
                    .addTo(compositeDisposable)
            return
        }
        view?.onError(null)
    }
}
