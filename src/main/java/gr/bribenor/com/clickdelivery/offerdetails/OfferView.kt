/*
 * Declares the display side of the offer screen. It covers the loading state and its dismissal, a
 * header with title, price and a grid or list flag, tier lists refreshed whole or one item at a
 * time, scrolling, tier item selection, price progress, result and error, and a signal when
 * validation starts.
 */
package gr.bribenor.com.clickdelivery.offerdetails

import com.bribenor.domain.model.models_from_main_project.CartProduct
import com.bribenor.domain.model.shop.product.Product
import gr.bribenor.com.clickdelivery.data.domain.OfferTierProductModel
import gr.bribenor.com.clickdelivery.presentation.ui.base.MvpView
import gr.bribenor.com.clickdelivery.presentation.ui.base.model.BaseDataModel

interface OfferView : MvpView {

    fun showLoading(show: Boolean)

    fun updateView(title: String, price: Double, isGrid: Boolean, canChangeImage: Boolean)

    fun onTierSelected(tier: OfferTierProductModel)

    fun scrollToNextPosition(position: Int)

    /**
     * The cart product is nullable, so an item can be reported with no matching cart line.
     */
    fun onOfferTierItemSelected(offerId: String, product: Product, cartProduct: CartProduct?, offerTier: Long)

    fun onPriceCalculated(price: Double)

    fun onPriceProgressChange(inProgress: Boolean)

    fun onPriceError(error: Throwable?)

    fun dismissLoading()

    fun updateTiersView(items: List<BaseDataModel>)

    fun updateSingleTierView(item: BaseDataModel)

    fun onOfferValidationStarted()
}
