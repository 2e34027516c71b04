/*
 * Holds a bag count and amount parsed by Gson from the "count" and "amount" keys and makes them
 * Parcelable, with both defaulting to zero when the constructor omits them.
 */
package gr.bribenor.com.clickdelivery.data.model.response.validate

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

data class Bags(
        @SerializedName("count")
        @Expose
        var count: Int = 0,
        @SerializedName("amount")
        @Expose
        var amount: Double = 0.toDouble()) : Parcelable {

    override fun describeContents() = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(count)
        parcel.writeDouble(amount)
    }

    companion object {

        @JvmField
        val CREATOR: Parcelable.Creator<Bags> = object : Parcelable.Creator<Bags> {
            // Reads count and then amount, matching the write order; reordering either side alone
            // would misread the parcel.
            override fun createFromParcel(parcel: Parcel) = Bags(
                    count = parcel.readInt(),
                    amount = parcel.readDouble())

            override fun newArray(size: Int): Array<Bags?> = arrayOfNulls(size)
        }
    }
}
