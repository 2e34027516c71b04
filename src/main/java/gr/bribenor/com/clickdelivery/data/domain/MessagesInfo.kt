/*
 * Parcels a shop's four message texts in declared order, keeping every field non-null on both
 * sides of the round trip.
 */
package gr.bribenor.com.clickdelivery.data.domain

import android.os.Parcel
import android.os.Parcelable

/**
 * Texts a shop shows: delivery information, why it is closed, general information and description.
 */
data class MessagesInfo(
        var deliveryInformation: String,
        var closedReason: String,
        var information: String,
        var description: String
) : Parcelable {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(deliveryInformation)
        parcel.writeString(closedReason)
        parcel.writeString(information)
        parcel.writeString(description)
    }

    override fun describeContents(): Int = 0

    companion object CREATOR : Parcelable.Creator<MessagesInfo> {
        /**
         * Reads the strings in the order writeToParcel wrote them. A null read becomes an empty
         * string, so the non-null properties always receive a value.
         */
        override fun createFromParcel(parcel: Parcel) = MessagesInfo(parcel.readString() ?: "", parcel.readString() ?: "",
                parcel.readString() ?: "", parcel.readString() ?: "")

        override fun newArray(size: Int): Array<MessagesInfo?> = arrayOfNulls(size)
    }
}
