/*
 * Holds a shop's messages JSON, parcels it, and maps it to a MessagesInfo in which each missing
 * text becomes an empty string.
 */
package gr.bribenor.com.clickdelivery.data.api

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import gr.bribenor.com.clickdelivery.data.domain.MessagesInfo

data class ApiMessagesInfo(
    @Expose
    @SerializedName("delivery_information")
    var deliveryInformation: String? = null,
    @Expose
    @SerializedName("closed_reason")
    var closedReason: String? = null,
    @Expose
    @SerializedName("information")
    var information: String? = null,
    @Expose
    @SerializedName("description")
    var description: String? = null
) : Parcelable {
    fun toDomainModel() = MessagesInfo(deliveryInformation ?: "", closedReason ?: "", information ?: "", description ?: "")

    /**
     * Strings are written in declared order, and createFromParcel reads them in the same order, so
     * the two must change together.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(deliveryInformation)
        parcel.writeString(closedReason)
        parcel.writeString(information)
        parcel.writeString(description)
    }

    override fun describeContents(): Int = 0

    companion object CREATOR : Parcelable.Creator<ApiMessagesInfo> {
        override fun createFromParcel(parcel: Parcel) =
                ApiMessagesInfo(parcel.readString(), parcel.readString(), parcel.readString(), parcel.readString())

        override fun newArray(size: Int): Array<ApiMessagesInfo?> = arrayOfNulls(size)
    }
}
