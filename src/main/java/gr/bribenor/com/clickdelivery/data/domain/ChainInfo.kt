package gr.bribenor.com.clickdelivery.data.domain

import android.os.Parcel
import android.os.Parcelable

/**
 * The chain a shop belongs to; both fields are empty for a shop outside any chain.
 */
data class ChainInfo(var slug: String? = null, var name: String? = null) : Parcelable {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(slug)
        parcel.writeString(name)
    }

    override fun describeContents(): Int = 0

    companion object CREATOR : Parcelable.Creator<ChainInfo> {
        override fun createFromParcel(parcel: Parcel) = ChainInfo(parcel.readString(), parcel.readString())

        override fun newArray(size: Int): Array<ChainInfo?> = arrayOfNulls(size)
    }
}
