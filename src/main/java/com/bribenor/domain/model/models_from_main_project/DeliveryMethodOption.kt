package com.bribenor.domain.model.models_from_main_project

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * One option (time slot) of a delivery method: key identifies it, value is the slot sent back, title is
 * the label shown.
 */
data class DeliveryMethodOption(
        @Expose @SerializedName("key") var key: String? = null,
        @Expose @SerializedName("value") var value: String? = null,
        @Expose @SerializedName("title") var title: String? = null
) : Serializable, Parcelable {

    override fun describeContents(): Int = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(key)
        parcel.writeString(value)
        parcel.writeString(title)
    }

    companion object CREATOR : Parcelable.Creator<DeliveryMethodOption> {
        override fun createFromParcel(parcel: Parcel) = DeliveryMethodOption(parcel.readString(), parcel.readString(), parcel.readString())

        override fun newArray(size: Int): Array<DeliveryMethodOption?> = arrayOfNulls(size)
    }
}
