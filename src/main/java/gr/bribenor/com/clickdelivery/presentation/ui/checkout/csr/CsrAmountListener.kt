/*
 * Callback that receives the donation amount a user tapped.
 */
package gr.bribenor.com.clickdelivery.presentation.ui.checkout.csr

interface CsrAmountListener {
    fun onClickedCsrAmount(amount: Double)
}
