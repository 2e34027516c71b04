/*
 * Parcels a shop's logo and cover urls; both default to null and may stay null.
 */
package gr.bribenor.com.clickdelivery.data.domain

import android.os.Parcel
import android.os.Parcelable

/**
 * Logo and cover image urls of a shop.
 */
data class ShopImages(var logo: String? = null, var cover: String? = null) : Parcelable {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(logo)
        parcel.writeString(cover)
    }

    override fun describeContents(): Int = 0

    companion object CREATOR : Parcelable.Creator<ShopImages> {
        /**
         * Reads logo and then cover, the order in which writeToParcel wrote them.
         */
        override fun createFromParcel(parcel: Parcel) = ShopImages(parcel.readString(), parcel.readString())

        override fun newArray(size: Int): Array<ShopImages?> = arrayOfNulls(size)
    }
}
