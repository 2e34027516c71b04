/*
 * Cart models an order draft, with Gson keys for the JSON fields and an Android Parcel form for
 * passing it between components. writeToParcel writes the fields in a fixed order, and
 * CartCreator.createFromParcel reads them back in that same order. Before each nullable nested
 * object it writes an int flag: 1 means present and 0 means null. The nested PaymentMethod,
 * Coordinates and Csr types each have their own writer and Creator, reached through a static
 * CREATOR. Coupons and discounts are stored as lists, but the getters and setters here treat each
 * list as holding a single value.
 */
package com.bribenor.domain.model.models_from_main_project

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

class Cart(
    @SerializedName("user_id") var sessionId: String? = null,
    @SerializedName("restaurant_id") var restaurantId: Long = 0,
    @SerializedName("address_id") var addressId: Long = 0,
    @SerializedName("created") var created: String? = null,
    @SerializedName("products") var products: MutableList<CartProduct?>? = null,
    @SerializedName("coupons") var mCoupons: MutableList<String?>? = null,
    @SerializedName("discount") var mDiscounts: MutableList<String?>? = null,
    @SerializedName("amount") var amount: Double = .0,
    @SerializedName("payment_method") var paymentMethod: PaymentMethod? = null,
    @SerializedName("payment_token") var paymentToken: String? = null,
    @SerializedName("transport_method") var transportMethod: DeliveryMethodOption? = null,
    @SerializedName("coordinates") var coordinates: Coordinates? = null,
    @SerializedName("csr") var csr: Csr? = null,
    @SerializedName("attributes") var orderAttributes: MutableList<String>? = null
) : Parcelable {

    /**
     * Returns null when the list is null or empty, and otherwise only the first element.
     */
    val coupon: String?
        get() = mCoupons?.firstOrNull()

    val discount: String?
        get() = mDiscounts?.firstOrNull()

    fun setCoordinates(latitude: Double, longitude: Double) {
        coordinates = Coordinates(latitude, longitude)
    }

    /**
     * Inside run, the bare name transportMethod would mean the parameter, so this@Cart picks the
     * property. A null argument leaves the current value unchanged rather than clearing it.
     */
    fun setTransportMethod(transportMethod: SelectedTransportMethod?) {
        transportMethod?.run {
            this@Cart.transportMethod = this@run.option
        }
    }

    fun setCoupon(coupon: String?) {
        // clear() returns Unit, so the elvis branch runs only when the list is null. After the
        // add, the list holds exactly one element, which may be null; for example, ["A","B"]
        // becomes ["C"] after setCoupon("C").
        mCoupons?.clear() ?: run { mCoupons = mutableListOf() }
        mCoupons?.add(coupon)
    }

    fun setDiscount(discount: String?) {
        mDiscounts?.clear() ?: run { mDiscounts = mutableListOf() }
        mDiscounts?.add(discount)
    }

    override fun describeContents(): Int = 0

    /**
     * The write order here must match CartCreator.createFromParcel field for field, so adding or
     * moving a field means changing both.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(sessionId)
        parcel.writeLong(restaurantId)
        parcel.writeLong(addressId)
        parcel.writeString(created)
        // A present list is written as flag 1, then its size, then a per-element flag, so null
        // entries keep their positions.
        if (products != null) {
            parcel.writeInt(1)
            products!!.run {
                parcel.writeInt(products!!.size)
                forEach {
                    if (it != null) {
                        parcel.writeInt(1)
                        it.writeToParcel(parcel, 0)
                    } else {
                        parcel.writeInt(0)
                    }
                }
            }
        } else {
            parcel.writeInt(0)
        }
        // writeStringList accepts a null list, and createStringArrayList reads it back as null, so
        // these lists need no presence flag.
        parcel.writeStringList(mCoupons)
        parcel.writeStringList(mDiscounts)
        parcel.writeDouble(amount)
        if (paymentMethod != null) {
            parcel.writeInt(1)
            // Only the enum name is written and it is read back with valueOf, so renaming a
            // constant changes which names can be read back.
            parcel.writeString(paymentMethod!!.name)
        } else {
            parcel.writeInt(0)
        }
        parcel.writeString(paymentToken)
        if (transportMethod != null) {
            parcel.writeInt(1)
            transportMethod!!.writeToParcel(parcel, 0)
        } else {
            parcel.writeInt(0)
        }
        if (coordinates != null) {
            parcel.writeInt(1)
            coordinates!!.writeToParcel(parcel, 0)
        } else {
            parcel.writeInt(0)
        }
        if (csr != null) {
            parcel.writeInt(1)
            csr!!.writeToParcel(parcel, 0)
        } else {
            parcel.writeInt(0)
        }
        parcel.writeStringList(orderAttributes)
    }

    /**
     * The SerializedName values are the JSON strings for each method, and key returns the same
     * strings.
     */
    enum class PaymentMethod : Parcelable {

        @SerializedName("cash") CASH,
        @SerializedName("creditcard") CREDIT_CARD,
        @SerializedName("piraeus.creditcard") PIRAEUS_CREDIT_CARD,
        @SerializedName("paypal") PAYPAL,
        @SerializedName("paypal.vault") PAYPAL_VAULT;

        val key: String
            get() = when (this) {
                CASH -> "cash"
                CREDIT_CARD -> "creditcard"
                PIRAEUS_CREDIT_CARD -> "piraeus.creditcard"
                PAYPAL -> "paypal"
                PAYPAL_VAULT -> "paypal.vault"
            }

        /**
         * Groups the two card methods under CREDIT_CARD and both PayPal methods under PAYPAL.
         */
        val paymentType: PaymentType?
            get() = when (this) {
                CASH -> PaymentType.CASH
                CREDIT_CARD -> PaymentType.CREDIT_CARD
                PIRAEUS_CREDIT_CARD -> PaymentType.CREDIT_CARD
                PAYPAL -> PaymentType.PAYPAL
                PAYPAL_VAULT -> PaymentType.PAYPAL
                else -> null
            }

        override fun describeContents(): Int = 0

        /**
         * Writes only the name, without a presence flag; Cart writes its own flag and name instead
         * of calling this method.
         */
        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeString(name)
        }

        class PaymentMethodCreator : Parcelable.Creator<PaymentMethod> {

            /**
             * Throws if the string is null or does not match a constant name.
             */
            override fun createFromParcel(parcel: Parcel): PaymentMethod = valueOf(parcel.readString()!!)
            override fun newArray(newSize: Int): Array<PaymentMethod?> = arrayOfNulls(newSize)
        }

        companion object {
            @JvmField val CREATOR = PaymentMethodCreator()
        }
    }

    class Coordinates(@SerializedName("latitude") var latitude: Double, @SerializedName("longitude") var longitude: Double) : Parcelable {

        override fun describeContents(): Int = 0

        /**
         * Both values are non-null doubles, so no flags are needed; they are read back as latitude
         * then longitude.
         */
        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeDouble(latitude)
            parcel.writeDouble(longitude)
        }

        class CoordinatesCreator : Parcelable.Creator<Coordinates> {

            override fun createFromParcel(parcel: Parcel): Coordinates = Coordinates(
                parcel.readDouble(),
                parcel.readDouble())
            override fun newArray(size: Int): Array<Coordinates?> = arrayOfNulls(size)
        }

        companion object {
            @JvmField val CREATOR = CoordinatesCreator()
        }
    }

    class Csr(
        @SerializedName("id") var id: String? = null,
        @SerializedName("amount") var mAmount: Double? = null,
        @SerializedName("type") var type: CsrType? = null) : Parcelable {

        /**
         * Falls back to 0.0 when mAmount is null, so callers always get a number.
         */
        val amount: Double
            get() = mAmount ?: .0

        override fun describeContents(): Int = 0

        /**
         * id goes through writeString, which handles null; amount and type each get a 1/0 flag.
         */
        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeString(id)
            if (mAmount != null) {
                parcel.writeInt(1)
                parcel.writeDouble(mAmount!!)
            } else {
                parcel.writeInt(0)
            }
            if (type != null) {
                parcel.writeInt(1)
                parcel.writeString(type!!.name)
            } else {
                parcel.writeInt(0)
            }
        }

        class CsrCreator : Parcelable.Creator<Csr> {

            /**
             * Kotlin evaluates arguments left to right, so each flag is read just before the value
             * it guards, matching the write order.
             */
            override fun createFromParcel(parcel: Parcel): Csr = Csr(
                parcel.readString(),
                if (parcel.readInt() != 0) parcel.readDouble() else null,
                if (parcel.readInt() != 0) CsrType.valueOf(parcel.readString()!!) else null)
            override fun newArray(size: Int): Array<Csr?> = arrayOfNulls(size)
        }

        companion object {
            @JvmField val CREATOR = CsrCreator()
        }
    }

    class CartCreator : Parcelable.Creator<Cart> {

        /**
         * Every readInt flag must be consumed where writeToParcel wrote it, or every later field
         * is read from the wrong position.
         */
        override fun createFromParcel(parcel: Parcel): Cart {
            val sessionId = parcel.readString()
            val restaurantId = parcel.readLong()
            val addressId = parcel.readLong()
            val created = parcel.readString()
            val products = if (parcel.readInt() != 0) {
                mutableListOf<CartProduct?>().apply {
                    // The count is read once, then one flag per element decides between parsing a
                    // CartProduct and adding null.
                    repeat(parcel.readInt()) { _ ->
                        add(if (parcel.readInt() != 0) CartProduct.CREATOR.createFromParcel(parcel) as CartProduct else null)
                    }
                }
            } else {
                null
            }
            val coupons = parcel.createStringArrayList()
            val discounts = parcel.createStringArrayList()
            val amount = parcel.readDouble()
            val paymentMethod = if (parcel.readInt() != 0) PaymentMethod.valueOf(parcel.readString()!!) else null
            val paymentToken = parcel.readString()
            // Defers to DeliveryMethodOption's own Creator, which must read exactly what its
            // writeToParcel wrote.
            val transportMethod = if (parcel.readInt() != 0) DeliveryMethodOption.CREATOR.createFromParcel(parcel) else null
            val coordinates = if (parcel.readInt() != 0) Coordinates.CREATOR.createFromParcel(parcel) else null
            val csr = if (parcel.readInt() != 0) Csr.CREATOR.createFromParcel(parcel) else null
            val orderAttributes = parcel.createStringArrayList()
            return Cart(sessionId, restaurantId, addressId, created, products, coupons, discounts, amount,
                paymentMethod, paymentToken, transportMethod, coordinates, csr, orderAttributes)
        }

        override fun newArray(size: Int): Array<Cart?> = arrayOfNulls(size)
    }

    companion object {
        @JvmField val CREATOR = CartCreator()
    }
}
