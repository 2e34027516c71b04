/*
 * Describes an offer attached to a restaurant, filled from JSON by Gson and passed between Android
 * components as a Parcelable. writeToParcel writes id, title, description, logo, tag, price and
 * badge, and RestaurantOfferCreator reads them back in that same order, so adding a field means
 * changing both.
 */
package gr.bribenor.com.clickdelivery.data.model

import android.os.Parcel
import android.os.Parcelable
import android.text.TextUtils

import com.bribenor.domain.model.models_from_main_project.Badge

class RestaurantOffer(
        @com.google.gson.annotations.Expose
        @com.google.gson.annotations.SerializedName("id")
        var id: Long = 0,

        @com.google.gson.annotations.Expose
        @com.google.gson.annotations.SerializedName("title")
        var title: String? = null,

        @com.google.gson.annotations.Expose
        @com.google.gson.annotations.SerializedName("description")
        var description: String? = null,

        @com.google.gson.annotations.Expose
        @com.google.gson.annotations.SerializedName("logo")
        var logo: String? = null,

        @com.google.gson.annotations.Expose
        @com.google.gson.annotations.SerializedName("tag")
        var tag: String? = null,

        @com.google.gson.annotations.Expose
        @com.google.gson.annotations.SerializedName("price")
        var price: Double = 0.0,

        @com.google.gson.annotations.Expose
        @com.google.gson.annotations.SerializedName("badge")
        var badge: Badge? = null) : Parcelable {

    /**
     * TextUtils.isEmpty is true for both null and an empty string.
     */
    fun hasLogo(): Boolean {
        return !TextUtils.isEmpty(logo)
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeLong(this.id)
        parcel.writeString(this.title)
        parcel.writeString(this.description)
        parcel.writeString(this.logo)
        parcel.writeString(this.tag)
        parcel.writeDouble(this.price)
        // writeParcelable records the badge's class name before its contents, or a null marker, so
        // a missing badge round-trips as null.
        parcel.writeParcelable(this.badge, flags)
    }

    class RestaurantOfferCreator : Parcelable.Creator<RestaurantOffer> {
        override fun createFromParcel(source: Parcel): RestaurantOffer {
            return RestaurantOffer(
                    source.readLong(),
                    source.readString(),
                    source.readString(),
                    source.readString(),
                    source.readString(),
                    source.readDouble(),
                    source.readParcelable(
                            RestaurantOffer::class.java.classLoader
                    )
            )
        }

        override fun newArray(size: Int): Array<RestaurantOffer?> {
            return arrayOfNulls(size)
        }

    }

    companion object {
        /**
         * JvmField makes CREATOR a static field, which is where Android looks for it when
         * unparceling.
         */
        @JvmField
        val CREATOR = RestaurantOfferCreator()
    }
}
