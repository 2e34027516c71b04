/*
 * Holds one notification read by Gson from JSON and lets it be passed between Android components
 * as a Parcelable. Note that "subtitle" fills message and "image" fills icon. writeToParcel and
 * CREATOR.createFromParcel work as a pair: the creator reads values back in the exact order they
 * were written. Any field added to one must be added at the same position in the other.
 */
package gr.bribenor.com.clickdelivery.data.model.response.notification

import android.os.Parcel
import android.os.Parcelable
import android.os.Parcelable.Creator

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

/**
 * Represents the notification response.
 *
 * NOTE: A json-model compatible object which can be parsed using Gson.
 */
data class NotificationApiResponse(@SerializedName("id")
                                 @Expose
                                 val id: String,
                                 @SerializedName("title")
                                 @Expose
                                 val title: String? = null,
                                 @SerializedName("subtitle")
                                 @Expose
                                 val message: String? = null,
                                 @SerializedName("image")
                                 @Expose
                                 val icon: String? = null,
                                 @SerializedName("background")
                                 @Expose
                                 val background: String? = null,
                                 @SerializedName("deeplink")
                                 @Expose
                                 val deeplink: String? = null,
                                 @SerializedName("dismissible")
                                 @Expose
                                 val isDismissible: Boolean = true,
                                 @SerializedName("meta")
                                 @Expose
                                 val meta: NotificationApiMeta? = null) : Parcelable {

    /**
     * Returns 0 because no file descriptors are written into the parcel.
     */
    override fun describeContents() = 0

    /**
     * Writes the six strings first, then the dismissible flag, then an optional meta block; the
     * flags argument is not used.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(id)
        parcel.writeString(title)
        parcel.writeString(message)
        parcel.writeString(icon)
        parcel.writeString(background)
        parcel.writeString(deeplink)
        // Parcels carry the boolean as an int: true becomes 1 and false 0, and the reader maps any
        // non-zero value back to true.
        parcel.writeInt(if (isDismissible) 1 else 0)
        // A marker is written before meta so the reader knows whether meta's own fields follow;
        // with no meta only the 0 is written.
        if (meta != null) {
            parcel.writeInt(1)
            meta.writeToParcel(parcel, 0)
        } else {
            parcel.writeInt(0)
        }
    }

    companion object {

        @JvmField
        val CREATOR: Parcelable.Creator<NotificationApiResponse> = object : Parcelable.Creator<NotificationApiResponse> {

            // Reads in the same order writeToParcel wrote; id is forced non-null with !!, so a
            // null string in that slot throws a NullPointerException.
            override fun createFromParcel(parcel: Parcel): NotificationApiResponse? {
                return NotificationApiResponse(
                        id = parcel.readString()!!,
                        title = parcel.readString(),
                        message = parcel.readString(),
                        icon = parcel.readString(),
                        background = parcel.readString(),
                        deeplink = parcel.readString(),
                        isDismissible = parcel.readInt() != 0,
                        meta = if (parcel.readInt() != 0) NotificationApiMeta.CREATOR.createFromParcel(parcel) else null
                )
            }

            override fun newArray(size: Int): Array<NotificationApiResponse?> {
                return arrayOfNulls(size)
            }

        }
    }
}
