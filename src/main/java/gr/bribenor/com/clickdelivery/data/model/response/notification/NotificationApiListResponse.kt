/*
 * Holds the notifications parsed from JSON and flattens them into a Parcel as a count followed by
 * each element's payload. CREATOR rebuilds the list by reading the count, then calling the element
 * CREATOR that many times. Both sides must keep this order, because the Parcel stores no field
 * names.
 */
package gr.bribenor.com.clickdelivery.data.model.response.notification

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

import gr.bribenor.com.clickdelivery.data.model.response.ApiResponse

data class NotificationApiListResponse(

    @SerializedName("notifications")
    @Expose
    val notifications: List<NotificationApiResponse> = emptyList()
) : ApiResponse(), Parcelable {
    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<NotificationApiListResponse> {
            override fun createFromParcel(parcel: Parcel): NotificationApiListResponse {
                return NotificationApiListResponse(
                    mutableListOf<NotificationApiResponse>().apply {
                        // The count alone decides how many elements are read; with 0 the loop
                        // never runs and the list stays empty.
                        repeat(parcel.readInt()) {
                            add(NotificationApiResponse.CREATOR.createFromParcel(parcel))
                        }
                    }
                )
            }

            override fun newArray(size: Int): Array<NotificationApiListResponse?> {
                return arrayOfNulls(size)
            }
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // The count goes first: three notifications write 3, then three element payloads back to
        // back.
        parcel.writeInt(notifications.size)
        notifications.forEach {
            it.writeToParcel(parcel, 0)
        }
    }
}
