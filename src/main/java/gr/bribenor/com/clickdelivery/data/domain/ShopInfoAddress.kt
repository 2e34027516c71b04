/*
 * Parcels a shop's address, keeping null for any missing text or coordinate.
 */
package gr.bribenor.com.clickdelivery.data.domain

import android.os.Parcel
import android.os.Parcelable

/**
 * Address of a shop as shown on its info screen and map.
 */
data class ShopInfoAddress(
        var street: String? = null,
        var zip: String? = null,
        var longitude: Double? = null,
        var latitude: Double? = null,
        var description: String? = null,
        var staticMapUrl: String? = null
) : Parcelable {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(street)
        parcel.writeString(zip)
        // writeValue stores a type tag with each value, so a null coordinate survives the round
        // trip, which writeDouble could not express.
        parcel.writeValue(longitude)
        parcel.writeValue(latitude)
        parcel.writeString(description)
        parcel.writeString(staticMapUrl)
    }

    override fun describeContents(): Int = 0

    companion object CREATOR : Parcelable.Creator<ShopInfoAddress> {
        /**
         * Fields are read in the order they were written. readValue with the Double class loader
         * gives back a Double or null, which is cast to Double?. Longitude comes before latitude
         * on both sides.
         */
        override fun createFromParcel(parcel: Parcel) = ShopInfoAddress(parcel.readString(), parcel.readString(),
                parcel.readValue(Double::class.java.classLoader) as Double?, parcel.readValue(Double::class.java.classLoader) as Double?,
                parcel.readString(), parcel.readString())

        override fun newArray(size: Int): Array<ShopInfoAddress?> = arrayOfNulls(size)
    }
}
