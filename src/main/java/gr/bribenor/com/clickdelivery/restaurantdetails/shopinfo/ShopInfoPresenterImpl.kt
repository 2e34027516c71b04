/*
 * Fills the shop info screen from the shop profile that the data source holds. setup passes the
 * profile's info to the view, and getChainShops decides which addresses the view's map shows. For
 * a chain shop, when the cart has no selected address, it fetches the chain's shops and falls back
 * to the shop's own single address on error or an empty result. In other cases it shows that
 * single address at once. The fetch subscription goes into compositeDisposable.
 */
package gr.bribenor.com.clickdelivery.restaurantdetails.shopinfo

import gr.bribenor.com.clickdelivery.cart.CartManager
import gr.bribenor.com.clickdelivery.data.domain.ShopInfoAddress
import gr.bribenor.com.clickdelivery.shop.ShopDataSource
import gr.bribenor.com.clickdelivery.presentation.ui.base.BasePresenter
import io.reactivex.rxkotlin.subscribeBy
import timber.log.Timber

class ShopInfoPresenterImpl(private val shopUseCase: ShopDataSource) : BasePresenter<ShopInfoView, app.domain.lifecycle.Detachable>(), ShopInfoPresenter {

    override fun getChainShops() {
        val restaurant = shopUseCase.shopProfileDataModel?.shop?.info
        // The network call is made only when all three conditions hold; a null info or an already
        // selected address skips it.
        if (restaurant != null && restaurant.isChainModel() && !CartManager.getInstance().hasSelectedAddress()) {
            compositeDisposable.add(shopUseCase.getChainShops()
                    .subscribeBy({ throwable ->
                        Timber.e(throwable)
                        // On failure the error is logged and the map gets a one-element list with
                        // the shop's own address, or nothing if that address is null.
                        shopUseCase.shopProfileDataModel?.shop?.info?.address?.let {
                            view?.setupMapWithAddresses(ArrayList<ShopInfoAddress>().apply {
                                add(it)
                            })
                        }
                    }, { chainShops ->
                        if (chainShops.size > 0) {
                            view?.setupMapWithAddresses(chainShops)
                        } else {
                            // An empty chain result is handled like a failure, falling back to the
                            // single shop address.
                            shopUseCase.shopProfileDataModel?.shop?.info?.address?.let {
                                view?.setupMapWithAddresses(ArrayList<ShopInfoAddress>().apply {
                                    add(it)
                                })
                            }
                        }
                    })
            )
        } else {
            shopUseCase.shopProfileDataModel?.shop?.info?.address?.let {
                view?.setupMapWithAddresses(ArrayList<ShopInfoAddress>().apply {
                    add(it)
                })
            }
        }
    }

    override fun setup() {
        val shopInfo = shopUseCase.shopProfileDataModel?.shop?.info
        // If the profile or its info is still null, the view is not called.
        shopInfo?.let { view?.showShopInfo(it) }
    }
}
