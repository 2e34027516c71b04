/*
 * Callback that receives the Csr a user tapped in the list.
 */
package gr.bribenor.com.clickdelivery.presentation.ui.checkout.csr

import com.bribenor.domain.model.models_from_main_project.Provisioning

interface CsrSelectionListener {
    fun onClickedCsr(csr: Provisioning.Csr)
}
