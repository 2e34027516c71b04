/*
 * Holds a cart's offers, plain products and user order products as three nullable lists, and
 * passes them between Android components as a Parcelable. writeToParcel and createFromParcel walk
 * the lists in the same order (offers, products, then order products), writing each as a presence
 * flag, a size and the elements. getMergedProductsAndOffers uses CartOfferProductsMapper to build
 * one product list, blocking until the synchronous stream completes.
 */
package gr.bribenor.com.clickdelivery.data.mapper.cart

import android.os.Parcel
import android.os.Parcelable

import com.bribenor.domain.model.models_from_main_project.CartProduct

import gr.bribenor.com.clickdelivery.data.model.CartOffer
import gr.bribenor.com.clickdelivery.data.model.UserOrder

import io.reactivex.Observable
import io.reactivex.rxkotlin.toObservable

data class CartProductsData(
    var cartOffers: MutableList<CartOffer>? = mutableListOf(),
    var cartProducts: MutableList<CartProduct>? = mutableListOf(),
    var userOrderProduct: MutableList<UserOrder.Product>? = null
) : Parcelable {

    companion object CREATOR : Parcelable.Creator<CartProductsData> {
        override fun createFromParcel(parcel: Parcel): CartProductsData {
            // A leading 1 means the list was present and 0 means null, so an empty list (1, 0) and
            // a null list (0) come back as different values.
            val cartOffersList = if (parcel.readInt() != 0) {
                mutableListOf<CartOffer>().apply {
                    repeat(parcel.readInt()) {
                        // Offers are written with their own writeToParcel and no class name, so
                        // they must be read back through CartOffer.CREATOR rather than
                        // readParcelable.
                        add(CartOffer.CREATOR.createFromParcel(parcel) as CartOffer)
                    }
                }
            } else {
                null
            }
            val productsList = if (parcel.readInt() != 0) {
                mutableListOf<CartProduct>().apply {
                    repeat(parcel.readInt()) {
                        // Products went through writeParcelable, which stores the class name, so
                        // readParcelable is needed here; the !! expects that no element was
                        // written as null.
                        add(parcel.readParcelable(CartProductsData::class.java.classLoader)!!)
                    }
                }
            } else {
                null
            }
            val userOrderProduct = if (parcel.readInt() != 0) {
                mutableListOf<UserOrder.Product>().apply {
                    repeat(parcel.readInt()) {
                        add(UserOrder.Product.CREATOR.createFromParcel(parcel))
                    }
                }
            } else {
                null
            }
            return CartProductsData(
                cartOffers = cartOffersList,
                cartProducts = productsList,
                userOrderProduct = userOrderProduct
            )
        }

        override fun newArray(size: Int): Array<CartProductsData?> = arrayOfNulls(size)
    }

    /**
     * When there are no offers, returns the cartProducts list itself, which may be null. Otherwise
     * it returns a new list: two offers with 3 and 2 products plus 4 plain products give 9 items.
     */
    fun getMergedProductsAndOffers(): MutableList<CartProduct>? {
        return if (cartOffers.isNullOrEmpty()) {
            cartProducts
        } else {
            // Flattens the products of every offer and combines them with the plain cart products
            Observable.fromIterable(cartOffers)
                .flatMap(gr.bribenor.com.clickdelivery.data.mapper.cart.CartOfferProductsMapper)
                .mergeWith(cartProducts?.toObservable() ?: Observable.empty<CartProduct>())
                .toList()
                .blockingGet()
        }
    }

    override fun describeContents(): Int = 0

    /**
     * The field order and the flag, size, elements layout must match createFromParcel exactly, or
     * every later field is read from the wrong position.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.apply {
            if (cartOffers != null) {
                writeInt(1)
                writeInt(cartOffers!!.size)
                cartOffers!!.forEach {
                    it.writeToParcel(dest, 0)
                }
            } else {
                writeInt(0)
            }

            if (cartProducts != null) {
                writeInt(1)
                writeInt(cartProducts!!.size)
                cartProducts!!.forEach {
                    writeParcelable(it, flags)
                }
            } else {
                writeInt(0)
            }

            if (userOrderProduct != null) {
                writeInt(1)
                writeInt(userOrderProduct!!.size)
                userOrderProduct!!.forEach {
                    it.writeToParcel(dest, 0)
                }
            } else {
                writeInt(0)
            }
        }
    }
}
