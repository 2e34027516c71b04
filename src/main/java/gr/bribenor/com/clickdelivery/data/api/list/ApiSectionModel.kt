/*
 * One titled section of a vertical, pairing a view type with its shop info items.
 */
package gr.bribenor.com.clickdelivery.data.api.list

import android.os.Parcelable

import com.google.gson.annotations.SerializedName

import gr.bribenor.com.clickdelivery.data.api.ApiShopInfoModel

import kotlinx.android.parcel.Parcelize

@Parcelize
data class ApiSectionModel
constructor(
    @SerializedName("title")
    val title: String,

    @SerializedName("view")
    val view: ApiSectionViewTypeEnum,

    @SerializedName("data")
    val apiData: List<ApiShopInfoModel> = ArrayList()
) : Parcelable
