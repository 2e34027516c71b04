/*
 * Models one customer order as read from JSON through Gson's @SerializedName keys, and lets it
 * travel between Android components as a Parcelable. The nested Restaurant, Product, Address, Csr,
 * TransportMethod, Coupon and TrackingState types each pair a parcel-reading constructor with a
 * writeToParcel. UserOrder's own writer calls theirs inline, and its reading constructor calls
 * their CREATORs at the matching points. Nullable values are preceded by an int flag, 1 when
 * present and 0 when absent, so the reader knows whether to consume a value. Reads must follow
 * writes field by field, so any new field has to be added to both in the same position.
 */
package gr.bribenor.com.clickdelivery.data.model

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import com.bribenor.domain.model.models_from_main_project.Badge
import com.bribenor.domain.model.models_from_main_project.PaymentType
import gr.bribenor.com.clickdelivery.category.model.CategoryTitleItem
import gr.bribenor.com.clickdelivery.data.api.ApiShopVertical
import gr.bribenor.com.clickdelivery.data.domain.ShopListLayout
import gr.bribenor.com.clickdelivery.data.model.product.BaseProductModel
import gr.bribenor.com.clickdelivery.data.model.response.validate.Bags
import java.util.ArrayList
import java.util.Date

/**
 * Every constructor parameter has a default, so Kotlin also emits a no-argument JVM constructor. A
 * Gson instance built on it starts from these defaults when a key is missing from the JSON.
 */
