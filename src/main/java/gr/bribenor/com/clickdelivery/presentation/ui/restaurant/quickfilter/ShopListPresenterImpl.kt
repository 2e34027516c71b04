/*
 * Fetches shop lists from RestaurantListInteractor and reports the results to the ShopListView,
 * using either quick-filter arguments or a swimlane type and category. Each request shows the
 * view's loading state when subscribed and dismisses it when it finishes, on success or error.
 * Each subscription is added to compositeDisposable from BasePresenter. The quick-filter path also
 * posts a tracking event and clears the interactor's shop arguments, then keeps only open shops.
 */
package gr.bribenor.com.clickdelivery.presentation.ui.restaurant.quickfilter

import app.domain.lifecycle.Detachable
import gr.bribenor.com.clickdelivery.data.model.Restaurant
import gr.bribenor.com.clickdelivery.data.model.response.SwimlaneResponse
import gr.bribenor.com.clickdelivery.restaurantlist.RestaurantListInteractor
import gr.bribenor.com.clickdelivery.events.RestaurantFilterState as RestaurantListLoadedEvent
import gr.bribenor.com.clickdelivery.filters.ShopArgModel
import gr.bribenor.com.clickdelivery.presentation.ui.base.BasePresenter
import io.reactivex.rxkotlin.addTo
import io.reactivex.rxkotlin.subscribeBy
import org.greenrobot.eventbus.EventBus

class ShopListPresenterImpl constructor(private val shopListUseCase: RestaurantListInteractor) : BasePresenter<ShopListView, Detachable>(), ShopListPresenter {

    /**
     * Keeps the open restaurants that have offers, in input order. An empty input gives an empty
     * list.
     */
    private fun getOpenRestaurantWithOffers(list: List<Restaurant>): List<Restaurant> {
        return list
                .filter { it.isOpen }
                .filter { it.hasOffers() }
                .toList()
    }

    /**
     * Used when the offers quick filter is off, so only isOpen shops are kept.
     */
    private fun getOpenRestaurants(list: List<Restaurant>): List<Restaurant> {
        return list
                .filter { it.isOpen }
                .toList()
    }

    /**
     * Reports the unfiltered list and its size, so this count can be higher than the number of
     * shops the view shows after filtering.
     */
    private fun postTrackEvent(response: SwimlaneResponse) {
        EventBus.getDefault().post(RestaurantListLoadedEvent(response.restaurants, "", null, null, true, null, null,
                response.restaurants.size, "filter"))
    }

    override fun loadRestaurants(categoryId: String?,
                                 filterText: String?,
                                 sorting: String?,
                                 isOffersQuickFilter: Boolean) {
        val shopList = shopListUseCase.getQuickFilterRestaurantList(ShopArgModel(categoryId, filterText, sorting))
            .doOnSubscribe { view?.showLoading() }
            .doFinally { view?.dismissLoading() }
            .map { response ->
                postTrackEvent(response)
                // Passing null clears the interactor's stored arguments once per successful
                // response, before filtering.
                shopListUseCase.updateShopArguments(null)
                if (isOffersQuickFilter) {
                    getOpenRestaurantWithOffers(response.restaurants ?: arrayListOf())
                } else {
                    getOpenRestaurants(response.restaurants ?: arrayListOf())
                }
            }
        // An empty filtered list goes to onEmptyRestaurants, and any error closes the screen with
        // goBack(false).
        shopList.subscribeBy(
            onSuccess = { restaurants ->
                if (restaurants.isEmpty()) view?.onEmptyRestaurants()
                else {
                    if (isOffersQuickFilter) view?.onOffersLoad(restaurants)
                    else view?.onRestaurants(restaurants)
                }
            },
            onError = {
                view?.goBack(false)
                timber.log.Timber.e(it)
            })
            .addTo(compositeDisposable)

    }

    override fun loadSwimlaneShops(type: String?, categoryId: String?) {
        // If either argument is null, no request is made, so shopList and the disposable below
        // stay null.
        val shopList = if (categoryId != null && type != null) {
            shopListUseCase.getSwimlanes(categoryId, type)
                .doOnSubscribe { view?.showLoading() }
                .doFinally { view?.dismissLoading() }
        } else {
            null
        }
        // Only the first swimlane is shown. A response with no swimlanes, or an error, closes the
        // screen with goBack(true).
        val disposable = shopList?.subscribeBy(
            onSuccess = { response ->
                val swimlane = response.swimlanes.firstOrNull()
                if (swimlane != null) view?.onRestaurants(swimlane.shops.toList())
                else view?.goBack(true)
            },
            onError = {
                view?.goBack(true)
                timber.log.Timber.e(it)
            })
            ?.addTo(compositeDisposable)
        // Missing arguments: nothing was requested, so leave the screen
        if (disposable == null) {
            view?.goBack(true)
        }
    }
}
