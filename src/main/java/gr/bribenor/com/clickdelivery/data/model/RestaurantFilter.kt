/*
 * Describes a restaurant-list filter read from JSON by Gson and handed between Android components
 * as a Parcelable. writeToParcel and RestaurantFilterCreator.createFromParcel walk the fields in
 * the same order, so the two must change together. Booleans are written as 1/0 ints, and the
 * nullable type is written as a presence flag plus the enum name. Type is itself Parcelable,
 * writing only its name, and has its own creator.
 */
package gr.bribenor.com.clickdelivery.data.model

import android.os.Parcel
import android.os.Parcelable

class RestaurantFilter(
        @com.google.gson.annotations.SerializedName("key")
        var key: String? = null,

        @com.google.gson.annotations.SerializedName("name")
        var name: String? = null,

        @com.google.gson.annotations.SerializedName("values")
        var values: List<String>? = ArrayList(),

        @com.google.gson.annotations.SerializedName("type")
        var type: RestaurantFilter.Type? = null,

        @com.google.gson.annotations.SerializedName("multiselect")
        var isMultiSelect: Boolean = false,

        @com.google.gson.annotations.SerializedName("operator")
        var operator: String? = null,

        @com.google.gson.annotations.SerializedName("image")
        var image: String? = null,

        @com.google.gson.annotations.SerializedName("enabled")
        var isEnabled: Boolean = false,

        @com.google.gson.annotations.SerializedName("selected_values")
        var selectedValues: List<String>? = null) : Parcelable {

    /**
     * Each has-check treats null and empty alike, so an empty string or list returns false.
     */
    fun hasImage(): Boolean {
        return !image.isNullOrEmpty()
    }

    fun hasSelectedValues(): Boolean {
        return !selectedValues.isNullOrEmpty()
    }

    fun hasValues(): Boolean {
        return !values.isNullOrEmpty()
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(key)
        dest.writeString(name)
        // A null list is written with a -1 length, and createStringArrayList turns it back into
        // null rather than an empty list.
        dest.writeStringList(values)
        // The 1/0 flag tells the reader whether a name follows; on read, valueOf throws
        // IllegalArgumentException if the name matches no Type constant.
        if (type != null) {
            dest.writeInt(1)
            dest.writeString(type!!.name)
        } else
            dest.writeInt(0)
        dest.writeInt(if (isMultiSelect) 1 else 0)
        dest.writeString(operator)
        dest.writeString(image)
        dest.writeInt(if (isEnabled) 1 else 0)
        dest.writeStringList(selectedValues)
    }

    enum class Type : Parcelable {
        /**
         * These names map the JSON strings "boolean" and "string" onto the constants.
         */
        @com.google.gson.annotations.SerializedName("boolean")
        BOOLEAN,

        @com.google.gson.annotations.SerializedName("string")
        STRING;

        override fun describeContents(): Int {
            return 0
        }

        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.writeString(name)
        }

        companion object {
            @JvmField
            val CREATOR = RestaurantFilterTypeCreator()
        }
    }

    class RestaurantFilterCreator : Parcelable.Creator<RestaurantFilter> {
        override fun createFromParcel(source: Parcel): RestaurantFilter {
            // Reads must follow the write order exactly; for example, a filter of type STRING is
            // read as flag 1, then "STRING", before the multiselect int.
            return RestaurantFilter(
                    source.readString(),
                    source.readString(),
                    source.createStringArrayList(),
                    if (source.readInt() != 0) RestaurantFilter.Type.valueOf(source.readString()) else null,
                    source.readInt() != 0,
                    source.readString(),
                    source.readString(),
                    source.readInt() != 0,
                    source.createStringArrayList()
            )
        }

        override fun newArray(size: Int): Array<RestaurantFilter?> {
            return arrayOfNulls(size)
        }

    }

    class RestaurantFilterTypeCreator : Parcelable.Creator<RestaurantFilter.Type> {
        override fun createFromParcel(source: Parcel): Type {
            return Type.valueOf(source.readString())
        }

        override fun newArray(size: Int): Array<Type?> {
            return arrayOfNulls(size)
        }

    }

    companion object {
        /**
         * Android looks up this static CREATOR field, which JvmField exposes, to rebuild
         * instances.
         */
        @JvmField
        val CREATOR = RestaurantFilterCreator()
    }
}
