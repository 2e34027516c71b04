/*
 * Badge with a title, tag, colours and icon that Gson can read and write under snake_case keys,
 * and that can be passed through an Android Parcel. writeToParcel writes five strings in field
 * order. The creator reads them back into the constructor by position, so both sides must keep the
 * same order.
 */
package com.bribenor.domain.model.models_from_main_project

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

data class Badge(
    @field:Expose @field:SerializedName("title") var title: String? = "",
    @field:Expose @field:SerializedName("tag") var tag: String? = "",
    @field:Expose @field:SerializedName("background_color") var backgroundColor: String? = "#FFF7F7F7",
    @field:Expose @field:SerializedName("font_color") var fontColor: String? = "#FF000000",
    @field:Expose @field:SerializedName("icon") var icon: String? = null
) : Parcelable {

    companion object {
        /**
         * Exposes CREATOR as a static field, which the Parcelable framework looks up by that exact
         * name.
         */
        @JvmField
        val CREATOR: Parcelable.Creator<Badge> = BadgeCreator()
    }

    class BadgeCreator : Parcelable.Creator<Badge> {
        override fun createFromParcel(parcel: Parcel): Badge {
            // Each read fills the constructor parameter at the same position. A null that was
            // written comes back as null, not as the default colour.
            return Badge(
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
            )
        }

        override fun newArray(size: Int): Array<Badge?> {
            return arrayOfNulls(size)
        }
    }

    /*MUST KEEP THIS ORDER*/ override fun writeToParcel(parcel: Parcel, i: Int) {
        // Adding a field means appending a write here and a readString at the same position in
        // createFromParcel.
        parcel.writeString(title)
        parcel.writeString(tag)
        parcel.writeString(backgroundColor)
        parcel.writeString(fontColor)
        parcel.writeString(icon)
    }

    override fun describeContents(): Int {
        return 0
    }
}