class UserOrder constructor(
        @Expose
        @SerializedName("id")
        var id: Long = 0,

        @Expose
        @SerializedName("price")
        var price: Double = 0.0,

        @Expose
        @SerializedName("platform")
        var platform: String? = null,

        @Expose
        @SerializedName("can_be_rated")
        var mCanBeRated: Boolean = false,

        @Expose
        @SerializedName("is_own_delivery")
        var isOwnDelivery: Boolean = false,

        @Expose
        @SerializedName("tracking_state")
        var trackingState: TrackingState? = null,

        @Expose
        @SerializedName("is_pickup")
        var isPickup: Boolean = false,

        @Expose
        @SerializedName("is_favorite")
        var isFavorite: Boolean = false,

        @Expose
        @SerializedName("is_rated")
        var isRated: Boolean = false,

        @Expose
        @SerializedName("is_open")
        var isOpen: Boolean = false,

        @Expose
        @SerializedName("submission_date")
        var submissionDate: Date? = null,

        @Expose
        @SerializedName("delivery_time")
        var deliveryTime: Int? = null,

        @Expose
        @SerializedName("payment_type")
        var paymentType: PaymentType? = null,

        @Expose
        @SerializedName("restaurant")
        var restaurant: Restaurant? = null,

        @Expose
        @SerializedName("products")
        var products: List<Product>? = null,

        @Expose
        @SerializedName("csr")
        var csr: Csr? = null,

        @Expose
        @SerializedName("joker_discount")
        var jokerDiscount: Int? = null,

        @Expose
        @SerializedName("bags")
        var bags: Bags? = null,

        @Expose
        @SerializedName("delivery_address")
        var deliveryAddress: Address? = null,

        @Expose
        @SerializedName("contact_phone")
        var contactPhone: String? = null,

        @Expose
        @SerializedName("rating")
        var rating: Rating? = null,

        @Expose
        @SerializedName("tip")
        var tip: Double? = null,

        @Expose
        @SerializedName("transport_method")
        var transportMethod: TransportMethod? = null,

        @Expose
        @SerializedName("coupon")
        var coupon: Coupon? = null
) : CategoryTitleItem, Parcelable {

    // Null tip reads as zero. For example, an order with no "tip" key gives 0.0, while a tip of
    // 1.5 gives 1.5.
    val tipValue: Double
        get() = tip ?: 0.0

    // Rebuilds an order in exactly the order writeToParcel wrote it. Kotlin evaluates arguments
    // left to right, so each read consumes the next value in the parcel. Booleans come back from
    // ints where any non-zero value is true. TrackingState and PaymentType are restored from their
    // constant names by valueOf, which throws if the stored name is not a constant of that enum.
    constructor(parcel: Parcel) : this(
		parcel.readLong(),
		parcel.readDouble(),
		parcel.readString(),
        parcel.readInt() != 0,
        parcel.readInt() != 0,
		if (parcel.readInt() != 0) TrackingState.valueOf(parcel.readString()!!) else null,
        parcel.readInt() != 0,
        parcel.readInt() != 0,
        parcel.readInt() != 0,
        parcel.readInt() != 0,
		parcel.readSerializable() as Date?,
		if (parcel.readInt() != 0) parcel.readInt() else null,
		if (parcel.readInt() != 0) PaymentType.valueOf(parcel.readString()!!) else null,
		if (parcel.readInt() != 0) Restaurant.CREATOR.createFromParcel(parcel) else null,
		if (parcel.readInt() != 0) {
			// Products are written as a count followed by each product's own data
			val size = parcel.readInt()
			// The capacity is preallocated from the written count. For example, the sequence flag
			// 1, count 2 and then two product records gives a two-element list. Flag 1 with count
			// 0 gives an empty list rather than null, so empty and missing stay distinct.
			ArrayList<Product>(size).apply { repeat(size) { add(Product.CREATOR.createFromParcel(parcel)) } }
		} else null,
		if (parcel.readInt() != 0) Csr.CREATOR.createFromParcel(parcel) else null,
		if (parcel.readInt() != 0) parcel.readInt() else null,
		if (parcel.readInt() != 0) Bags.CREATOR.createFromParcel(parcel) as Bags else null,
		if (parcel.readInt() != 0) Address.CREATOR.createFromParcel(parcel) else null,
		parcel.readString(),
		if (parcel.readInt() != 0) Rating.CREATOR.createFromParcel(parcel) as Rating else null,
		if (parcel.readInt() != 0) parcel.readDouble() else null,
		if (parcel.readInt() != 0) TransportMethod.CREATOR.createFromParcel(parcel) else null,
		if (parcel.readInt() != 0) Coupon.CREATOR.createFromParcel(parcel) else null
	)

    // Returns the server's can_be_rated flag as received, without checking isRated.
    fun canBeRated(): Boolean = mCanBeRated

	// True only while a state exists that is not final. For example, PICKED_UP gives true, while
	// DELIVERED, CANCELLED or a null state give false. The property is copied to a local first so
	// all three checks see one value.
	fun hasOrderTracking(): Boolean {
        val orderState = trackingState
        val isTracking = orderState != null &&
                orderState != TrackingState.DELIVERED &&
                orderState != TrackingState.CANCELLED

        return isTracking
    }

    // Unlike hasOrderTracking, DELIVERED counts as true here, so only a null state or CANCELLED
    // gives false.
    fun hasOrderTrackingThankYou(): Boolean {
        val orderState = trackingState
        val isTracking = orderState != null &&
                orderState != TrackingState.CANCELLED

        return isTracking
    }

    // Stores the given list reference as is and returns it for chaining. If the caller later
    // changes the underlying list, the order sees those changes.
    fun replaceProducts(products: List<Product>): List<Product> {
        this.products = products
        return products
    }

    // Each nested object is written inline with its own writeToParcel and flags 0 rather than
    // writeParcelable, so no class name is recorded. The reader must therefore call the matching
    // CREATOR at the same point. platform and contactPhone go through writeString, which carries
    // null itself, so they need no flag.
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeLong(id)
        parcel.writeDouble(price)
        parcel.writeString(platform)
        parcel.writeInt(if (mCanBeRated) 1 else 0)
        parcel.writeInt(if (isOwnDelivery) 1 else 0)
        // Only the enum's name is stored, not TrackingState.writeToParcel, because the reading
        // constructor restores it with valueOf on that string.
        if (trackingState != null) {
            parcel.writeInt(1)
            parcel.writeString(trackingState?.name)
        } else parcel.writeInt(0)
        parcel.writeInt(if (isPickup) 1 else 0)
        parcel.writeInt(if (isFavorite) 1 else 0)
        parcel.writeInt(if (isRated) 1 else 0)
        parcel.writeInt(if (isOpen) 1 else 0)
        // writeSerializable stores null as well, so this field has no flag, which matches the bare
        // readSerializable cast on the reading side.
        parcel.writeSerializable(submissionDate)
        if (deliveryTime != null) {
            parcel.writeInt(1)
            // The `?: 0` fallback is never taken after the null check. It is there because a
            // mutable class property cannot be smart-cast to non-null.
            parcel.writeInt(deliveryTime ?: 0)
        } else parcel.writeInt(0)
        if (paymentType != null) {
            parcel.writeInt(1)
            parcel.writeString(paymentType?.name)
        } else parcel.writeInt(0)
        if (restaurant != null) {
            parcel.writeInt(1)
            restaurant?.writeToParcel(parcel, 0)
        } else parcel.writeInt(0)
        if (products != null) {
            parcel.writeInt(1)
            // The count goes before the elements so the reader knows how many Product records
            // follow.
            parcel.writeInt(products?.size ?: 0)
            products?.forEach { it.writeToParcel(parcel, 0) }
        } else parcel.writeInt(0)
        if (csr != null) {
            parcel.writeInt(1)
            csr?.writeToParcel(parcel, 0)
        } else parcel.writeInt(0)
        if (jokerDiscount != null) {
            parcel.writeInt(1)
            parcel.writeInt(jokerDiscount ?: 0)
        } else parcel.writeInt(0)
        if (bags != null) {
            parcel.writeInt(1)
            bags?.writeToParcel(parcel, 0)
        } else parcel.writeInt(0)
        if (deliveryAddress != null) {
            parcel.writeInt(1)
            deliveryAddress?.writeToParcel(parcel, 0)
        } else parcel.writeInt(0)
        parcel.writeString(contactPhone)
        if (rating != null) {
            parcel.writeInt(1)
            rating?.writeToParcel(parcel, 0)
        } else parcel.writeInt(0)
        if (tip != null) {
            parcel.writeInt(1)
            parcel.writeDouble(tip ?: 0.0)
        } else parcel.writeInt(0)
        if (transportMethod != null) {
            parcel.writeInt(1)
            transportMethod?.writeToParcel(parcel, 0)
        } else parcel.writeInt(0)
        if (coupon != null) {
            parcel.writeInt(1)
            coupon?.writeToParcel(parcel, 0)
        } else parcel.writeInt(0)
    }

    // Zero means none of these fields carry file descriptors.
    override fun describeContents(): Int = 0

    // Delivery or pickup option shown with an order. Every field is nullable, and the two Booleans
    // are tri-state, so the parcel keeps null apart from false.
    class TransportMethod(
            @Expose
            @SerializedName("key")
            var key : String? = null,

            @Expose
            @SerializedName("value")
            var value : String? = null,

            @Expose
            @SerializedName("subtitle")
            var subtitle : String? = null,

            @Expose
            @SerializedName("title")
            var title : String? = null,

            @Expose
            @SerializedName("visible")
            var visible : Boolean? = null,

            @Expose
            @SerializedName("enabled")
            var enabled : Boolean? = null,

            @Expose
            @SerializedName("badge")
            var badge : Badge? = null
    ) : Parcelable {

        /**
         * Each Boolean? is read as a flag int and then a value int. For example, visible = false
         * is written as 1, 0 and read back as false, while null is written as just 0 and read back
         * as null. badge is restored with this class's class loader.
         */
        constructor(parcel: Parcel) : this(
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                if (parcel.readInt() != 0) parcel.readInt() != 0 else null,
                if (parcel.readInt() != 0) parcel.readInt() != 0 else null,
                parcel.readParcelable(TransportMethod::class.java.classLoader))

        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeString(key)
            parcel.writeString(value)
            parcel.writeString(subtitle)
            parcel.writeString(title)
            if (visible != null) {
                parcel.writeInt(1)
                parcel.writeInt(if (visible == true) 1 else 0)
            } else parcel.writeInt(0)
            if (enabled != null) {
                parcel.writeInt(1)
                parcel.writeInt(if (enabled == true) 1 else 0)
            } else parcel.writeInt(0)
            // Unlike the inline writes elsewhere, writeParcelable records the badge's class name
            // and passes the caller's flags on. readParcelable in the constructor relies on that
            // class name.
            parcel.writeParcelable(badge, flags)
        }

        override fun describeContents(): Int = 0

        companion object CREATOR : Parcelable.Creator<TransportMethod> {
            override fun createFromParcel(parcel: Parcel): TransportMethod {
                return TransportMethod(parcel)
            }

            override fun newArray(size: Int): Array<TransportMethod?> {
                return arrayOfNulls(size)
            }
        }
    }

    // Holds only a nullable description. writeString and readString carry null themselves, so no
    // flag is needed.
    class Coupon(
        @Expose
        @SerializedName("description")
        var description: String? = null
    ) : Parcelable {

        constructor(parcel: Parcel) : this(
                parcel.readString()
        )

        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeString(description)
        }

        override fun describeContents(): Int {
            return 0
        }

        companion object CREATOR : Parcelable.Creator<Coupon> {
            override fun createFromParcel(parcel: Parcel): Coupon {
                return Coupon(parcel)
            }

            override fun newArray(size: Int): Array<Coupon?> {
                return arrayOfNulls(size)
            }
        }
    }

    // Shop details embedded in an order. vertical has no default value, so unlike the other nested
    // classes this one gets no no-argument JVM constructor.
    class Restaurant(
            @Expose
            @SerializedName("id")
            var id: Long = 0,

            @Expose
            @SerializedName("name")
            var name: String? = null,

            @Expose
            @SerializedName("address")
            var address: String? = null,

            @Expose
            @SerializedName("logo")
            var logo: String? = null,

            @Expose
            @SerializedName("phone")
            var phone: String? = null,

            @Expose
            @SerializedName("customer_care_phone")
            var customerCarePhone: String? = null,

            @Expose
            @SerializedName("tags")
            var tags: List<String>? = null,

            @Expose
            @SerializedName("latitude")
            var latitude: Double? = null,

            @Expose
            @SerializedName("longitude")
            var longitude: Double? = null,

            @Expose
            @SerializedName("static_map_url")
            var staticMapUrl: String? = null,

            @Expose
            @SerializedName("vertical")
            var vertical : ApiShopVertical?
    ) : Parcelable {

        // Falls back to LIST when no layout matches the vertical's view
        val shopType : ShopListLayout? get(){
            // A null vertical is compared as a null view, so it matches only a ShopListLayout
            // whose value is null. The elvis fallback means the getter never actually returns
            // null, despite its nullable type.
            return ShopListLayout.values().firstOrNull { it.value == vertical?.view } ?: ShopListLayout.LIST
        }

        /**
         * tags is read with createStringArrayList, the counterpart of writeStringList, and a list
         * written as null comes back as null. Latitude, longitude and vertical each take a
         * presence flag first.
         */
        constructor(parcel: Parcel) : this(
                parcel.readLong(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.createStringArrayList(),
			if (parcel.readInt() != 0) parcel.readDouble() else null,
			if (parcel.readInt() != 0) parcel.readDouble() else null,
                parcel.readString(),
                if (parcel.readInt() != 0) ApiShopVertical.CREATOR.createFromParcel(parcel) else null)

        /**
         * The order must match the reading constructor: one long, five strings, the tag list, two
         * flagged doubles, the map URL and then the flagged vertical.
         */
        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeLong(id)
            parcel.writeString(name)
            parcel.writeString(address)
            parcel.writeString(logo)
            parcel.writeString(phone)
            parcel.writeString(customerCarePhone)
            parcel.writeStringList(tags)
            if (latitude != null) {
                parcel.writeInt(1)
                parcel.writeDouble(latitude ?: 0.0)
            } else parcel.writeInt(0)
            if (longitude != null) {
                parcel.writeInt(1)
                parcel.writeDouble(longitude ?: 0.0)
            } else parcel.writeInt(0)
            parcel.writeString(staticMapUrl)
            if (vertical != null) {
                parcel.writeInt(1)
                vertical?.writeToParcel(parcel, 0)
            } else parcel.writeInt(0)

        }

        override fun describeContents(): Int = 0

        companion object CREATOR : Parcelable.Creator<Restaurant> {
            override fun createFromParcel(parcel: Parcel): Restaurant {
                return Restaurant(parcel)
            }

            override fun newArray(size: Int): Array<Restaurant?> {
                return arrayOfNulls(size)
            }
        }
    }

    // Delivery address of the order. The JSON key and the field name are both spelled longtitude,
    // and the parcel code uses that same field.
    class Address(
            @Expose
            @SerializedName("id")
            var id: String? = null,

            @Expose
            @SerializedName("street")
            var street: String? = null,

            @Expose
            @SerializedName("floor")
            var floor: String? = null,

            @Expose
            @SerializedName("zip")
            var zip: String? = null,

            @Expose
            @SerializedName("city")
            var city: String? = null,

            @Expose
            @SerializedName("area")
            var area: String? = null,

            @Expose
            @SerializedName("latitude")
            var latitude: Double? = null,

            @Expose
            @SerializedName("longtitude")
            var longtitude: Double? = null
    ) : Parcelable {

        /**
         * Six strings are read, then two coordinates, each behind a presence flag. A missing
         * coordinate becomes null, not 0.0.
         */
        constructor(parcel: Parcel) : this(
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
			if (parcel.readInt() != 0) parcel.readDouble() else null,
			if (parcel.readInt() != 0) parcel.readDouble() else null)

        /**
         * Must stay in step with the reading constructor above: ids and text first, then the
         * flagged latitude and longtitude.
         */
        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeString(id)
            parcel.writeString(street)
            parcel.writeString(floor)
            parcel.writeString(zip)
            parcel.writeString(city)
            parcel.writeString(area)
            if (latitude != null) {
                parcel.writeInt(1)
                parcel.writeDouble(latitude ?: 0.0)
            } else parcel.writeInt(0)
            if (longtitude != null) {
                parcel.writeInt(1)
                parcel.writeDouble(longtitude ?: 0.0)
            } else parcel.writeInt(0)
        }

        override fun describeContents(): Int = 0

        companion object CREATOR : Parcelable.Creator<Address> {
            override fun createFromParcel(parcel: Parcel): Address {
                return Address(parcel)
            }

            override fun newArray(size: Int): Array<Address?> {
                return arrayOfNulls(size)
            }
        }
    }

    // One line of an order. price is read from the unit_price key and priceWithoutDiscount from
    // full_price. The three offer and shortage Booleans are tri-state.
    class Product(
            @Expose
            @SerializedName("item_code")
            var itemCode: String? = null,

            @Expose
            @SerializedName("name")
            var name: String? = null,

            @Expose
            @SerializedName("quantity")
            var quantity: Int = 0,

            @Expose
            @SerializedName("comment")
            var comment: String? = null,

            @Expose
            @SerializedName("customisation")
            var customisation: String? = null,

            @Expose
            @SerializedName("in_shortage")
            var inShortage : Boolean? = null,

            @Expose
            @SerializedName("is_offer")
            var isOffer : Boolean? = null,

            @Expose
            @SerializedName("offer_discount")
            var offerDiscount : Boolean? = null,

            @Expose
            @SerializedName("offer_bundle")
            var offerBundle : Int = 0,

            @Expose
            @SerializedName("unit_price")
            var price: Double = 0.0,

            @Expose
            @SerializedName("full_price")
            var priceWithoutDiscount: Double = 0.0
    ) : BaseProductModel(), Parcelable {

        /**
         * quantity, offerBundle and both prices are non-null, so they are read directly. Only the
         * three Boolean? fields carry a flag before their value int.
         */
        constructor(parcel: Parcel) : this(
                parcel.readString(),
                parcel.readString(),
                parcel.readInt(),
                parcel.readString(),
                parcel.readString(),
			if (parcel.readInt() != 0) parcel.readInt() != 0 else null,
			if (parcel.readInt() != 0) parcel.readInt() != 0 else null,
			if (parcel.readInt() != 0) parcel.readInt() != 0 else null,
            parcel.readInt(),
            parcel.readDouble(),
            parcel.readDouble())

        /**
         * Writes fields in the same order the parcel constructor reads them. A change to either
         * side shifts every later value for this product and for the whole enclosing order.
         */
        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeString(itemCode)
            parcel.writeString(name)
            parcel.writeInt(quantity)
            parcel.writeString(comment)
            parcel.writeString(customisation)

            if (inShortage != null) {
                parcel.writeInt(1)
                parcel.writeInt(if (inShortage == true) 1 else 0)
            } else parcel.writeInt(0)

            if (isOffer != null) {
                parcel.writeInt(1)
                parcel.writeInt(if (isOffer == true) 1 else 0)
            } else parcel.writeInt(0)

            if (offerDiscount != null) {
                parcel.writeInt(1)
                parcel.writeInt(if (offerDiscount == true) 1 else 0)
            } else parcel.writeInt(0)

            // offerBundle and the two prices are non-null and written without flags, matching the
            // bare reads in the constructor.
            parcel.writeInt(offerBundle)

            parcel.writeDouble(price)
            parcel.writeDouble(priceWithoutDiscount)

        }

        companion object CREATOR : Parcelable.Creator<Product> {
            override fun createFromParcel(parcel: Parcel): Product {
                return Product(parcel)
            }

            override fun newArray(size: Int): Array<Product?> {
                return arrayOfNulls(size)
            }
        }
    }

    // Order-level extra with an optional amount. amount exposes it as non-null, while mAmount
    // keeps the raw nullable value for JSON and the parcel.
    class Csr(
            @Expose
            @SerializedName("id")
            var id: String? = null,

            @Expose
            @SerializedName("title")
            var title: String? = null,

            @Expose
            @SerializedName("logo")
            var logo: String? = null,

            @Expose
            @SerializedName("amount")
            var mAmount: Double? = null
    ) : Parcelable {

        /**
         * Null counts as zero. For example, a missing "amount" key gives 0.0, while 2.0 stays 2.0.
         */
        val amount: Double
            get() = mAmount ?: 0.0

        /**
         * The three strings are read directly, and the amount comes after a presence flag,
         * matching writeToParcel.
         */
        constructor(parcel: Parcel) : this(
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
            if (parcel.readInt() != 0) parcel.readDouble() else null)

        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeString(id)
            parcel.writeString(title)
            parcel.writeString(logo)
            if (mAmount != null) {
                parcel.writeInt(1)
                parcel.writeDouble(mAmount ?: 0.0)
            } else parcel.writeInt(0)
        }

        override fun describeContents(): Int = 0

        companion object CREATOR : Parcelable.Creator<Csr> {
            override fun createFromParcel(parcel: Parcel): Csr {
                return Csr(parcel)
            }

            override fun newArray(size: Int): Array<Csr?> {
                return arrayOfNulls(size)
            }
        }
    }

    // Order progress states. Each @SerializedName matches its constant's name, so JSON strings map
    // one to one, and Gson's enum handling gives null for a string that matches none of them.
    // hasOrderTracking and hasOrderTrackingThankYou treat DELIVERED and CANCELLED as their end
    // states.
    enum class TrackingState : Parcelable {
        @SerializedName("RECEIVED")
        RECEIVED,
        @SerializedName("IN_PROGRESS")
        IN_PROGRESS,
        @SerializedName("PREPARING")
        PREPARING,
        @SerializedName("READY_FOR_DELIVERY")
        READY_FOR_DELIVERY,
        @SerializedName("PICKED_UP")
        PICKED_UP,
        @SerializedName("ARRIVING_SOON")
        ARRIVING_SOON,
        @SerializedName("DELIVERED")
        DELIVERED,
        @SerializedName("CANCELLED")
        CANCELLED;

        /**
         * Stores just the name. UserOrder writes trackingState this same way itself rather than
         * calling this method.
         */
        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeString(name)
        }

        override fun describeContents(): Int {
            return 0
        }

        companion object CREATOR : Parcelable.Creator<TrackingState> {
            override fun createFromParcel(parcel: Parcel): TrackingState {
                // The `!!` throws if the stored string is null, and valueOf throws
                // IllegalArgumentException for a name that is not a constant.
                return TrackingState.valueOf(parcel.readString()!!)
            }

            override fun newArray(size: Int): Array<TrackingState?> {
                return arrayOfNulls(size)
            }
        }
    }

    companion object {

        @JvmField
        val CREATOR: Parcelable.Creator<UserOrder> = object : Parcelable.Creator<UserOrder> {
            // Delegates to the parcel constructor, which reads fields in the order writeToParcel
            // wrote them.
            override fun createFromParcel(inParcel: Parcel): UserOrder? {
                return UserOrder(inParcel)
            }

            // The array starts with every slot null, and the caller fills it afterwards.
            override fun newArray(size: Int): Array<UserOrder?> {
                return arrayOfNulls(size)
            }
        }
    }
}
