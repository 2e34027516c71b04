/*
 * Describes a loyalty request body for Gson: a view string plus an optional Data payload of shop,
 * coupon and location fields, with snake_case JSON keys mapped through SerializedName.
 */
package api.request

import com.google.gson.annotations.SerializedName

data class ApiLoyaltyRequest(
        private var view: String,
        val data: Data?=null
) {

    data class Data(
            @SerializedName("shop_id")
            val shopId: Long? = null,
            var slug: String? = null,
            @SerializedName("has_offers")
            val hasOffers: Boolean,
            var coupon: String? = null,
            val latitude: Double? = null,
            val longitude: Double? = null
    )


    enum class BannerType(val value: String) {
        BANNER_USER_ACCOUNT("user_menu.side_banners"),
        BANNER_SHOP_PROFILE("shop_profile.ruby_banner");
    }
}
