package api.request

import com.google.gson.annotations.SerializedName

/**
 * Body of the loyalty components request: the banner view and, for a shop, where and what it is.
 */
data class LoyaltyRequest(
        val view: String,
        val data: Data? = null
) {

    data class Data(
            @SerializedName("shop_id")
            val shopId: Long? = null,
            @SerializedName("slug")
            val shopSlug: String? = null,
            @SerializedName("is_open")
            val isOpen: Boolean? = null,
            val zone: String? = null,
            val latitude: Double? = null,
            val longitude: Double? = null
    )

    enum class BannerType(val value: String) {
        BANNER_USER_ACCOUNT("user_menu.side_banners"),
        BANNER_SHOP_PROFILE("shop_profile.ruby_banner");
    }
}
