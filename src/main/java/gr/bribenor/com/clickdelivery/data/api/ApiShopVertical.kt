/*
 * Holds a shop's vertical JSON and parcels its single view string, which ApiShopInfoModel matches
 * against ShopListLayout values.
 */
package gr.bribenor.com.clickdelivery.data.api

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

/**
 * The vertical a shop belongs to; view names its list layout ("listing" or "grid").
 */
data class ApiShopVertical(
    @Expose
    @SerializedName("view")
    var view: String? = null
) : Parcelable {

    /**
     * The single string written here is the one createFromParcel reads back; a null view stays
     * null.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) = parcel.writeString(view)

    override fun describeContents(): Int = 0

    companion object CREATOR : Parcelable.Creator<ApiShopVertical> {
        override fun createFromParcel(parcel: Parcel) = ApiShopVertical(parcel.readString())

        override fun newArray(size: Int): Array<ApiShopVertical?> = arrayOfNulls(size)
    }
}
