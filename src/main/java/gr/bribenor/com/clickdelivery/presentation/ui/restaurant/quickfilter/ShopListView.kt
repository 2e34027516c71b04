/*
 * Callbacks the shop-list presenter drives: loading on and off, empty, plain or offers results,
 * and leaving the screen with or without a result.
 */
package gr.bribenor.com.clickdelivery.presentation.ui.restaurant.quickfilter

import gr.bribenor.com.clickdelivery.data.model.Restaurant
import gr.bribenor.com.clickdelivery.presentation.ui.base.MvpView

interface ShopListView : MvpView {
    fun showLoading()
    fun dismissLoading()
    fun onEmptyRestaurants()
    fun onRestaurants(list: List<Restaurant>)
    fun onOffersLoad(list: List<Restaurant>)
    fun goBack(withResult :Boolean)
}
