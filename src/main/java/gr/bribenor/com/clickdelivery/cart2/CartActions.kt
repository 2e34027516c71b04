/*
 * Declares the cart operations a shop screen works through. It exposes a Flowable stream of the
 * shop menu being viewed, along with a setter for it. Single results report invalid-item state and
 * the bottom panel's RestaurantState. Further calls add products or offers to the cart, with or
 * without validation.
 */
package gr.bribenor.com.clickdelivery.cart2

import com.bribenor.domain.model.models_from_main_project.CartProduct
import gr.bribenor.com.clickdelivery.data.domain.ShopMenuModel
import gr.bribenor.com.clickdelivery.data.model.CartOffer
import gr.bribenor.com.clickdelivery.data.model.PriceBreakdown
import gr.bribenor.com.clickdelivery.restaurant.model.RestaurantState
import io.reactivex.Flowable
import io.reactivex.Single

interface CartActions {

    fun observeOnViewingShop(): Flowable<ShopMenuModel>

    fun updateViewingShop(
            shopMenu: ShopMenuModel
    )

    fun cartInvalidItemsObservable(): Single<Boolean>

    fun updateShopBottomPanelView(): Single<RestaurantState>

    fun checkInvalidItems(priceItemList: List<PriceBreakdown.PriceItem>)

    fun addProductToCart(
            cartProduct: CartProduct,
            isSimpleAdd: Boolean,
            quantity: Int?
    )

    /**
     * Takes the same arguments as addProductToCart; quantity is nullable, so callers may leave it
     * unset.
     */
    fun addProductToCartAndValidate(
            cartProduct: CartProduct,
            isSimpleAdd: Boolean,
            quantity: Int?
    )

    fun validateCart(shopId: Long, validate: Boolean)

    fun addOfferToCartAndValidate(cartOffer: CartOffer, offerAmountSelected: Int)

}
