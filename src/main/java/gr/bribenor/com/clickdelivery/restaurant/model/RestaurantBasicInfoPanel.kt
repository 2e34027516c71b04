package gr.bribenor.com.clickdelivery.restaurant.model

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

/**
 * Gson data class for the restaurant shown in a panel and its selected address. The defaults are
 * restaurantId -1L, an empty address and a listing origin of true. restaurantIsChain is nullable
 * despite its false default, so readers must also handle null.
 */
data class RestaurantBasicInfoPanel(
        @SerializedName("restaurantId")
        @Expose
        var restaurantId :Long = -1L,
        @SerializedName("chainName")
        @Expose
        var chainName : String? = null,
        @SerializedName("selectedAddress")
        @Expose
        var selectedAddress : String = "",
        @SerializedName("restaurantIsChain")
        @Expose
        var restaurantIsChain :Boolean? = false,
        @SerializedName("isLoadedFromRestaurantsListing")
        @Expose
        var isLoadedFromRestaurantsListing: Boolean = true
) {
}
