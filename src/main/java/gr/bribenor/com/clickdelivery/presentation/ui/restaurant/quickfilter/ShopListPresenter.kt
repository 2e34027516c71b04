/*
 * Declares the presenter contract for loading a shop list for a ShopListView, either through a
 * quick filter or through a swimlane.
 */
package gr.bribenor.com.clickdelivery.presentation.ui.restaurant.quickfilter

import app.domain.lifecycle.Detachable
import gr.bribenor.com.clickdelivery.presentation.ui.base.MvpPresenter

interface ShopListPresenter : MvpPresenter<ShopListView, Detachable> {
    fun loadRestaurants(categoryId: String?, filterText: String?, sorting: String?, isOffersQuickFilter: Boolean)

    fun loadSwimlaneShops(type: String?, categoryId: String?)
}
