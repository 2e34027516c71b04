/*
 * Models a user's rating, with its scores, comment and an optional nested restaurant summary, read
 * from JSON by Gson and carried between Android components as a Parcelable. Each nullable number
 * and the nested Restaurant is written as an int flag (1 for present, 0 for null), followed by the
 * value only when it is present. The private Parcel constructor reads the same sequence, so both
 * sides must change together.
 */
package gr.bribenor.com.clickdelivery.data.model

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import java.util.Date

class Rating(
    @SerializedName("first_name")
    var firstName: String?,
    @SerializedName("created")
    var created: Date?,
    @SerializedName("comment")
    var comment: String?,
    @SerializedName("quality")
    var quality: Int?,
    @SerializedName("service")
    var service: Int?,
    @SerializedName("delivery_time")
    var deliveryTime: Int?,
    @SerializedName("overall")
    var overall: Int?,
    @SerializedName("overall_numeric")
    var overallDecimal: Double?,
    @SerializedName("restaurant")
    var restaurant: Restaurant?,
    @SerializedName("can_be_edited")
    var isEditable: Boolean = false
) : Parcelable {

    /**
     * Arguments are evaluated left to right, which lets each flag read decide whether the next
     * read takes a value. The last boolean is decoded from 1 or 0.
     */
    private constructor(parcel: Parcel) : this(
        parcel.readString(),
        parcel.readSerializable() as Date?,
        parcel.readString(),
        if (parcel.readInt() != 0) parcel.readInt() else null,
        if (parcel.readInt() != 0) parcel.readInt() else null,
        if (parcel.readInt() != 0) parcel.readInt() else null,
        if (parcel.readInt() != 0) parcel.readInt() else null,
        if (parcel.readInt() != 0) parcel.readDouble() else null,
        if (parcel.readInt() != 0) Restaurant.CREATOR.createFromParcel(parcel) else null,
        parcel.readInt() != 0
    ) {
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(firstName)
        // The Date goes through Java serialization, so a null date comes back as null.
        parcel.writeSerializable(created)
        parcel.writeString(comment)

        // For example, quality 4 writes 1 and then 4, while a null quality writes only 0, so the
        // length of the stream varies from one record to the next.
        if (quality != null) {
            parcel.writeInt(1)
            parcel.writeInt(quality!!)
        } else {
            parcel.writeInt(0)
        }

        if (service != null) {
            parcel.writeInt(1)
            parcel.writeInt(service!!)
        } else {
            parcel.writeInt(0)
        }

        if (deliveryTime != null) {
            parcel.writeInt(1)
            parcel.writeInt(deliveryTime!!)
        } else {
            parcel.writeInt(0)
        }

        if (overall != null) {
            parcel.writeInt(1)
            parcel.writeInt(overall!!)
        } else {
            parcel.writeInt(0)
        }

        if (overallDecimal != null) {
            parcel.writeInt(1)
            parcel.writeDouble(overallDecimal!!)
        } else {
            parcel.writeInt(0)
        }

        if (restaurant != null) {
            parcel.writeInt(1)
            // The nested restaurant is written inline with no type marker, which is why the reader
            // calls Restaurant.CREATOR directly after the flag. Flags 0 is passed whatever the
            // outer flags are.
            restaurant!!.writeToParcel(parcel, 0)
        } else {
            parcel.writeInt(0)
        }

        parcel.writeInt(if (isEditable) 1 else 0)
    }

    override fun describeContents(): Int {
        return 0
    }

    class Creator : Parcelable.Creator<Rating> {

        override fun createFromParcel(parcel: Parcel): Rating {
            return Rating(parcel)
        }

        override fun newArray(size: Int): Array<Rating?> {
            return arrayOfNulls(size)
        }
    }

    /**
     * Restaurant summary embedded in a rating. Ids default to 0 and strings to null when Gson or a
     * caller leaves them out, and its Parcel layout is a long, three strings and a long, in the
     * same order in both directions.
     */
    class Restaurant(
        @SerializedName("id")
        var id: Long = 0L,
        @SerializedName("name")
        var name: String? = null,
        @SerializedName("address")
        var address: String? = null,
        @SerializedName("logo")
        var logo: String? = null,
        @SerializedName("shop_id")
        var shopId: Long = 0L
    ) : Parcelable {

        private constructor(parcel: Parcel) : this(
            parcel.readLong(),
            parcel.readString(),
            parcel.readString(),
            parcel.readString(),
            parcel.readLong()
        )

        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeLong(id)
            parcel.writeString(name)
            parcel.writeString(address)
            parcel.writeString(logo)
            parcel.writeLong(shopId)
        }

        override fun describeContents(): Int {
            return 0
        }

        class Creator : Parcelable.Creator<Restaurant> {

            override fun createFromParcel(parcel: Parcel): Restaurant {
                return Restaurant(parcel)
            }

            override fun newArray(size: Int): Array<Restaurant?> {
                return arrayOfNulls(size)
            }
        }

        companion object {
            @JvmField
            val CREATOR: Parcelable.Creator<Restaurant> = Creator()
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<Rating> = Creator()
    }
}
