/*
 * Presenter contract for the add-card screen, with the single ticket request.
 */
package gr.bribenor.com.clickdelivery.presentation.ui.payment.status

import gr.bribenor.com.clickdelivery.presentation.ui.base.MvpPresenter

interface AddCardPresenter : MvpPresenter<AddCardView, app.domain.lifecycle.Detachable> {

    fun requestPaymentTicket()
}
