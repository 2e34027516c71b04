/*
 * Holds a shop menu's categories and discounts as the JSON sends them; either list, and any
 * element in it, may be null.
 */
package gr.bribenor.com.clickdelivery.data.api

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

data class ApiMenu(
    @Expose
    @SerializedName("categories")
    var categories: List<ApiCategoryModel?>? = null,
    @Expose
    @SerializedName("discounts")
    var discounts: List<ApiDiscountModel?>? = null
)
