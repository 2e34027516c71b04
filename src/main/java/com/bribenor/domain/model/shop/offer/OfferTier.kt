/*
 * Holds one tier of an offer: a title, an optional quantity and a list of products, all parcelled
 * in a fixed order. quantity is written with a presence flag, and items are written as a count
 * followed by each Product's own parcel form. The reader mirrors this order, building each product
 * through Product.CREATOR.
 */
package com.bribenor.domain.model.shop.offer

import android.os.Parcel
import android.os.Parcelable

import com.bribenor.domain.model.shop.product.Product

data class OfferTier(
        val offerLine: Long,
        val title: String,
        val quantity: Int?,
        val items: List<Product>
) : Parcelable {

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeLong(offerLine)
        parcel.writeString(title)

        // For example, a quantity of 3 writes 1 then 3, while null writes only 0.
        quantity?.let {
            parcel.writeInt(1)
            parcel.writeInt(it)
        } ?: parcel.writeInt(0)

        parcel.writeInt(items.size)
        for (item in items) {
            item.writeToParcel(parcel, 0)
        }
    }

    companion object CREATOR : Parcelable.Creator<OfferTier> {
        override fun createFromParcel(parcel: Parcel): OfferTier {
            val offerLine = parcel.readLong()
            val title = parcel.readString()!!
            val quantity = if (parcel.readInt() != 0) parcel.readInt() else null

            val items = mutableListOf<Product>()
            // The item count is read once as the loop bound, so exactly that many Product records
            // are consumed.
            for (i in 0 until parcel.readInt()) {
                items.add(Product.CREATOR.createFromParcel(parcel))
            }

            return OfferTier(offerLine, title, quantity, items)
        }

        override fun newArray(size: Int): Array<OfferTier?> {
            return arrayOfNulls(size)
        }
    }
}
