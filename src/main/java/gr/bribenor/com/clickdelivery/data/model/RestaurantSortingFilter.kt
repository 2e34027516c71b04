/*
 * Describes a sort option for the restaurant list, parsed from JSON by Gson and parcelable for
 * Android. The creator reads key, name, ascending and enabled in the same order writeToParcel
 * writes them.
 */
package gr.bribenor.com.clickdelivery.data.model

import android.os.Parcel
import android.os.Parcelable

class RestaurantSortingFilter(
        @com.google.gson.annotations.SerializedName("key")
        var key: String? = null,

        @com.google.gson.annotations.SerializedName("name")
        var name: String? = null,

        @com.google.gson.annotations.SerializedName("ascending")
        var ascending: Boolean = false,

        @com.google.gson.annotations.SerializedName("enabled")
        var isEnabled: Boolean = false) : Parcelable {

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(key)
        dest.writeString(name)
        // Booleans go out as ints, 1 for true and 0 for false, and any nonzero int reads back as
        // true.
        dest.writeInt(if (ascending) 1 else 0)
        dest.writeInt(if (isEnabled) 1 else 0)
    }

    class RestaurantSortingFilterCreator : Parcelable.Creator<RestaurantSortingFilter> {
        override fun createFromParcel(source: Parcel): RestaurantSortingFilter {
            return RestaurantSortingFilter(
                    source.readString(),
                    source.readString(),
                    source.readInt() != 0,
                    source.readInt() != 0
            )
        }

        override fun newArray(size: Int): Array<RestaurantSortingFilter?> {
            return arrayOfNulls(size)
        }

    }

    companion object {
        /**
         * Android finds the creator through this static field exposed by JvmField.
         */
        @JvmField
        val CREATOR = RestaurantSortingFilterCreator()
    }
}
