/*
 * Callbacks the presenter drives: toggling loading, reporting an error with an optional message
 * and a dialog tag, and delivering the ticket URL.
 */
package gr.bribenor.com.clickdelivery.presentation.ui.payment.status

import gr.bribenor.com.clickdelivery.presentation.ui.base.MvpView

interface AddCardView : MvpView {

    fun showLoading()

    fun dismissLoading()

    fun onError(message: String?, tag: String)

    fun onTicket(ticketUrl: String)
}
