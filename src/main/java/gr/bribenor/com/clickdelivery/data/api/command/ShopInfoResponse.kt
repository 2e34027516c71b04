/*
 * Parses a shop-info reply into a shop object and a meta block. It builds the domain model from
 * the shop, then overwrites that model's flags, cost and order values with the meta values.
 * Missing meta fields fall back to false, 0.0 or an empty message, and a missing shop yields null.
 */
package gr.bribenor.com.clickdelivery.data.api.command

import com.google.gson.annotations.SerializedName
import gr.bribenor.com.clickdelivery.data.api.ApiDeliveryCostInfo
import gr.bribenor.com.clickdelivery.data.api.ApiShopInfoModel
import gr.bribenor.com.clickdelivery.data.model.response.ApiResponse

@Suppress("UNNECESSARY_SAFE_CALL", "UNNECESSARY_NOT_NULL_ASSERTION")
class ShopInfoResponse(
        var data: ShopData? = null
) : ApiResponse() {
    fun toDomainModel() = data?.shop?.toDomainModel()?.apply {
        isFavorite = data?.meta?.isFavorite ?: false
        isOpen = data?.meta?.isOpen ?: false
        isServing = data?.meta?.isServing ?: false

        // deliveryCost is replaced only when meta supplies a cost that converts to non-null.
        // Otherwise the value set by the shop conversion is kept.
        data?.meta?.deliveryCost?.toDomainModel()?.let {
            deliveryCost = it
        }

        // If messages is null, the reason is not stored. A missing auto_closed block or message
        // gives an empty string.
        messages?.closedReason = data?.meta?.autoClosed?.message ?: ""
        // A missing minimum_order_value yields 0.0, not null.
        minimumOrder = data?.meta?.minimumOrderValue ?: 0.0
        hasMinimumOrderTiers = data?.meta?.hasMinimumOrderTiers ?: false
        jokerIncludesDeliveryFee = data?.meta?.jokerIncludesDeliveryFee ?: false
    }

    class ShopData {
        @SerializedName("shop")
        var shop: ApiShopInfoModel? = null

        @SerializedName("meta")
        var meta: ShopMetaData? = null
    }

    class ShopMetaData {
        @SerializedName("is_favorite")
        var isFavorite: Boolean? = null

        @SerializedName("is_open")
        var isOpen: Boolean? = null

        @SerializedName("is_serving")
        var isServing: Boolean? = null

        @SerializedName("delivery_cost")
        var deliveryCost: ApiDeliveryCostInfo? = null

        @SerializedName("auto_closed")
        var autoClosed: AutoClosedData? = null

        @SerializedName("minimum_order_value")
        var minimumOrderValue: Double? = null

        @SerializedName("has_minimum_order_tiers")
        var hasMinimumOrderTiers: Boolean? = null

        @SerializedName("joker_includes_delivery_fee")
        var jokerIncludesDeliveryFee: Boolean? = null
    }

    class AutoClosedData {
        @SerializedName("message")
        var message: String? = null
    }
}
