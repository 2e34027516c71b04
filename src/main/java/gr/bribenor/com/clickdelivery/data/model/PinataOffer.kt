/*
 * Describes one offer as an optional reservation plus an optional restaurant, filled by Gson from
 * the SerializedName keys and copied across Android parcels. Each nullable nested value is written
 * as a 1 or 0 marker int, followed by its fields only when the marker is 1, and each creator reads
 * the markers back in the same order. Reservation decides acceptance from its status text, and
 * Restaurant picks a grid or list layout from its tags.
 */
package gr.bribenor.com.clickdelivery.data.model

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import com.bribenor.domain.model.models_from_main_project.Badge
import gr.bribenor.com.clickdelivery.data.api.ApiMessagesInfo
import gr.bribenor.com.clickdelivery.data.domain.ShopListLayout
import java.util.ArrayList

class PinataOffer(
    @SerializedName("reservation")
    var reservation: Reservation? = null,
    @SerializedName("restaurant")
    var restaurant: Restaurant? = null
) : Parcelable {

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<PinataOffer> = PinataOfferCreator()
    }

    internal class PinataOfferCreator : Parcelable.Creator<PinataOffer> {

        /**
         * The first marker decides whether a Reservation follows; the second is read only after
         * that reservation, so this order must mirror writeToParcel below.
         */
        override fun createFromParcel(source: Parcel) =
            PinataOffer(
                if (source.readInt() != 0) Reservation.CREATOR.createFromParcel(source) else null,
                if (source.readInt() != 0) Restaurant.CREATOR.createFromParcel(source) else null
            )

        override fun newArray(size: Int) = arrayOfNulls<PinataOffer>(size)
    }

    class Reservation(
        @SerializedName("status_text")
        var mStatusText: String? = null,
        @SerializedName("status")
        var status: Int = 0,
        @SerializedName("code")
        var code: Long = 0L,
        @SerializedName("rank")
        var rank: Int = 0
    ) : Parcelable {

        /**
         * Compares the status text with accepted while ignoring case, so ACCEPTED also counts and
         * a null text gives false; the numeric status is not consulted.
         */
        val isAccepted: Boolean
            get() = "accepted".equals(mStatusText, ignoreCase = true)

        companion object {
            @JvmField
            val CREATOR: Parcelable.Creator<Reservation> = ReservationCreator()

            internal class ReservationCreator : Parcelable.Creator<Reservation> {
                // Arguments follow the write order used in writeToParcel: status text, status,
                // code, rank.
                override fun createFromParcel(source: Parcel) = Reservation(
                    source.readString(),
                    source.readInt(),
                    source.readLong(),
                    source.readInt()
                )

                override fun newArray(size: Int) = arrayOfNulls<Reservation>(size)
            }
        }

        override fun describeContents() = 0

        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeString(mStatusText)
            parcel.writeInt(status)
            parcel.writeLong(code)
            parcel.writeInt(rank)
        }
    }

    override fun describeContents() = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // The property is a var, so Kotlin cannot smart-cast it after the null check, which is why
        // the double-bang is needed; nested objects are written with flags 0.
        if (reservation != null) {
            parcel.writeInt(1)
            reservation!!.writeToParcel(parcel, 0)
        } else {
            parcel.writeInt(0)
        }

        if (restaurant != null) {
            parcel.writeInt(1)
            restaurant!!.writeToParcel(parcel, 0)
        } else {
            parcel.writeInt(0)
        }
    }

    /**
     * The messages property has no SerializedName, so Gson maps it by its property name; it is
     * also a val, which lets writeToParcel smart-cast it after its null check.
     */
    class Restaurant(
        @SerializedName("id")
        var id: Long = 0L,
        @SerializedName("title")
        var title: String? = null,
        @SerializedName("logo")
        var logo: String? = null,
        @SerializedName("cover")
        var cover: String? = null,
        @SerializedName("cuisines")
        var cuisines: MutableList<String>? = null,
        @SerializedName("rating")
        var rating: Double = 0.0,
        @SerializedName("rating_total")
        var ratingTotal: Int = 0,
        @SerializedName("delivery_time")
        var deliveryTime: Int = 0,
        @SerializedName("minimum_order")
        var minimumOrder: Double = 0.0,
        @SerializedName("tags")
        var tags: ArrayList<String>? = null,
        val messages: ApiMessagesInfo? = null,
        @SerializedName("badges")
        var mBadgesList: @JvmSuppressWildcards ArrayList<Badge>? = null
    ) : Parcelable {

        companion object {
            @JvmField
            val CREATOR: Parcelable.Creator<Restaurant> = RestaurantCreator()

            internal class RestaurantCreator : Parcelable.Creator<Restaurant> {
                // Reads fields in the exact order writeToParcel writes them. Cuisines use the
                // platform string-list pair, which carries its own null marker, while tags,
                // messages and badges each use an explicit 1 or 0 marker, and the lists also carry
                // a count.
                override fun createFromParcel(source: Parcel) =
                    Restaurant(
                        source.readLong(),
                        source.readString(),
                        source.readString(),
                        source.readString(),
                        source.createStringArrayList(),
                        source.readDouble(),
                        source.readInt(),
                        source.readInt(),
                        source.readDouble(),
                        if (source.readInt() != 0) {
                            arrayListOf<String>().apply {
                                val count = source.readInt()
                                for (i in 0 until count) {
                                    add(source.readString())
                                }
                            }
                        } else {
                            null
                        },
                        if (source.readInt() != 0) ApiMessagesInfo.CREATOR.createFromParcel(source) else null,
                        if (source.readInt() != 0) {
                            arrayListOf<Badge>().apply {
                                val count = source.readInt()
                                for (i in 0 until count) {
                                    // Each badge is resolved through the class loader of
                                    // Restaurant, which must be able to load the Badge class that
                                    // writeParcelable recorded in the parcel.
                                    add(source.readParcelable(Restaurant::class.java.classLoader))
                                }
                            }
                        } else {
                            null
                        }
                    )

                override fun newArray(size: Int) = arrayOfNulls<Restaurant>(size)
            }
        }

        /**
         * A restaurant is shown as a grid only when its tags contain the grid identifier; null
         * tags, or tags without it, fall back to LIST.
         */
        val shopType: ShopListLayout
            get() {
                return if (tags?.contains(ShopListLayout.GRID.identifier) == true) {
                    ShopListLayout.GRID
                } else {
                    ShopListLayout.LIST
                }
            }

        override fun describeContents() = 0

        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeLong(id)
            parcel.writeString(title)
            parcel.writeString(logo)
            parcel.writeString(cover)
            parcel.writeStringList(cuisines)
            parcel.writeDouble(rating)
            parcel.writeInt(ratingTotal)
            parcel.writeInt(deliveryTime)
            parcel.writeDouble(minimumOrder)
            // For tags [a, b] the parcel gets 1, 2, a, b, while null tags give just 0, which the
            // creator turns back into null; this keeps null apart from an empty list, which is
            // written as 1, 0.
            if (tags != null) {
                parcel.writeInt(1)
                parcel.writeInt(tags!!.size)
                for (tag in tags!!)
                {
                    parcel.writeString(tag)
                }
            } else {
                parcel.writeInt(0)
            }
            if (messages != null) {
                parcel.writeInt(1)
                messages.writeToParcel(parcel, 0)
            } else {
                parcel.writeInt(0)
            }
            // Badges are written with the caller's flags, while messages above are written with 0.
            if (mBadgesList != null) {
                parcel.writeInt(1)
                parcel.writeInt(mBadgesList!!.size)
                for (badge in mBadgesList!!) {
                    parcel.writeParcelable(badge, flags)
                }
            } else {
                parcel.writeInt(0)
            }
        }
    }
}
