/*
 * Holds an optional quick-filter data model together with an optional area slug; either may be
 * null.
 */
package gr.bribenor.com.clickdelivery.restaurant.list.model

import gr.bribenor.com.clickdelivery.presentation.ui.restaurant.list.adapter.restaurantlist.RestaurantQuickFilterListAdapterNew

open class QuickFilterArea(
    val quickFilter: RestaurantQuickFilterListAdapterNew.DataModel?,
    val areaSlug: String?
) {

}
