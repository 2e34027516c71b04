/*
 * Makes a campaign banner's texts, images, filter query and section type Parcelable. writeToParcel
 * writes six strings that createFromParcel reads back in the same order, so both must change
 * together.
 */
package gr.bribenor.com.clickdelivery.domain.data

import android.os.Parcel
import android.os.Parcelable
import gr.bribenor.com.clickdelivery.data.model.HomeSection

data class CampaignBannerModel(
    val title: String,
    val description: String,
    val heroImageUrl: String?,
    val imageUrl: String,
    val filterQuery: String,
    val type: HomeSection.HomeSectionType
) : Parcelable {
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(title)
        parcel.writeString(description)
        // The hero image is the only nullable field, and writeString accepts the null.
        parcel.writeString(heroImageUrl)
        parcel.writeString(imageUrl)
        parcel.writeString(filterQuery)
        // The section type is stored by constant name and rebuilt with valueOf, which throws on an
        // unknown name.
        parcel.writeString(type.name)
    }

    override fun describeContents(): Int = 0

    companion object {
        @Suppress("USELESS_CAST")
        @JvmField
        val CREATOR = object : Parcelable.Creator<CampaignBannerModel> {
            // Each readString here matches the write with the same position, so swapping any two
            // lines would put values into the wrong fields without any error.
            override fun createFromParcel(parcel: Parcel): CampaignBannerModel = CampaignBannerModel(
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                HomeSection.HomeSectionType.valueOf(parcel.readString())
            ) as CampaignBannerModel

            override fun newArray(size: Int): Array<CampaignBannerModel?> {
                return arrayOfNulls(size)
            }
        }
    }
}
