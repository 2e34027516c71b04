/*
 * Makes a delivery-option tooltip parcelable by writing its id and then its title.
 */
package com.bribenor.domain.model.models_from_main_project

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import java.io.Serializable

/** The tooltip of a delivery option; CartManager shows each id's title once. */
data class DeliveryOptionTooltip(
        @Expose @SerializedName("id") var id: String? = null,
        @Expose @SerializedName("title") var title: String? = null
) : Serializable, Parcelable {

    /**
     * Fields are written in declared order, and createFromParcel reads them back in the same
     * order, so both places must change together.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(id)
        parcel.writeString(title)
    }

    override fun describeContents(): Int = 0

    companion object CREATOR : Parcelable.Creator<DeliveryOptionTooltip> {
        /**
         * Either string comes back null if null was written.
         */
        override fun createFromParcel(parcel: Parcel) = DeliveryOptionTooltip(parcel.readString(), parcel.readString())

        override fun newArray(size: Int): Array<DeliveryOptionTooltip?> = arrayOfNulls(size)
    }
}
