/*
 * Callback run when a Csr donation is confirmed, with a flag for a changed selection.
 */
package gr.bribenor.com.clickdelivery.presentation.ui.checkout.csr

import com.bribenor.domain.model.models_from_main_project.Provisioning

interface CsrDonateListener {
    fun onCsrDonateButtonClicked(csr: Provisioning.Csr?, selectionChanged: Boolean)
}
