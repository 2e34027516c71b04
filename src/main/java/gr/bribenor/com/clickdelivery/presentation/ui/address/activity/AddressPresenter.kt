/*
 * Declares the presenter that the address activity calls: it receives the launching intent once on
 * creation, then each selected, completed or saved address, with the intent passed wherever the
 * launch extras matter.
 */
package gr.bribenor.com.clickdelivery.presentation.ui.address.activity

import android.content.Intent
import app.domain.lifecycle.Detachable
import gr.bribenor.com.clickdelivery.data.model.Address
import gr.bribenor.com.clickdelivery.presentation.ui.base.MvpPresenter

interface AddressPresenter : MvpPresenter<AddressView, Detachable> {
    fun handleAddressSelected(intent: Intent, address: Address)
    fun handleIntentAction(intent: Intent, openFragment: Boolean)
    fun requestAddressCompleted(intent: Intent, address: Address)
    fun requestAddressSave(address: Address)
}
