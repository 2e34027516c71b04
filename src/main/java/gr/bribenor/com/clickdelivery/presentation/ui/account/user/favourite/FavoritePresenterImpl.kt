/*
 * Loads the user's favourite shops from the repository, turns them into adapter items and drives
 * the view through loading, error, empty and filled states. Each subscription is added to the base
 * presenter's compositeDisposable. Removal is sent to the repository, and the adapter position is
 * handed back to the view only on success. Opening a shop first clears the selected address on the
 * shared CartManager.
 */
package gr.bribenor.com.clickdelivery.presentation.ui.account.user.favourite

import app.domain.lifecycle.Detachable
import gr.bribenor.com.clickdelivery.cart.CartManager
import gr.bribenor.com.clickdelivery.data.model.Restaurant
import gr.bribenor.com.clickdelivery.presentation.ui.base.BasePresenter
import gr.bribenor.com.clickdelivery.presentation.ui.base.adapter2.AdapterData as AdapterItem
import gr.bribenor.com.clickdelivery.presentation.ui.base.adapter2.DataType as ItemViewType
import gr.bribenor.com.clickdelivery.presentation.views.ShopItemView.ShopModel
import gr.bribenor.com.clickdelivery.shopmapping.transformRestaurantList
import gr.bribenor.com.clickdelivery.domain.usecase.favourites.FavouriteShopRepository as UserUseCase
import gr.bribenor.com.clickdelivery.view.extensions.partitionList
import io.reactivex.rxkotlin.addTo
import io.reactivex.rxkotlin.subscribeBy
import timber.log.Timber

class FavoritePresenterImpl(private val userUseCase: UserUseCase) :
        BasePresenter<FavoriteView, Detachable>(), FavoritePresenter {

    private var shopSwipeAdapterDataList: List<AdapterItem<ShopModel>> = ArrayList()

    override fun requestFavoriteShops() {

        userUseCase
                .getFavouriteShopList()
                .doOnSubscribe {
                    // doOnSubscribe and doFinally pair up, so the skeleton is hidden after
                    // success, error or disposal alike.
                    view?.onShopsLoading(true)
                }
                .doFinally {
                    view?.onShopsLoading(false)
                }
                .subscribeBy(
                        onError = { error ->
                            view?.onError()
                            view?.onHandleVisibilities(false)
                        },
                        onSuccess = {
                            when {
                                // A null or empty result shows the empty state and passes no list.
                                it.isNullOrEmpty() -> {
                                    view?.onHandleVisibilities(false)
                                }
                                else -> {
                                    // The list is handed over before it is made visible.
                                    view?.onFavoriteShopLoaded(loadShopList(it))
                                    view?.onHandleVisibilities(true)
                                }
                            }
                        }
                )
                .addTo(compositeDisposable)
    }

    override fun removeFavoriteShop(shopId: Long, position: Int) {

        // On failure the error is only logged and the view is not told, so its list stays as it
        // was.
        userUseCase
                .removeFavouriteShop(shopId)
                .subscribeBy(
                    onError = { t: Throwable ->
                        Timber.e(t)
                    },
                    onSuccess = {
                        view?.onShopFavoriteRemovedSuccessfully(position)
                    }
                )
                .addTo(compositeDisposable)
    }

    private fun loadShopList(restaurants: List<Restaurant>): List<AdapterItem<ShopModel>> {
        // Example: partitions [A] and [B, C] give [A body, header, B body, C body]; partitions [A]
        // and [] give just [A body].
        val (emptyShopModelList, fullShopModelList) = restaurants.partitionList()
        val shopSwipeAdapterDataList = mutableListOf<AdapterItem<ShopModel>>()
        emptyShopModelList
                .transformRestaurantList()
                .map { shopSwipeAdapterDataList.add(AdapterItem(it, ItemViewType.BODY)) }
        // The second group is listed below a section header
        if (fullShopModelList.isNotEmpty()) shopSwipeAdapterDataList.add(AdapterItem<ShopModel?>(null, ItemViewType.HEADER) as AdapterItem<ShopModel>)
        fullShopModelList
                .transformRestaurantList()
                .map { shopSwipeAdapterDataList.add(AdapterItem(it, ItemViewType.BODY)) }
        // The built list is kept in the field and that same list is returned.
        this.shopSwipeAdapterDataList = shopSwipeAdapterDataList
        return this.shopSwipeAdapterDataList
    }

    override fun requestViewingShop(shopId: Long) {
        val cartManager = CartManager.getInstance()
        // The selected address is cleared before the view is asked to open the shop.
        cartManager.setSelectedAddress(null)
        view?.onShopSelected(shopId)
    }
}
