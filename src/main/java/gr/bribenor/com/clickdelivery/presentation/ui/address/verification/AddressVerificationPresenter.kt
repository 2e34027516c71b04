/*
 * Presenter contract for address verification: the view passes in an address, region choices and
 * the edited form for submission.
 */
package gr.bribenor.com.clickdelivery.presentation.ui.address.verification

import app.domain.lifecycle.Detachable
import gr.bribenor.com.clickdelivery.data.model.Address
import gr.bribenor.com.clickdelivery.presentation.ui.base.MvpPresenter

interface AddressVerificationPresenter : MvpPresenter<AddressVerificationView, Detachable> {
    /**
     * Accepts a null address.
     */
    fun buildAddress(address: Address?)

    fun submitAddress(form: AddressVerificationForm)

    /**
     * Takes the chosen region action together with address and zip texts, either of which may be
     * null.
     */
    fun updateAddress(action: RegionAction, address: String?, zip: String?)

    //Called when a region field is updated
    fun selectedFromRegion(action: RegionAction, text: String?)
}
