package gr.bribenor.com.clickdelivery.data.api

import android.os.Parcelable
import com.bribenor.domain.model.models_from_main_project.Badge
import com.google.gson.annotations.SerializedName
import gr.bribenor.com.clickdelivery.data.domain.ChainInfo
import gr.bribenor.com.clickdelivery.data.domain.DeliveryCostInfo
import gr.bribenor.com.clickdelivery.data.domain.DeliveryType
import gr.bribenor.com.clickdelivery.data.domain.AccountType
import gr.bribenor.com.clickdelivery.data.domain.MessagesInfo
import gr.bribenor.com.clickdelivery.data.domain.PaymentMethodsInfo
import gr.bribenor.com.clickdelivery.data.domain.RatingsInfo
import gr.bribenor.com.clickdelivery.data.domain.ShopImages
import gr.bribenor.com.clickdelivery.data.domain.ShopInfoAddress
import gr.bribenor.com.clickdelivery.data.domain.ShopInfoModel
import gr.bribenor.com.clickdelivery.data.domain.ShopListLayout
import gr.bribenor.com.clickdelivery.data.domain.TimetableInfo
import gr.bribenor.com.clickdelivery.data.model.RestaurantAddress
import gr.bribenor.com.clickdelivery.data.model.payment.PaymentKind
import kotlinx.android.parcel.Parcelize

/**
 * A shop as the v3 shop endpoints send it.
 */
@Parcelize
data class ApiShopInfoModel(
    @SerializedName("id") var id: Long? = null,
    @SerializedName("title") var title: String? = null,
    @SerializedName("slug") var slug: String? = null,
    @SerializedName("is_serving") var isServing: Boolean? = null,
    @SerializedName("average_rating") var averageRating: Double? = null,
    @SerializedName("num_ratings") var numRatings: Int? = null,
    @SerializedName("minimum_order") var minimumOrder: Double? = null,
    @SerializedName("has_minimum_order_tiers") var hasMinimumOrderTiers: Boolean? = null,
    @SerializedName("workphone") var workphone: String? = null,
    @SerializedName("customer_care_phone") var customerCarePhone: String? = null,
    @SerializedName("delivery_cost") var deliveryCost: ApiDeliveryCostInfo? = null,
    @SerializedName("payment_methods") var paymentMethods: List<String>? = null,
    @SerializedName("has_coupons") var hasCoupons: Boolean? = null,
    @SerializedName("is_open") var isOpen: Boolean? = null,
    @SerializedName("messages") var messages: ApiMessagesInfo? = null,
    @SerializedName("vertical") var vertical: ApiShopVertical? = null,
    @SerializedName("address") var address: RestaurantAddress? = null,
    @SerializedName("is_favorite") var isFavorite: Boolean? = null,
    @SerializedName("timetable") var timetable: List<TimetableInfo>? = null,
    @SerializedName("tags") var tags: List<String>? = null,
    @SerializedName("chain") var chain: ChainInfo? = null,
    @SerializedName("logo") var logo: String? = null,
    @SerializedName("cover") var cover: String? = null,
    @SerializedName("badges") var badges: List<Badge>? = null,
    @SerializedName("transport_methods") var transportMethods: List<String>? = null,
    @SerializedName("top_category") var topCategory: String? = null,
    @SerializedName("categories") var categories: List<String>? = null,
    @SerializedName("is_new") var isNew: Boolean? = null,
    @SerializedName("has_own_delivery") var hasOwnDelivery: Boolean? = null,
    @SerializedName("joker_includes_delivery_fee") var jokerIncludesDeliveryFee: Boolean? = null
) : Parcelable {

    // Missing values take the defaults of the empty ShopInfoModel; an unknown vertical view is a list.
    fun toDomainModel(): ShopInfoModel {
        // Payment keys are matched against this list. A missing list means the shop accepts none
        // of the five payment kinds.
        val payments = paymentMethods ?: listOf()
        // A missing id becomes -1. Ratings carry OWN_DELIVERY only when has_own_delivery is true,
        // and STANDARD when it is false or missing. Each payment flag is true when that kind's
        // PaymentKind key is in the list: a list holding only the CASH key gives cash true and the
        // other four flags false. For the layout, the first ShopListLayout whose value equals the
        // vertical's view is chosen. Address fields are copied one by one, or are all null without
        // an address, with longitude passed before latitude as ShopInfoAddress expects. A missing
        // chain becomes an empty ChainInfo.
        return ShopInfoModel(id ?: -1,
            title,
            isServing ?: false,
            RatingsInfo(if (hasOwnDelivery == true) DeliveryType.OWN_DELIVERY else DeliveryType.STANDARD, averageRating ?: 0.0, numRatings ?: 0),
            minimumOrder ?: 0.0,
            hasMinimumOrderTiers ?: false,
            workphone,
            deliveryCost?.toDomainModel() ?: DeliveryCostInfo(0.0, false, AccountType.CUSTOMER),
            PaymentMethodsInfo(PaymentKind.CREDIT_CARD.getKey() in payments, PaymentKind.CASH.getKey() in payments,
                PaymentKind.PIRAEUS_CREDIT_CARD.getKey() in payments, PaymentKind.PAYPAL.getKey() in payments,
                PaymentKind.PAYPAL_VAULT.getKey() in payments),
            hasCoupons ?: false,
            isOpen ?: false,
            messages?.toDomainModel() ?: MessagesInfo("", "", "", ""),
            ShopListLayout.values().firstOrNull { it.value == vertical?.view } ?: ShopListLayout.LIST,
            ShopInfoAddress(address?.street, address?.zip, address?.mLongitude, address?.mLatitude, address?.description, address?.mapSnapShot),
            isFavorite ?: false,
            timetable ?: listOf(),
            slug,
            tags ?: listOf(),
            customerCarePhone,
            chain ?: ChainInfo(),
            ShopImages(logo, cover),
            badges ?: listOf(),
            transportMethods ?: listOf(),
            topCategory,
            categories ?: listOf(),
            isNew ?: false,
            hasOwnDelivery ?: false,
            jokerIncludesDeliveryFee ?: false)
    }
}
