/*
 * Holds a delivery area's coordinates, city, name, slug and served flag. Gson fills it from JSON
 * through the serialized names, and Android components pass it around as a Parcelable.
 * writeToParcel and Creator.createFromParcel must handle the same fields in the same order,
 * because a parcel carries no field names.
 */
package gr.bribenor.com.clickdelivery.data.model

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

class Area(

        @SerializedName("longitude")
        var longitude: Double? = 0.0,

        @SerializedName("latitude")
        var latitude: Double? = 0.0,

        @SerializedName("city")
        var city: String? = null,

        @SerializedName("area")
        var name: String? = null,

        @SerializedName("area_slug")
        var areaSlug: String? = null,

        @SerializedName("is_served")
        var isServed: Boolean = false) : Parcelable {

    override fun writeToParcel(dest: Parcel, flags: Int) {
        // Each nullable coordinate is written as a 1/0 presence flag, followed by the double only
        // when present. A null longitude costs one int and reads back as null rather than 0.0.
        if (longitude != null) {
            dest.writeInt(1)
            dest.writeDouble(longitude!!)
        } else {
            dest.writeInt(0)
        }

        if (latitude != null) {
            dest.writeInt(1)
            dest.writeDouble(latitude!!)
        } else {
            dest.writeInt(0)
        }

        dest.writeString(city)
        dest.writeString(name)
        dest.writeString(areaSlug)
        // The Boolean travels as an int, and any nonzero value reads back as true.
        dest.writeInt(if (isServed) 1 else 0)
    }

    override fun describeContents(): Int {
        return 0
    }

    class Creator : Parcelable.Creator<Area> {

        override fun createFromParcel(parcel: Parcel): Area {
            val longitude = if (parcel.readInt() != 0) parcel.readDouble() else null
            val latitude = if (parcel.readInt() != 0) parcel.readDouble() else null
            val city = parcel.readString()
            val name = parcel.readString()
            val areaSlug = parcel.readString()
            val isServed = parcel.readInt() != 0
            return Area(longitude, latitude, city, name, areaSlug, isServed)
        }

        override fun newArray(size: Int): Array<Area?> {
            return arrayOfNulls(size)
        }
    }

    companion object {

        @JvmField
        val CREATOR: Parcelable.Creator<Area> = Creator()
    }

}
