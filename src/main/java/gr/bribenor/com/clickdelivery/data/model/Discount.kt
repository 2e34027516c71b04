/*
 * Models a discount from the server, with its amount, mode, minimum order value and list of
 * exclusions, mapped from JSON by Gson and parceled for passing between components. writeToParcel
 * writes the fields in a fixed order, using 1/0 presence flags for the nullable mode and exclusion
 * list. Creator.createFromParcel reads them back in that same order. The mode getter turns a
 * missing mode into Mode.NONE, so callers need not handle null.
 */
package gr.bribenor.com.clickdelivery.data.model

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

class Discount(
        @SerializedName("id")
        @Expose
        var mId: Long = 0,

        @SerializedName("title")
        @Expose
        var mTitle: String? = null,

        @SerializedName("description")
        @Expose
        var mDescription: String? = null,

        @SerializedName("type")
        @Expose
        var mType: String? = null,

        @SerializedName("amount")
        @Expose
        var amount: Double = 0.0,

        @SerializedName("mode")
        @Expose
        var mMode: Mode? = null,

        @SerializedName("logo")
        @Expose
        var logo: String? = null,

        @SerializedName("minimum_order_value")
        @Expose
        var minimumOrderValue: Double = 0.0,

        @SerializedName("exclusions")
        @Expose
        var exclusions: ArrayList<String>? = null) : Parcelable {

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeLong(mId)
        dest.writeString(mTitle)
        dest.writeString(mDescription)
        dest.writeString(mType)
        dest.writeDouble(amount)
        // The mode is parceled by its enum constant name rather than through Mode's own Parcelable
        // code. createFromParcel therefore restores it with Mode.valueOf, which throws if the name
        // matches no constant.
        if (mMode != null) {
            dest.writeInt(1)
            dest.writeString(mMode!!.name)
        } else {
            dest.writeInt(0)
        }
        dest.writeString(logo)
        dest.writeDouble(minimumOrderValue)
        // A null list writes only 0, while an empty list writes 1 and then a size of 0, so the two
        // stay distinct after reading.
        if (exclusions != null) {
            dest.writeInt(1)
            dest.writeInt(exclusions!!.size)
            for (item in exclusions!!) {
                dest.writeString(item)
            }
        } else {
            dest.writeInt(0)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    class Creator : Parcelable.Creator<Discount> {
        override fun createFromParcel(inSrc: Parcel): Discount {
            val id = inSrc.readLong()
            val title = inSrc.readString()
            val description = inSrc.readString()
            val type = inSrc.readString()
            val amount = inSrc.readDouble()

            val mode = if (inSrc.readInt() != 0) Mode.valueOf(inSrc.readString()!!) else null

            val logo = inSrc.readString()

            val minimumOrderValue = inSrc.readDouble()

            var exclusions: ArrayList<String>? = null
            if (inSrc.readInt() != 0) {
                var length = inSrc.readInt()
                exclusions = ArrayList()
                // Counts down from the written size, so a size of 3 reads three strings and then
                // stops at 0.
                while (length != 0) {
                    exclusions.add(inSrc.readString()!!)
                    length--
                }
            }

            return Discount(id, title, description, type, amount, mode, logo, minimumOrderValue, exclusions)
        }

        override fun newArray(size: Int): Array<Discount?> {
            return arrayOfNulls(size)
        }
    }

    val mode: Mode
        get() = mMode ?: Mode.NONE

    /**
     * The SerializedName values are the lowercase JSON strings that Gson maps to each constant,
     * such as "business_discounts" to BUSINESS. The enum's own Parcelable form writes just the
     * constant name.
     */
    enum class Mode : Parcelable {
        @SerializedName("none")
        @Expose
        NONE,

        @SerializedName("auto")
        @Expose
        AUTO,

        @SerializedName("pickup")
        @Expose
        PICKUP,

        @SerializedName("manual")
        @Expose
        MANUAL,

        @SerializedName("business_discounts")
        @Expose
        BUSINESS;

        override fun writeToParcel(parcel: Parcel, i: Int) {
            parcel.writeString(name)
        }

        override fun describeContents(): Int {
            return 0
        }

        class Creator : Parcelable.Creator<Mode> {
            override fun createFromParcel(parcel: Parcel): Mode {
                return Mode.valueOf(parcel.readString()!!)
            }

            override fun newArray(i: Int): Array<Mode?> {
                return arrayOfNulls(i)
            }
        }

        companion object {
            @JvmField
            val CREATOR: Parcelable.Creator<Mode> = Mode.Creator()
        }
    }

    companion object {

        @JvmField
        val CREATOR: Parcelable.Creator<Discount> = Creator()
    }
}
