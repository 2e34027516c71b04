/*
 * Callback contract for cart rows, reporting the clicked product or offer (either may be null),
 * its position and the requested ItemAction.
 */
package gr.bribenor.com.clickdelivery.presentation.ui.checkout.cart

import com.bribenor.domain.model.models_from_main_project.CartProduct
import gr.bribenor.com.clickdelivery.data.model.CartOffer

interface ItemActionListener {
    fun onProductClicked(product: CartProduct?, position: Int, action: ItemAction)
    fun onOfferClicked(cartOffer: CartOffer?, position: Int, action: ItemAction)
}
