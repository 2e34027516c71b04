/*
 * Holds one optional string from the JSON key "mobile" and writes it to a Parcel as a single
 * string. CREATOR reads it back as the only value.
 */
package gr.bribenor.com.clickdelivery.data.model.response.notification

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

data class NotificationApiMetaPlacement(

    @SerializedName("mobile")
    @Expose
    val mobile: String? = null
) : Parcelable {
    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<NotificationApiMetaPlacement> {
            override fun createFromParcel(parcel: Parcel): NotificationApiMetaPlacement {
                return NotificationApiMetaPlacement(
                    parcel.readString()
                )
            }

            override fun newArray(size: Int): Array<NotificationApiMetaPlacement?> {
                return arrayOfNulls(size)
            }
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // Parcel.writeString accepts null, and readString returns it as null, so an absent mobile
        // survives the round trip.
        parcel.writeString(mobile)
    }
}
