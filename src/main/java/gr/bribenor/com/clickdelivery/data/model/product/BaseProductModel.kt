/*
 * Carries shared product display fields that Gson fills from JSON and that Android can pass
 * through a Parcel. writeToParcel and CREATOR must handle the four fields in the same order:
 * metric description, size info, images as a Serializable, then badge as a Parcelable. The class
 * is open, but this CREATOR always builds a plain BaseProductModel, so it restores only these four
 * fields.
 */
package gr.bribenor.com.clickdelivery.data.model.product

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import com.bribenor.domain.model.models_from_main_project.Badge
import gr.bribenor.com.clickdelivery.data.model.response.images.Images

open class BaseProductModel(

    @Expose @SerializedName("metric_unit_description") var metricDescription: String? = null,
    @Expose @SerializedName("size_info") var sizeInfo: String? = null,
    @Expose @SerializedName("images") var images: Images? = null,
    @Expose @SerializedName("badge") var badge: Badge? = null

) : Parcelable {


    fun getImage(): String {
        // Returns an empty string when images is null or its original value is null.
        return images?.original ?: ""
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(metricDescription)
        parcel.writeString(sizeInfo)
        parcel.writeSerializable(images)
        parcel.writeParcelable(badge, flags)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<BaseProductModel> = object : Parcelable.Creator<BaseProductModel> {
            override fun createFromParcel(parcel: Parcel): BaseProductModel {
                // Reads the fields back in writeToParcel's order, and loads the badge with this
                // class's class loader.
                return BaseProductModel(
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readSerializable() as Images?,
                    parcel.readParcelable<Badge>(BaseProductModel::class.java.classLoader)
                )
            }

            override fun newArray(size: Int): Array<BaseProductModel?> {
                return arrayOfNulls(size)
            }
        }
    }
}
