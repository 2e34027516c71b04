/*
 * Holds one reward tier that Gson fills from JSON and that passes between Android components as a
 * Parcelable. writeToParcel and the private Parcel constructor must keep the same five-field
 * order, with the boolean stored as an int of 1 or 0.
 */
package gr.bribenor.com.clickdelivery.data.model

import android.os.Parcel
import android.os.Parcelable
import com.donesi.smart.R
import com.google.gson.annotations.SerializedName

class PinataTier(
    @SerializedName("threshold") var threshold: Int = 0,
    @SerializedName("offer") var offer: Int = 0,
    @SerializedName("discount") var discount: Double = 0.0,
    @SerializedName("visible") var isVisible: Boolean = false,
    var color: Int = 0
) : Parcelable {

    private constructor(parcel: Parcel) : this(
        parcel.readInt(),
        parcel.readInt(),
        parcel.readDouble(),
        parcel.readInt() != 0,
        parcel.readInt()
    ) {
    }

    /**
     * Picks one of three color resources by index modulo 3. For example, index 4 leaves remainder
     * 1 and gets the second color, and index 3 leaves 0 and gets the first. A negative index
     * leaves a remainder of 0, -1 or -2, so it always falls through to the first color.
     */
    fun setColorFromIndex(index: Int) {
        when (index % 3) {
            1 -> {
                color = R.color.pinata_tier_second
            }

            2 -> {
                color = R.color.pinata_tier_third
            }

            else -> {
                color = R.color.pinata_tier_first
            }
        }

    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(threshold)
        parcel.writeInt(offer)
        parcel.writeDouble(discount)
        parcel.writeInt(if (isVisible) 1 else 0)
        parcel.writeInt(color)
    }

    override fun describeContents(): Int {
        return 0
    }

    class Creator : Parcelable.Creator<PinataTier> {

        override fun createFromParcel(parcel: Parcel): PinataTier {
            return PinataTier(parcel)
        }

        override fun newArray(size: Int): Array<PinataTier?> {
            return arrayOfNulls(size)
        }
    }

    companion object {

        @JvmField
        val CREATOR: Parcelable.Creator<PinataTier> = Creator()
    }
}
