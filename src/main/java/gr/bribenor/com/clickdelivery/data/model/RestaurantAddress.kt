/*
 * Holds a restaurant's postal address, coordinates, slug, description and map image URL, with
 * every field marked Expose for Gson, and passes between components as a Parcelable. The two
 * coordinates are nullable and carry presence flags in the Parcel, and callers read them through
 * getters that turn null into 0.0.
 */
package gr.bribenor.com.clickdelivery.data.model

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

class RestaurantAddress(
    @Expose
    @SerializedName("area")
    var area: String? = null,
    @Expose
    @SerializedName("city")
    var city: String? = null,
    @Expose
    @SerializedName("street")
    var street: String? = null,
    @Expose
    @SerializedName("zip")
    var zip: String? = null,
    @Expose
    @SerializedName("longitude")
    var mLongitude: Double? = null,
    @Expose
    @SerializedName("latitude")
    var mLatitude: Double? = null,
    @Expose
    @SerializedName("slug")
    var slug: String? = null,
    @Expose
    @SerializedName("description")
    var description: String? = null,
    @Expose
    @SerializedName("static_map_url")
    var mapSnapShot: String? = null

) : Parcelable {

    /**
     * A missing latitude or longitude reads as 0.0, so through these getters callers cannot tell
     * it apart from a real zero coordinate.
     */
    val latitude: Double get() = mLatitude ?: 0.0

    val longitude: Double get() = mLongitude ?: 0.0

    /**
     * Strings come back null when they were written as null, and each coordinate is read only
     * after a nonzero flag.
     */
    private constructor(parcel: Parcel) : this(
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        if (parcel.readInt() != 0) parcel.readDouble() else null,
        if (parcel.readInt() != 0) parcel.readDouble() else null,
        parcel.readString(),
        parcel.readString(),
        parcel.readString()
    ) {
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(area)
        parcel.writeString(city)
        parcel.writeString(street)
        parcel.writeString(zip)

        // Longitude is written before latitude because the constructor takes mLongitude first and
        // the Parcel constructor reads in argument order. Swapping the order on one side alone
        // would exchange the coordinates.
        if (mLongitude != null) {
            parcel.writeInt(1)
            parcel.writeDouble(mLongitude!!)
        } else {
            parcel.writeInt(0)
        }

        if (mLatitude != null) {
            parcel.writeInt(1)
            parcel.writeDouble(mLatitude!!)
        } else {
            parcel.writeInt(0)
        }
        parcel.writeString(slug)
        parcel.writeString(description)
        parcel.writeString(mapSnapShot)

    }

    override fun describeContents(): Int {
        return 0
    }

    class Creator : Parcelable.Creator<RestaurantAddress> {
        override fun createFromParcel(parcel: Parcel): RestaurantAddress {
            return RestaurantAddress(parcel)
        }

        override fun newArray(size: Int): Array<RestaurantAddress?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<RestaurantAddress> = Creator()
    }
}
