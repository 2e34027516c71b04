/*
 * Carries a shop banner's id, logo, name and layout type between Android components as a
 * Parcelable. writeToParcel and CREATOR must handle the fields in the same order.
 */
package gr.bribenor.com.clickdelivery.domain.data

import android.os.Parcel
import android.os.Parcelable
import gr.bribenor.com.clickdelivery.data.domain.ShopListLayout

data class BannerModel(
    val id: Long,
    val logo: String,
    val name: String,
    val shopType: ShopListLayout
) : Parcelable {
    /**
     * Writes id as a long and then three strings, which createFromParcel reads back in exactly
     * this order.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeLong(id)
        parcel.writeString(logo)
        parcel.writeString(name)
        // The enum travels as its constant name, so valueOf throws IllegalArgumentException on any
        // name that ShopListLayout does not declare.
        parcel.writeString(shopType.name)
    }

    override fun describeContents(): Int = 0

    companion object {
        @Suppress("USELESS_CAST")
        @JvmField
        val CREATOR = object : Parcelable.Creator<BannerModel> {
            override fun createFromParcel(parcel: Parcel): BannerModel = BannerModel(
                parcel.readLong(),
                parcel.readString(),
                parcel.readString(),
                ShopListLayout.valueOf(parcel.readString())
            ) as BannerModel

            override fun newArray(size: Int): Array<BannerModel?> {
                return arrayOfNulls(size)
            }
        }
    }
}
