/*
 * Callbacks for the cart panel's submit and add-more actions.
 */
package gr.bribenor.com.clickdelivery.presentation.global

interface CartPanelListener {
    fun onCartPanelSubmitClicked()
    fun onCartPanelAddMoreClicked()
}
