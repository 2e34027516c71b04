package gr.bribenor.com.clickdelivery.groceries.productdetails

import app.domain.lifecycle.Detachable
import com.bribenor.domain.model.models_from_main_project.CartProduct
import com.bribenor.domain.model.shop.product.ProductTier
import gr.bribenor.com.clickdelivery.presentation.ui.base.MvpPresenter
import gr.bribenor.com.clickdelivery.productdetails.adapter.ProductDetailsAdapter.ProductDetailsCallbacks

/**
 * Impls [MvpPresenter] of [ProductDetailsView].
 *
 * Defines how the presentation layer will interact with model layer.
 */
interface ProductDetailsPresenter : MvpPresenter<ProductDetailsView, Detachable>,
    ProductDetailsCallbacks {

    /**
     * Sets up the presenter with product data.
     *
     * @param offerUuid The uuid of the offer entry, empty outside an offer.
     * @param code The item code of the product.
     * @param cartProduct The cart product.
     * @param offerLine The offer line, negative outside an offer.
     * @param popularUrl The popular image url.
     * @param cartPosition The position in the cart, negative when not given.
     * @param isInEditMode Whether a given cart product is edited.
     */
    @Suppress("LongParameterList")
    fun setupWith(offerUuid: String, code: String, cartProduct: CartProduct?, offerLine: Long?, popularUrl: String?, cartPosition: Int?, isInEditMode: Boolean?)

    /**
     * Adds the selected tier option to the map.
     *
     * @param tier The [ProductTier].
     * @param selectedOptions The selected option codes.
     * @param checkForNextRequiredTier Whether the next empty required tier opens afterwards.
     */
    fun addTierSelectedOptionToMap(
        tier: ProductTier,
        selectedOptions: List<String>,
        checkForNextRequiredTier: Boolean
    )

    fun updateBottomView()

    /**
     * Updates the quantity of the product.
     *
     * @param quantity The new quantity.
     */
    fun updateQuantity(quantity: Int)

    /**
     * Handles the add-to-cart action for the product passed to setupWith.
     */
    fun addToCartClicked()

    /**
     * Observes the viewing shop.
     */
    fun observeOnViewingShop()
}
