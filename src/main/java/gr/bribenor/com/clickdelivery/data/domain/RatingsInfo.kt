package gr.bribenor.com.clickdelivery.data.domain

import android.os.Parcel
import android.os.Parcelable

/**
 * Average rating and number of ratings of a shop, with the delivery type they are shown for.
 */
data class RatingsInfo(var view: DeliveryType, var average: Double, var total: Int) : Parcelable {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(view.name)
        parcel.writeDouble(average)
        parcel.writeInt(total)
    }

    override fun describeContents(): Int = 0

    companion object CREATOR : Parcelable.Creator<RatingsInfo> {
        override fun createFromParcel(parcel: Parcel) =
                RatingsInfo(DeliveryType.valueOf(parcel.readString()!!), parcel.readDouble(), parcel.readInt())

        override fun newArray(size: Int): Array<RatingsInfo?> = arrayOfNulls(size)
    }
}
