/*
 * Gson shape of the restaurant list's data object, holding filters, sort options and verticals.
 */
package gr.bribenor.com.clickdelivery.data.api.list

import com.google.gson.annotations.SerializedName

import gr.bribenor.com.clickdelivery.data.model.RestaurantFilter
import gr.bribenor.com.clickdelivery.data.model.RestaurantSortingFilter

import java.util.ArrayList

data class ApiDataModel
constructor(
    @SerializedName("filters")
    val filters: List<RestaurantFilter> = ArrayList(),

    @SerializedName("sort")
    val sortingFilters: List<RestaurantSortingFilter> = ArrayList(),

    @SerializedName("verticals")
    val verticals: List<ApiVerticalModel> = ArrayList()
)
