/*
 * Holds one cart line: display-only fields carry @Expose with serialization off, so a Gson
 * instance that honours @Expose leaves them out of JSON, while the rest map to the snake_case keys
 * given. The class also travels between Android components as a Parcelable. writeToParcel and the
 * Parcel constructor must handle the same fields in the same order. Every nullable scalar, the map
 * and the badge are framed by an int flag, 1 for present and 0 for null. The copy constructor
 * duplicates a line under a new uuid.
 */
package com.bribenor.domain.model.models_from_main_project

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import java.util.UUID

data class CartProduct(
        @Expose(deserialize = false, serialize = false)
        var materialNames: Map<String, String>? = null,


        @Expose(deserialize = false, serialize = false)
        var name: String = "",

        @Expose(deserialize = false, serialize = false)
        var image: String = "",

        @Expose(deserialize = false, serialize = false)
        var tags: MutableList<String>? = mutableListOf(),

        @Expose(deserialize = false, serialize = false)
        var maxQuantity: Int,


        @Expose
        @SerializedName("product_id")
        var productId: String,

        @Expose
        @SerializedName("materials")
        var materials: MutableList<String>? = mutableListOf(),

        @Expose
        @SerializedName("description")
        var description: String? = null,

        @Expose
        @SerializedName("metric_unit_description")
        var metricDescription: String? = null,

        @Expose
        @SerializedName("size_info")
        var sizeInfo: String? = null,

        @Expose
        @SerializedName("comment")
        var comment: String? = null,

        @Expose
        @SerializedName("quantity")
        var quantity: Int = 0,

        @Expose
        @SerializedName("offer")
        var offerLine: Long? = -1,

        @Expose
        @SerializedName("price")
        var price: Double = 0.0,

        @Expose
        @SerializedName("full_price")
        var priceWithoutDiscount: Double = 0.0,

        @Expose
        @SerializedName("total")
        var total: Double = 0.0,

        @Expose
        @SerializedName("badge")
        var badge: Badge? = null,

        @Expose
        @SerializedName("isQuickAdd")
        var isQuickAdd: Boolean = false,

        @Expose
        @SerializedName("uuid")
        var uuid: String = UUID.randomUUID().toString(),

        @Expose
        @SerializedName("allowComments")
        var allowComments: Boolean? = null
) : Parcelable {

    // Reads fields in exactly the order writeToParcel writes them, so any field added to one side
    // must be added at the same position on the other. Otherwise every later read is misaligned.
    constructor(
            parcel: Parcel
    ) : this(
            parcel.readInt().takeIf { it != 0 }?.let {
                // A present-flag of 1 is followed by the entry count. An empty map comes back as
                // an empty map, not null, because writeToParcel writes flag 1 and count 0.
                mutableMapOf<String, String>().apply {
                    var counter = parcel.readInt()
                    while (counter != 0) {

                        // Each pair is read key first, then value. For a count of 2 the loop
                        // consumes four strings.
                        put(parcel.readString(), parcel.readString())
                        counter--
                    }
                }
            },
            parcel.readString(),
            parcel.readString(),
            parcel.createStringArrayList(),
            parcel.readInt(),
            parcel.readString(),
            parcel.createStringArrayList(),
            parcel.readString(),
            parcel.readString(),
            parcel.readString(),
            parcel.readString(),
            parcel.readInt(),
            if (parcel.readInt() == 0) null else parcel.readLong(),
            parcel.readDouble(),
            parcel.readDouble(),
            parcel.readDouble(),
            if (parcel.readInt() == 0) null else Badge.CREATOR.createFromParcel(parcel),
            parcel.readInt() != 0,
            parcel.readString(),
            parcel.readInt().takeIf { it != 0 }?.let { parcel.readInt() != 0 }
    )

    // Copies every field except uuid, which is regenerated so the copy counts as a separate cart
    // line. The map, lists and badge are passed by reference, so both objects share those
    // instances.
    constructor(cartProduct: CartProduct) : this(
            cartProduct.materialNames,
            cartProduct.name,
            cartProduct.image,
            cartProduct.tags,
            cartProduct.maxQuantity,
            cartProduct.productId,
            cartProduct.materials,
            cartProduct.description,
            cartProduct.metricDescription,
            cartProduct.sizeInfo,
            cartProduct.comment,
            cartProduct.quantity,
            cartProduct.offerLine,
            cartProduct.price,
            cartProduct.priceWithoutDiscount,
            cartProduct.total,
            cartProduct.badge,
            cartProduct.isQuickAdd,
            UUID.randomUUID().toString(),
            cartProduct.allowComments
    )

    // Returns false both when materials is null and when it is an empty list.
    fun hasMaterials(): Boolean {
        materials?.let {
            return it.isNotEmpty()
        }
        return false
    }

    // A null tags list yields false rather than throwing, through the == true comparison on the
    // nullable result.
    fun hasTag(tag: String?): Boolean {
        return tags?.contains(tag) == true
    }


    override fun writeToParcel(
            parcel: Parcel, flags: Int
    ) {

        // For a present map it writes flag 1, then the size, then alternating key and value
        // strings. For null it writes only 0.
        materialNames?.let { map ->
            parcel.writeInt(1)
            parcel.writeInt(map.size)
            map.forEach { (key, value) ->
                parcel.writeString(key)
                parcel.writeString(value)
            }
        } ?: kotlin.run { parcel.writeInt(0) }

        parcel.writeString(name)
        parcel.writeString(image)
        parcel.writeStringList(tags)
        parcel.writeInt(maxQuantity)

        parcel.writeString(productId)
        parcel.writeStringList(materials)
        parcel.writeString(description)
        parcel.writeString(metricDescription)
        parcel.writeString(sizeInfo)
        parcel.writeString(comment)
        parcel.writeInt(quantity)

        // The default of -1 is a real value and is written with flag 1. Only an explicit null
        // writes flag 0.
        offerLine?.let {
            parcel.writeInt(1)
            parcel.writeLong(it)
        } ?: kotlin.run { parcel.writeInt(0) }

        parcel.writeDouble(price)
        parcel.writeDouble(priceWithoutDiscount)
        parcel.writeDouble(total)

        // The badge writes itself inline after the flag. The reader consumes it with Badge.CREATOR
        // at the same point.
        badge?.let {
            parcel.writeInt(1)
            it.writeToParcel(parcel, 0)
        } ?: kotlin.run { parcel.writeInt(0) }

        // The Boolean is stored as an int, and the reader treats any non-zero value as true.
        parcel.writeInt(if (isQuickAdd) 1 else 0)
        parcel.writeString(uuid)

        // Tri-state encoding: 0 means null. Otherwise a 1 is followed by 1 or 0 for true or false.
        allowComments?.let {
            parcel.writeInt(1)
            parcel.writeInt(if (it) 1 else 0)
        } ?: kotlin.run { parcel.writeInt(0) }
    }

    // Resets to MINIMUM_QUANTITY_ITEM (1), not to the constructor default of 0.
    fun resetQuantity() {
        quantity = MINIMUM_QUANTITY_ITEM
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object {
        const val MINIMUM_QUANTITY_ITEM = 1
        @JvmField
        val CREATOR = object : Parcelable.Creator<CartProduct> {
            override fun createFromParcel(parcel: Parcel): CartProduct {
                return CartProduct(parcel)
            }

            override fun newArray(size: Int): Array<CartProduct?> {
                return arrayOfNulls(size)
            }
        }
    }
}
