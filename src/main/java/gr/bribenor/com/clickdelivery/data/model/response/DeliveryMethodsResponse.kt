/*
 * Wraps the delivery methods API payload, which holds the list of methods and the key of the
 * preselected one, and lets it travel as a Parcelable. Gson fills the private Data holder, and the
 * public getters read through it, returning null when the holder is absent. When parcelling, the
 * response writes a presence flag followed by Data, and Data writes its own flagged, counted list
 * followed by the preselected key. The creators read the same sequence back in the same order.
 */
package gr.bribenor.com.clickdelivery.data.model.response

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import com.bribenor.domain.model.models_from_main_project.Cart

/**
 * Reads the presence flag written by DeliveryMethodsResponse.writeToParcel, then delegates to the
 * Data creator only when the flag is 1.
 */
class DeliveryMethodsResponseCreator : Parcelable.Creator<DeliveryMethodsResponse> {
    override fun createFromParcel(source: Parcel): DeliveryMethodsResponse {
        return DeliveryMethodsResponse(if (source.readInt() != 0) DeliveryMethodsResponse.Data.CREATOR.createFromParcel(source) else null)
    }

    override fun newArray(size: Int): Array<DeliveryMethodsResponse?> = arrayOfNulls(size)
}

data class DeliveryMethodsResponse(
    @Expose
    @SerializedName("data")
    private var mData: Data? = null
) : ApiResponse(), Parcelable {

    /**
     * Returns null both when the payload had no "data" object and when that object had no list.
     */
    val deliveryMethods: List<DeliveryMethod>?
        get() = mData?.deliveryMethods

    val preselectedKey: String?
        get() = mData?.preselectedKey

    /**
     * The cart is not written to the parcel, so an instance rebuilt from a parcel has a null cart.
     */
    var cart: Cart? = null

    data class Data(
        @Expose
        @SerializedName("delivery_methods")
        var deliveryMethods: List<DeliveryMethod>? = null,
        @Expose
        @SerializedName("selected")
        var preselectedKey: String? = null
    ) : Parcelable {

        /**
         * Layout: flag 1, count, then each DeliveryMethod, or just 0 for a null list, followed by
         * the preselected key string.
         */
        override fun writeToParcel(dest: Parcel, flags: Int) {
            deliveryMethods?.run {
                dest.writeInt(1)
                dest.writeInt(size)
                forEach {
                    it.writeToParcel(dest, 0)
                }
            } ?: dest.writeInt(0)
            dest.writeString(preselectedKey)
        }

        override fun describeContents(): Int = 0

        companion object {
            @JvmField
            val CREATOR: Parcelable.Creator<Data> = DeliveryMethodsDataCreator()
        }

        class DeliveryMethodsDataCreator : Parcelable.Creator<Data> {
            override fun createFromParcel(source: Parcel) =
                Data(
                    if (source.readInt() != 0) {
                        mutableListOf<DeliveryMethod>().run {
                            // The range bound is evaluated once, so the count is read a single
                            // time before the loop reads that many DeliveryMethod entries.
                            for (i in (0 until source.readInt())) add(DeliveryMethod.CREATOR.createFromParcel(source))
                            this
                        }
                    } else null,
                    source.readString()
                )

            override fun newArray(size: Int): Array<Data?> {
                return arrayOfNulls(size)
            }
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Writes 1 and the Data fields, or 0 alone, matching the flag check in
     * DeliveryMethodsResponseCreator.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        mData?.run {
            dest.writeInt(1)
            writeToParcel(dest, 0)
        } ?: dest.writeInt(0)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<DeliveryMethodsResponse> = DeliveryMethodsResponseCreator()
    }
}
