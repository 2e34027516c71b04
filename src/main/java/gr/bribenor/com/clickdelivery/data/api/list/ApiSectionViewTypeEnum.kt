/*
 * Section view types; Gson maps strings such as "shop_banner" to constants, and Parcelize lets
 * sections holding them be parceled.
 */
package gr.bribenor.com.clickdelivery.data.api.list

import android.os.Parcelable

import com.google.gson.annotations.SerializedName

import kotlinx.android.parcel.Parcelize

@Parcelize
enum class ApiSectionViewTypeEnum : Parcelable {
    @SerializedName("shop_banner") SHOP_BANNER,
    @SerializedName("campaign_banner") CAMPAIGN_BANNER,
    @SerializedName("shop") SHOP,
    @SerializedName("product") PRODUCT;
}
