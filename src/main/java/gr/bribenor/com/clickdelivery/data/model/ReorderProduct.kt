/*
 * Describes a product line from an earlier order, with chosen materials, quantity, offer details,
 * prices and a validity flag; Gson fills it from JSON and it is written to a Parcel field by
 * field. Nullable numbers are written as a 1 or 0 presence flag followed by the value when
 * present. The private Parcel constructor reads them back in the same order, so any new field must
 * go into both at the same position.
 */
package gr.bribenor.com.clickdelivery.data.model

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import gr.bribenor.com.clickdelivery.data.model.product.BaseProductModel

class ReorderProduct(
    @SerializedName("product_id")
    var productId: String? = null,
    @SerializedName("materials")
    var materials: List<String>? = null,
    @SerializedName("quantity")
    var quantity: Int? = null,
    @SerializedName("offer")
    var offer: Long? = null,
    @SerializedName("offer_id")
    var offerId: Long? = null,
    @SerializedName("offer_bundle")
    var offerBundle: Int? = null,
    @SerializedName("name")
    var name: String? = null,
    @SerializedName("comment")
    var comment: String? = null,
    @SerializedName("price")
    var price: Double? = null,
    @SerializedName("total")
    var total: Double? = null,
    @SerializedName("is_valid")
    var mIsValid: Boolean? = null

) : BaseProductModel() {

    /**
     * Reads run in argument order, so each presence flag is consumed just before the value it
     * guards.
     */
    private constructor(parcel: Parcel) : this(
        parcel.readString(),
        parcel.createStringArrayList(),
        if (parcel.readInt() != 0) parcel.readInt() else null,
        if (parcel.readInt() != 0) parcel.readLong() else null,
        if (parcel.readInt() != 0) parcel.readLong() else null,
        if (parcel.readInt() != 0) parcel.readInt() else null,
        parcel.readString(),
        parcel.readString(),
        if (parcel.readInt() != 0) parcel.readDouble() else null,
        if (parcel.readInt() != 0) parcel.readDouble() else null,
        if (parcel.readInt() != 0) parcel.readInt() != 0 else null
    ) {
    }

    /**
     * Returns false both when the list is null and when it is empty.
     */
    fun hasMaterials(): Boolean {
        return materials != null && !materials!!.isEmpty()
    }

    /**
     * Turns the nullable server flag into a plain boolean, treating a missing value as not valid.
     */
    val isValid: Boolean
        get() = if (mIsValid != null) {
            java.lang.Boolean.valueOf(mIsValid!!)
        } else {
            false
        }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(productId)
        // The materials list is written as a string list and read back with createStringArrayList,
        // so a null list stays null.
        parcel.writeStringList(materials)

        if (quantity != null) {
            parcel.writeInt(1)
            parcel.writeInt(quantity!!)
        } else {
            parcel.writeInt(0)
        }

        if (offer != null) {
            parcel.writeInt(1)
            parcel.writeLong(offer!!)
        } else {
            parcel.writeInt(0)
        }

        if (offerId != null) {
            parcel.writeInt(1)
            parcel.writeLong(offerId!!)
        } else {
            parcel.writeInt(0)
        }

        if (offerBundle != null) {
            parcel.writeInt(1)
            parcel.writeInt(offerBundle!!)
        } else {
            parcel.writeInt(0)
        }

        parcel.writeString(name)
        parcel.writeString(comment)

        if (price != null) {
            parcel.writeInt(1)
            parcel.writeDouble(price!!)
        } else {
            parcel.writeInt(0)
        }

        if (total != null) {
            parcel.writeInt(1)
            parcel.writeDouble(total!!)
        } else {
            parcel.writeInt(0)
        }

        // mIsValid has three states, so it takes a presence flag and then 1 or 0. A null value
        // writes just 0, false writes 1 then 0, and true writes 1 then 1.
        if (mIsValid != null) {
            parcel.writeInt(1)
            parcel.writeInt(if (mIsValid!!) 1 else 0)
        } else {
            parcel.writeInt(0)
        }
    }

    class Creator : Parcelable.Creator<ReorderProduct> {

        override fun createFromParcel(parcel: Parcel): ReorderProduct {
            return ReorderProduct(parcel)
        }

        override fun newArray(size: Int): Array<ReorderProduct?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<ReorderProduct> = Creator()
    }
}
