/*
 * Loads a shop from ShopDataSource by id, slug and chain flag, and turns the response into at most
 * one view callback. A valid shop is stored in CartManager, and its list layout picks restaurant
 * or groceries navigation. An invalid shop, a missing shop, any other layout or a stream error
 * ends in onLoadShopError. The subscription is kept in the compositeDisposable inherited from
 * BasePresenter.
 */
package gr.bribenor.com.clickdelivery.exploreshop

import app.domain.lifecycle.Detachable
import gr.bribenor.com.clickdelivery.shopprofile.ShopProfileDataModel
import gr.bribenor.com.clickdelivery.shop.ShopDataSource
import gr.bribenor.com.clickdelivery.cart.CartManager
import gr.bribenor.com.clickdelivery.data.domain.ShopListLayout
import gr.bribenor.com.clickdelivery.presentation.ui.base.BasePresenter
import gr.bribenor.com.clickdelivery.presentation.ui.restaurant.options.ShopOptions
import io.reactivex.rxkotlin.addTo
import io.reactivex.rxkotlin.subscribeBy
import timber.log.Timber

class ExploreShopPresenterImpl(private val shopUseCase: ShopDataSource)
    : BasePresenter<ExploreShopViewContract, Detachable>(), ExploreShopPresenterContract {

    override fun getShop(shopOptions: ShopOptions) {
        val observer = shopUseCase.getShop(shopOptions.restaurantId, shopOptions.restaurantSlug, shopOptions.isChainModel, null)
        // Every branch that reaches the view sets viewHandled. It stays false when shop is null or
        // the layout is neither LIST nor GRID, which is when the fallback fires.
        val disposable = observer.subscribeBy(
            onSuccess = { response: ShopProfileDataModel ->
                var viewHandled = false

                // shop model
                response.shop?.let { shopModel ->
                    if (shopModel.info.isValid) {
                        // The id is overwritten only when the request already carried one; an
                        // option id of 12 becomes the id returned in info. A slug-only request
                        // keeps its null id.
                        shopOptions.restaurantId?.let {
                            shopOptions.restaurantId = shopModel.info.id
                        }

                        // Set before either navigation call, so the shop is already stored when
                        // the view opens the next screen.
                        CartManager.getInstance().viewingShop = shopModel

                        when (shopModel.info.view) {
                            ShopListLayout.LIST -> {
                                view?.openRestaurantShop(shopOptions)
                                viewHandled = true
                            }
                            ShopListLayout.GRID -> {
                                view?.openGroceriesShop(shopOptions)
                                viewHandled = true
                            }
                        }
                    } else {
                        view?.onLoadShopError()
                        viewHandled = true
                    }
                }

                // fallback when the response has no shop
                if (!viewHandled) {
                    view?.onLoadShopError()
                }
            }, onError = { throwable ->
                Timber.e(throwable)
                view?.onLoadShopError()
            }
        )

        disposable.addTo(compositeDisposable)
    }
}
