package gr.bribenor.com.clickdelivery.groceries.productdetails

import app.domain.lifecycle.Detachable
import com.bribenor.domain.model.models_from_main_project.CartProduct
import com.bribenor.domain.model.shop.product.ProductTier
import gr.bribenor.com.clickdelivery.presentation.ui.base.MvpPresenter
import gr.bribenor.com.clickdelivery.productdetails.adapter.ProductDetailsCallbacks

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
     * @param productId The ID of the product.
     * @param categoryId The ID of the category.
     * @param cartProduct The cart product.
     * @param offerId The ID of the offer.
     * @param name The name.
     * @param quantity The quantity.
     * @param allowComments Whether comments are allowed.
     */
    @Suppress("LongParameterList")
    fun setupWith(productId: String?, categoryId: String?, cartProduct: CartProduct?, offerId: Long?, name: String?, quantity: Int?, allowComments: Boolean?)

    /**
     * Adds the selected tier option to the map.
     *
     * @param tier The [ProductTier].
     * @param options The list of options.
     * @param isSelected Whether the option is selected.
     */
    fun addTierSelectedOptionToMap(
        tier: ProductTier,
        options: MutableList<String>,
        isSelected: Boolean
    )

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
