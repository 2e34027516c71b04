/*
 * Groups an Offer with a price and the CartProduct list chosen for it, so the bundle can be
 * parceled as one object. writeToParcel writes the offer, then the price, then an optional product
 * list, and the nested Creator reads them back in that same order.
 */
package gr.bribenor.com.clickdelivery.data.model

import android.os.Parcel
import android.os.Parcelable
import com.bribenor.domain.model.models_from_main_project.CartProduct
import com.bribenor.domain.model.shop.offer.Offer

class CartOffer(var offer: Offer? = null,
                var price: Double = 0.0,
                var products: MutableList<CartProduct>? = null) : Parcelable {

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeParcelable(offer, flags)
        dest.writeDouble(price)

        // A 1/0 flag keeps a null list distinct from an empty one. A null list writes only 0,
        // while an empty list writes 1 and then a size of 0, and reads back as an empty ArrayList.
        if (products != null) {
            dest.writeInt(1)
            dest.writeInt(products!!.size)
            for (item in products!!) {
                dest.writeParcelable(item, flags)
            }

        } else {
            dest.writeInt(0)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    class Creator : Parcelable.Creator<CartOffer> {

        override fun createFromParcel(inSrc: Parcel): CartOffer {
            val offer = inSrc.readParcelable<Offer>(CartOffer::class.java.classLoader )
            val price = inSrc.readDouble()
            var products: MutableList<CartProduct>? = null
            if (inSrc.readInt() != 0) {
                var length = inSrc.readInt()
                products = ArrayList()
                // Reads exactly the count written by writeToParcel, in order, and a count of 0
                // skips the loop entirely.
                while (length != 0) {
                    val item = inSrc.readParcelable<CartProduct>(CartOffer::class.java.classLoader)
                    products.add(item!!)
                    length--
                }
            }
            return CartOffer(offer, price, products)
        }

        override fun newArray(size: Int): Array<CartOffer?> {
            return arrayOfNulls(size)
        }
    }

    companion object {

        @JvmField
        val CREATOR: Parcelable.Creator<CartOffer> = Creator()
    }

}
