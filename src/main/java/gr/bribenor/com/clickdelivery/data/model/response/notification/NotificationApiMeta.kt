/*
 * Describes display settings parsed from JSON: an int timeout, a view string and two optional
 * nested objects. It also copies them through a Parcel. writeToParcel emits the int, then the
 * string, then a 0/1 flag for navigation and for placement, each flag followed by the nested
 * payload when present. CREATOR has to read in exactly this sequence.
 */
package gr.bribenor.com.clickdelivery.data.model.response.notification

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

data class NotificationApiMeta(

    @SerializedName("dismissible_timeout")
    @Expose
    val dismissibleTimeout: Int = 0,

    @SerializedName("view")
    @Expose
    val view: String? = null,

    @SerializedName("navigation")
    @Expose
    val navigation: NotificationApiMetaNavigation? = null,

    @SerializedName("placement")
    @Expose
    val placement: NotificationApiMetaPlacement? = null
) : Parcelable {
    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<NotificationApiMeta> {
            override fun createFromParcel(parcel: Parcel): NotificationApiMeta {
                // Kotlin evaluates these arguments left to right, which is what keeps the reads
                // aligned with the write order.
                return NotificationApiMeta(
                    parcel.readInt(),
                    parcel.readString(),
                    parcel.readInt().let {
                        // A flag of 0 means nothing was written for this object, so reading moves
                        // straight on to the next field.
                        if (it != 0) NotificationApiMetaNavigation.CREATOR.createFromParcel(parcel) else null
                    },
                    parcel.readInt().let {
                        if (it != 0) NotificationApiMetaPlacement.CREATOR.createFromParcel(parcel) else null
                    }
                )
            }

            override fun newArray(size: Int): Array<NotificationApiMeta?> {
                return arrayOfNulls(size)
            }
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // dismissibleTimeout is 0 when the JSON omits it, and that 0 is written like any other
        // value.
        parcel.writeInt(dismissibleTimeout)
        parcel.writeString(view)
        navigation.let {
            if (it != null) {
                parcel.writeInt(1)
                it.writeToParcel(parcel, 0)
            } else parcel.writeInt(0)
        }
        // A present navigation with a null placement yields: int, string, 1, navigation payload,
        // 0.
        placement.let {
            if (it != null) {
                parcel.writeInt(1)
                it.writeToParcel(parcel, 0)
            } else parcel.writeInt(0)
        }
    }
}
