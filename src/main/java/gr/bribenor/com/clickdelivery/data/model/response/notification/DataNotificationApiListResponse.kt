/*
 * Wraps the list found under the JSON key "data" and carries it through an Android Parcel.
 * writeToParcel writes a presence flag and then the nested list, and CREATOR reads them back in
 * that same order.
 */
package gr.bribenor.com.clickdelivery.data.model.response.notification

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

import gr.bribenor.com.clickdelivery.data.model.response.ApiResponse

data class DataNotificationApiListResponse(

    @SerializedName("data")
    @Expose
    val data: NotificationApiListResponse? = null
) : ApiResponse(), Parcelable {
    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<DataNotificationApiListResponse> {
            override fun createFromParcel(parcel: Parcel): DataNotificationApiListResponse {
                return DataNotificationApiListResponse(
                    parcel.readInt().let {
                        // A zero flag means data was null when written and nothing follows, so the
                        // nested CREATOR must not run.
                        if (it != 0) NotificationApiListResponse.CREATOR.createFromParcel(parcel) else null
                    }
                )
            }

            override fun newArray(size: Int): Array<DataNotificationApiListResponse?> {
                return arrayOfNulls(size)
            }
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        data.let {
            if (it != null) {
                // A null data writes only the int 0; a present one writes 1 followed by its own
                // payload.
                parcel.writeInt(1)
                it.writeToParcel(parcel, 0)
            } else parcel.writeInt(0)
        }
    }
}
