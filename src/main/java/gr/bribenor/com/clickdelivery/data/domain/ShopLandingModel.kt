/*
 * Carries a shop's landing details and its ratings between Android components as a Parcelable.
 * writeToParcel writes the id, four strings and then the ratings, and the private Parcel
 * constructor used by CREATOR reads them back in that same order, so both must change together.
 */
package gr.bribenor.com.clickdelivery.data.domain

import android.os.Parcel
import android.os.Parcelable

data class ShopLandingModel(
        var id: Long,
        var title: String,
        var logo: String,
        var cover: String,
        var slug: String,
        var ratings: RatingsInfo
) : Parcelable {

    companion object CREATOR : Parcelable.Creator<ShopLandingModel> {
        override fun createFromParcel(parcel: Parcel): ShopLandingModel {
            return ShopLandingModel(parcel)
        }

        override fun newArray(size: Int): Array<ShopLandingModel?> {
            return arrayOfNulls(size)
        }
    }

    private constructor(parcel: Parcel) : this(
            parcel.readLong(),
            parcel.readString(),
            parcel.readString(),
            parcel.readString(),
            parcel.readString(),
            RatingsInfo.CREATOR.createFromParcel(parcel)) {
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeLong(id)
        parcel.writeString(title)
        parcel.writeString(logo)
        parcel.writeString(cover)
        parcel.writeString(slug)
        // The ratings go into the same parcel, so reading them back relies on RatingsInfo's
        // creator reading exactly what this writes.
        ratings.writeToParcel(parcel, 0)
    }

    override fun describeContents(): Int {
        return 0
    }
}
