/*
 * Declares the presenter contract for the offer details screen. It covers setup from an offer id
 * with an optional cart offer and cart index, watching the viewing shop, callbacks for tier,
 * product and offer selection, and the add-to-cart action.
 */
package gr.bribenor.com.clickdelivery.offerdetails

import app.domain.lifecycle.Detachable
import com.bribenor.domain.model.models_from_main_project.CartProduct
import com.bribenor.domain.model.shop.product.Product
import gr.bribenor.com.clickdelivery.data.model.CartOffer
import gr.bribenor.com.clickdelivery.presentation.ui.base.MvpPresenter

interface OfferPresenter : MvpPresenter<OfferView, Detachable> {

    fun setupView(offerId: Long, cartOffer: CartOffer?, cartIndex: Int?)

    fun observeOnViewingShop()

    fun onOfferProductSelected(
        offerId: String,
        cartProduct: CartProduct
    )

    fun onTierClicked(offerId: String)

    fun onOfferSelected(
        offerId: String,
        product: Product,
        isChecked: Boolean
    )

    fun onAddToCartClicked()
}
