/*
 * Holds a configuration model that Gson fills from JSON through the SerializedName keys and that
 * Android passes between components as a Parcelable. Helper methods filter reminders against
 * selected keys, pick an image URL-like string by screen density, turn the ga JSON into an
 * org.json object and clear the amounts chosen on CSR entries. Each nested type writes its fields
 * in a fixed order and its CREATOR reads them back in that same order. A nullable value is
 * preceded by an int flag (1 present, 0 absent), and a collection is written as the flag, then its
 * count, then its elements. Provisioning.writeToParcel and CREATOR.createFromParcel therefore have
 * to be edited together.
 */
package com.bribenor.domain.model.models_from_main_project

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.Gson
import com.google.gson.JsonElement
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import org.json.JSONObject

/**
 * Every constructor parameter has a default, so the object can be built empty and filled field by
 * field. The Parcelable CREATOR passes all eighteen values positionally in declaration order.
 */
class Provisioning(
        @SerializedName("messages") var messages: Messages? = null,
        @SerializedName("id") var id: String? = null,
        @SerializedName("images") var images: Map<String, String>? = null,
        @SerializedName("deprecation_images") var deprecationImages: Map<String, String>? = null,
        @SerializedName("joker") var isJokerEnabled: Boolean = false,
        @SerializedName("facebook") var isFacebookEnabled: Boolean = false,
        @SerializedName("google") var isGoogleEnabled: Boolean = false,
        @SerializedName("paypal") var isPaypalEnabled: Boolean = false,
        @SerializedName("credit_card") var isCreditCardEnabled: Boolean = false,
        @SerializedName("chat") var mChatEnabled: Boolean = false,
        @SerializedName("reminders") var mReminders: List<Provisioning.Reminder>? = null,
        @SerializedName("csr") var csr: List<Csr?>? = null,
        @SerializedName("features")
        @Expose var features: Provisioning.Features? = null,
        @SerializedName("review_days")
        var reviewDaysThreshold: Int = REVIEW_DAYS_DEFAULT_THRESHOLD,
        @SerializedName("cancel_order_enabled")
        var isCancelOrderEnabled: Boolean = false,
        @SerializedName("cancel_order_timeout")
        var cancelOrderTimeout: Long = 0,
        @SerializedName("order_attributes")
        var orderAttributes: List<OrderAttribute>? = null,
        @SerializedName("ga")
        var ga: JsonElement? = null
) : Parcelable {
    // Returns the reminders whose exclusions contain none of the given keys.
    fun getReminders(selectedKeys: List<String>?): List<Reminder> {
        // A new list is built on every call. Callers get an empty list rather than null when there
        // are no reminders.
        val filteredReminders = mutableListOf<Reminder>()
        if (mReminders != null && mReminders!!.isNotEmpty()) {
            for (reminder in mReminders!!) {
                // A reminder with null or empty exclusions, or any reminder when selectedKeys is
                // null, is kept without checking. For example, exclusions ["a","b"] with
                // selectedKeys ["c","b"] is dropped, and with ["c"] it is kept.
                if (reminder.exclusions != null && reminder.exclusions!!.isNotEmpty() && selectedKeys != null) {
                    var remove = false
                    for (key in selectedKeys) {
                        // One matching key is enough to drop the reminder, so the scan stops at
                        // the first hit.
                        if (reminder.exclusions!!.contains(key)) {
                            remove = true
                            break
                        }
                    }
                    if (!remove) {
                        filteredReminders.add(reminder)
                    }
                } else {
                    filteredReminders.add(reminder)
                }
            }
        }
        return filteredReminders
    }


    /**
     * Buckets density as large above 3, medium above 1.5 and small otherwise, then looks that key
     * up. For example, 2.0 gives medium, and exactly 3.0 also gives medium. The result is null
     * when images is null or empty, or when the chosen key is missing.
     */
    fun getImageForDensity(density: Float) = images?.let {
        if (it.isNotEmpty()) {
            val size: String = when {
                density > 3 -> {
                    "large"
                }
                density > 1.5 -> {
                    "medium"
                }
                else -> {
                    "small"
                }
            }
            // No fallback to another size is tried when the chosen key is absent.
            it[size]
        } else null
    }

    /**
     * Uses the same density thresholds as getImageForDensity, applied to deprecationImages. The
     * result is null under the same conditions.
     */
    fun getDeprecationImageForDensity(density: Float) = deprecationImages?.let {
        if (it.isNotEmpty()) {
            val size =
                when {
                    density > 3 -> {
                        "large"
                    }
                    density > 1.5 -> {
                        "medium"
                    }
                    else -> {
                        "small"
                    }
                }
            it[size]
        } else null
    }

    /**
     * Returns false for a null list as well as an empty one. A list that holds only null entries
     * still counts as having CSR.
     */
    fun hasCsr() = csr?.isNotEmpty() == true

    fun getGaJsonObject(): JSONObject {
        // A missing ga element becomes "{}", so the result is an empty JSONObject rather than
        // null. If ga holds a JSON array or primitive, the JSONObject constructor throws
        // JSONException.
        val text = ga?.toString() ?: "{}"
        return JSONObject(text)
    }

    /**
     * Applies the same exclusion filtering as getReminders, so a non-empty raw list can still give
     * false.
     */
    fun hasReminders(selectedKeys: List<String>?) = getReminders(selectedKeys).isNotEmpty()

    fun resetSelectedCsr() {
        // Null entries in the list are skipped. isChecked is left unchanged.
        csr?.forEach { it?.mSelectedAmount = 0.toDouble() }
    }

    companion object {
        const val REVIEW_DAYS_DEFAULT_THRESHOLD = 30

        @JvmField
        val CREATOR = object : Parcelable.Creator<Provisioning> {
            override fun createFromParcel(parcel: Parcel): Provisioning {
                // Reads in exactly the order writeToParcel writes. A 0 flag means the nested
                // object was null and no bytes follow for it.
                val messages = if (parcel.readInt() != 0) Messages.CREATOR.createFromParcel(parcel) else null
                val id = parcel.readString()
                var mimages: Map<String, String>? = null
                // Presence flag, then entry count, then alternating key and value strings,
                // matching the forEach in writeToParcel.
                if (parcel.readInt() != 0) {
                    val len = parcel.readInt()
                    mimages = mutableMapOf()
                    for (i in 0 until len) {
                        mimages[parcel.readString()] = parcel.readString()
                    }
                }
                var deprecation_images: Map<String, String>? = null
                if (parcel.readInt() != 0) {
                    val len = parcel.readInt()
                    deprecation_images = mutableMapOf()
                    for (i in 0 until len) {
                        deprecation_images[parcel.readString()] = parcel.readString()
                    }
                }
                // The booleans were written as ints, one each, in this order. Any non-zero value
                // reads as true.
                val isJokerEnabled = parcel.readInt() != 0
                val isFacebookEnabled = parcel.readInt() != 0
                val isGoogleEnabled = parcel.readInt() != 0
                val isPaypalEnabled = parcel.readInt() != 0
                val isCreditCardEnabled = parcel.readInt() != 0
                val chatEnabled = parcel.readInt() != 0
                var reminders: MutableList<Provisioning.Reminder>? = null
                // Each reminder is read back through its own CREATOR, with no per-element null
                // flag. writeToParcel writes no such flag either.
                if (parcel.readInt() != 0) {
                    val len = parcel.readInt()
                    reminders = mutableListOf()
                    for (i in 0 until len) {
                        reminders.add(Reminder.CREATOR.createFromParcel(parcel))
                    }
                }
                var csr: MutableList<Csr?>? = null
                if (parcel.readInt() != 0) {
                    val len = parcel.readInt()
                    csr = mutableListOf()
                    for (i in 0 until len) {
                        // Unlike reminders, each CSR element carries its own presence flag, so
                        // null entries keep their positions in the list.
                        csr.add(if (parcel.readInt() != 0) Csr.CREATOR.createFromParcel(parcel) else null)
                    }
                }
                val features = if (parcel.readInt() != 0) Features.CREATOR.createFromParcel(parcel) else null
                // Written as a plain int with no flag. The field is never null, so the value,
                // including a default of 30, round-trips unchanged.
                val reviewDaysThreshold = parcel.readInt()
                val isCancelOrderEnabled = parcel.readInt() != 0
                val cancelOrderTimeout = parcel.readLong()
                var orderAttributeList: MutableList<OrderAttribute>? = null
                if (parcel.readInt() != 0) {
                    val len = parcel.readInt()
                    orderAttributeList = mutableListOf()
                    for (i in 0 until len) {
                        // writeParcelable stores each element's class name. readParcelable
                        // resolves that name through Provisioning's class loader to find the
                        // matching CREATOR.
                        orderAttributeList.add(parcel.readParcelable(Provisioning::class.java.classLoader))
                    }
                }
                // ga travels as its JSON text and Gson parses it back into a JsonElement tree.
                val ga = if (parcel.readInt() != 0) Gson().fromJson(parcel.readString(), JsonElement::class.java) else null
                return Provisioning(messages, id, mimages, deprecation_images, isJokerEnabled, isFacebookEnabled, isGoogleEnabled, isPaypalEnabled, isCreditCardEnabled, chatEnabled, reminders, csr, features, reviewDaysThreshold, isCancelOrderEnabled, cancelOrderTimeout, orderAttributeList, ga)
            }

            override fun newArray(size: Int): Array<Provisioning?> {
                return arrayOfNulls(size)
            }
        }
    }

    /**
     * Parcel layout is five nullable strings followed by the exclusions string list. A null list
     * is written as a negative length, and createStringArrayList turns that back into null.
     */
    class Reminder(@SerializedName("tag") var tag: String? = null,
                   @SerializedName("title") var title: String? = null,
                   @SerializedName("subtitle") var subtitle: String? = null,
                   @SerializedName("items_title") var itemsTitle: String? = null,
                   @SerializedName("logo") var logo: String? = null,
                   @SerializedName("exclusions") var exclusions: MutableList<String>? = null) : Parcelable {

        override fun describeContents(): Int {
            return 0
        }

        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeString(tag)
            parcel.writeString(title)
            parcel.writeString(subtitle)
            parcel.writeString(itemsTitle)
            parcel.writeString(logo)
            parcel.writeStringList(exclusions)
        }

        /**
         * Declared as a named companion so Reminder.CREATOR is the static field Android looks up
         * when reading a Reminder.
         */
        companion object CREATOR : Parcelable.Creator<Reminder> {
            override fun createFromParcel(parcel: Parcel): Reminder {
                return Reminder(parcel.readString(), parcel.readString(), parcel.readString(), parcel.readString(),
                        parcel.readString(), parcel.createStringArrayList())
            }

            override fun newArray(size: Int): Array<Reminder?> {
                return arrayOfNulls(size)
            }
        }

    }

    /**
     * Only the nine constructor fields are parceled. mSelectedAmount and isChecked are not
     * written, so a Csr read from a parcel starts with 0.0 and false.
     */
    class Csr(
            @SerializedName("id")
            var id: String? = null,
            @SerializedName("title")
            var title: String? = null,
            @SerializedName("subtitle")
            var subtitle: String? = null,
            @SerializedName("info_title")
            var infoTitle: String? = null,
            @SerializedName("cart_title")
            var cartTitle: String? = null,
            @SerializedName("info_subtitle")
            var infoSubtitle: String? = null,
            @SerializedName("logo")
            var logo: String? = null,
            @SerializedName("amounts")
            var amounts: MutableList<Double>? = null,
            @SerializedName("payment_methods")
            var paymentMethod: List<CsrPaymentMethod>? = null
    ) : Parcelable {
        /**
         * Starts at 0.0 and can be set to null through selectedAmount.
         */
        var mSelectedAmount: Double? = 0.toDouble()
        /**
         * The getter maps a null backing value to 0.0, so readers never see null even though the
         * type allows it.
         */
        var selectedAmount: Double?
            get() = mSelectedAmount ?: 0.toDouble()
            set(value) {
                mSelectedAmount = value
            }
        var isChecked = false

        override fun describeContents(): Int {
            return 0
        }

        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeString(id)
            parcel.writeString(title)
            parcel.writeString(subtitle)
            parcel.writeString(infoTitle)
            parcel.writeString(cartTitle)
            parcel.writeString(infoSubtitle)
            parcel.writeString(logo)
            // Amounts use the flag-and-count layout and are written as raw doubles.
            if (amounts != null) {
                parcel.writeInt(1)
                parcel.writeInt(amounts!!.size)
                amounts!!.forEach {
                    parcel.writeDouble(it)
                }
            } else parcel.writeInt(0)
            // Payment methods are written by enum name, not through
            // CsrPaymentMethod.writeToParcel. The result is the same single string per element.
            if (paymentMethod != null) {
                parcel.writeInt(1)
                parcel.writeInt(paymentMethod!!.size)
                paymentMethod!!.forEach {
                    parcel.writeString(it.name)
                }
            } else parcel.writeInt(0)
        }

        companion object CREATOR : Parcelable.Creator<Csr> {
            override fun createFromParcel(parcel: Parcel): Csr {
                // Builds a default Csr and then assigns fields in the order writeToParcel wrote
                // them.
                val data = Csr()
                data.id = parcel.readString()
                data.title = parcel.readString()
                data.subtitle = parcel.readString()
                data.infoTitle = parcel.readString()
                data.cartTitle = parcel.readString()
                data.infoSubtitle = parcel.readString()
                data.logo = parcel.readString()

                if (parcel.readInt() != 0) {
                    val size = parcel.readInt()
                    data.amounts = mutableListOf()
                    for (i in 0 until size)
                        data.amounts?.add(parcel.readDouble())
                }
                if (parcel.readInt() != 0) {
                    val size = parcel.readInt()
                    val methods = mutableListOf<CsrPaymentMethod>()
                    for (i in 0 until size)
                        // valueOf throws IllegalArgumentException if the stored name matches no
                        // constant. The not-null assertion throws if the string is null.
                        methods.add(CsrPaymentMethod.valueOf(parcel.readString()!!))
                    data.paymentMethod = methods
                }
                return data
            }

            override fun newArray(size: Int): Array<Csr?> {
                return arrayOfNulls(size)
            }
        }

        /**
         * Gson maps the JSON strings cash, credit_card and paypal to these constants through
         * SerializedName.
         */
        enum class CsrPaymentMethod : Parcelable {
            @SerializedName("cash")
            CASH,
            @SerializedName("credit_card")
            CREDIT_CARD,
            @SerializedName("paypal")
            PAYPAL;

            /**
             * Maps each constant to the cart's payment method. CASH falls through the else branch.
             */
            val cartPaymentMethod: Cart.PaymentMethod
                get() = when (this) {
                    CREDIT_CARD -> Cart.PaymentMethod.CREDIT_CARD
                    PAYPAL -> Cart.PaymentMethod.PAYPAL
                    else -> Cart.PaymentMethod.CASH
                }

            override fun describeContents(): Int {
                return 0
            }

            /**
             * The parcel holds only the constant name, and CREATOR restores it with valueOf.
             */
            override fun writeToParcel(parcel: Parcel, flags: Int) {
                parcel.writeString(name)
            }

            companion object CREATOR : Parcelable.Creator<CsrPaymentMethod> {
                override fun createFromParcel(parcel: Parcel): CsrPaymentMethod {
                    return valueOf(parcel.readString()!!)
                }

                override fun newArray(size: Int): Array<CsrPaymentMethod?> {
                    return arrayOfNulls(size)
                }
            }

        }
    }

    class Messages(
            @SerializedName("password_strength")
            var mPasswordStrengthMessage: String? = null
    ) : Parcelable {

        /**
         * Never returns null. An absent message is returned as an empty string.
         */
        fun getPasswordStrengthMessage(): String = mPasswordStrengthMessage ?: ""

        override fun describeContents(): Int {
            return 0
        }

        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeString(mPasswordStrengthMessage)
        }

        companion object CREATOR : Parcelable.Creator<Messages> {
            override fun createFromParcel(parcel: Parcel): Messages {
                return Messages(parcel.readString())
            }

            override fun newArray(size: Int): Array<Messages?> {
                return arrayOfNulls(size)
            }
        }
    }

    /**
     * Each nullable Boolean is parceled as two ints: a presence flag, then 1 or 0. For example,
     * null writes [0], true writes [1,1] and false writes [1,0]. The nested objects use the same
     * flag-then-body layout.
     */
    class Features(
            @Expose
            @SerializedName("gamification")
            var mGamification: Boolean? = null,
            @Expose
            @SerializedName("checkout")
            var checkout: Provisioning.Features.Checkout? = null,
            @Expose
            @SerializedName("thankyou")
            var thankyou: Provisioning.Features.Thankyou? = null
    ) : Parcelable {
        /**
         * Treats an absent gamification value as false.
         */
        public fun getGamification(): Boolean = mGamification ?: false

        override fun describeContents(): Int {
            return 0
        }

        override fun writeToParcel(parcel: Parcel, flags: Int) {

            if (mGamification != null) {
                parcel.writeInt(1)
                parcel.writeInt(if (mGamification!!) 1 else 0)
            } else parcel.writeInt(0)
            if (checkout != null) {
                parcel.writeInt(1)
                checkout!!.writeToParcel(parcel, 0)
            } else parcel.writeInt(0)
            if (thankyou != null) {
                parcel.writeInt(1)
                thankyou!!.writeToParcel(parcel, 0)
            } else parcel.writeInt(0)
        }

        companion object CREATOR : Parcelable.Creator<Provisioning.Features> {
            override fun createFromParcel(parcel: Parcel): Provisioning.Features {
                // The second readInt runs only when the flag is non-zero, which mirrors the one or
                // two ints that writeToParcel emits.
                val gamification = if (parcel.readInt() == 0) null else parcel.readInt() != 0
                val checkout: Checkout? = if (parcel.readInt() == 0) null else Checkout.CREATOR.createFromParcel(parcel)
                val thankyou: Thankyou? = if (parcel.readInt() == 0) null else Thankyou.CREATOR.createFromParcel(parcel)
                return Features(gamification, checkout, thankyou)
            }

            override fun newArray(size: Int): Array<Provisioning.Features?> {
                return arrayOfNulls(size)
            }
        }

        /**
         * Checkout and Thankyou have identical fields, layout and defaulting rules. A change to
         * one does not carry over to the other.
         */
        class Checkout(
                @Expose
                @SerializedName("show_cc_phone")
                var mShowCcPhone: Boolean? = null,
                @Expose
                @SerializedName("show_chat")
                var mShowChat: Boolean? = null
        ) : Parcelable {
            /**
             * Both getters treat null as false, while the nullable fields themselves keep the
             * difference between absent and false.
             */
            public fun getShowCcPhone(): Boolean = mShowCcPhone ?: false

            public fun getShowChat(): Boolean = mShowChat ?: false

            override fun describeContents(): Int {
                return 0
            }

            override fun writeToParcel(parcel: Parcel, flags: Int) {
                if (mShowCcPhone != null) {
                    parcel.writeInt(1)
                    parcel.writeInt(if (mShowCcPhone!!) 1 else 0)
                } else parcel.writeInt(0)
                if (mShowChat != null) {
                    parcel.writeInt(1)
                    parcel.writeInt(if (mShowChat!!) 1 else 0)
                } else parcel.writeInt(0)
            }

            companion object CREATOR : Parcelable.Creator<Provisioning.Features.Checkout> {
                override fun createFromParcel(parcel: Parcel): Provisioning.Features.Checkout {
                    // The arguments are evaluated left to right, so the first flag-and-value pair
                    // fills mShowCcPhone and the second fills mShowChat.
                    return Checkout(if (parcel.readInt() == 0) null else parcel.readInt() != 0,
                            if (parcel.readInt() == 0) null else parcel.readInt() != 0)
                }

                override fun newArray(size: Int): Array<Provisioning.Features.Checkout?> {
                    return arrayOfNulls(size)
                }
            }
        }

        class Thankyou(
                @Expose
                @SerializedName("show_cc_phone")
                var mShowCcPhone: Boolean? = null,
                @Expose
                @SerializedName("show_chat")
                var mShowChat: Boolean? = null
        ) : Parcelable {
            public fun getShowCcPhone(): Boolean = mShowCcPhone ?: false

            public fun getShowChat(): Boolean = mShowChat ?: false

            override fun describeContents(): Int {
                return 0
            }

            override fun writeToParcel(parcel: Parcel, flags: Int) {
                if (mShowCcPhone != null) {
                    parcel.writeInt(1)
                    parcel.writeInt(if (mShowCcPhone!!) 1 else 0)
                } else parcel.writeInt(0)
                if (mShowChat != null) {
                    parcel.writeInt(1)
                    parcel.writeInt(if (mShowChat!!) 1 else 0)
                } else parcel.writeInt(0)
            }

            companion object CREATOR : Parcelable.Creator<Provisioning.Features.Thankyou> {
                override fun createFromParcel(parcel: Parcel): Provisioning.Features.Thankyou {
                    // Same two-pair decoding as Checkout, in the same field order.
                    return Thankyou(if (parcel.readInt() == 0) null else parcel.readInt() != 0,
                            if (parcel.readInt() == 0) null else parcel.readInt() != 0)
                }

                override fun newArray(size: Int): Array<Provisioning.Features.Thankyou?> {
                    return arrayOfNulls(size)
                }
            }
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Writes fields in constructor order, and CREATOR.createFromParcel reads them back in that
     * order. Any new field must be added at the same position in both.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        if (messages != null) {
            parcel.writeInt(1)
            // Nested Parcelables are written inline after the flag, so the reader calls their
            // CREATOR directly without a class name.
            messages!!.writeToParcel(parcel, 0)
        } else parcel.writeInt(0)
        parcel.writeString(id)
        if (images != null) {
            parcel.writeInt(1)
            parcel.writeInt(images!!.size)
            images!!.forEach { (key, value) ->
                parcel.writeString(key)
                parcel.writeString(value)
            }
        } else parcel.writeInt(0)
        if (deprecationImages != null) {
            parcel.writeInt(1)
            parcel.writeInt(deprecationImages!!.size)
            deprecationImages!!.forEach { (key, value) ->
                parcel.writeString(key)
                parcel.writeString(value)
            }
        } else parcel.writeInt(0)
        // Each boolean becomes a single int, 1 for true and 0 for false.
        parcel.writeInt(if (isJokerEnabled) 1 else 0)
        parcel.writeInt(if (isFacebookEnabled) 1 else 0)
        parcel.writeInt(if (isGoogleEnabled) 1 else 0)
        parcel.writeInt(if (isPaypalEnabled) 1 else 0)
        parcel.writeInt(if (isCreditCardEnabled) 1 else 0)
        parcel.writeInt(if (mChatEnabled) 1 else 0)

        if (mReminders != null) {
            parcel.writeInt(1)
            parcel.writeInt(mReminders!!.size)
            // Reminders get no per-element null flag. The reader expects exactly the count of
            // reminder bodies that follows.
            mReminders!!.forEach {
                it.writeToParcel(parcel, 0)
            }
        } else parcel.writeInt(0)

        if (csr != null) {
            parcel.writeInt(1)
            parcel.writeInt(csr!!.size)
            csr!!.forEach {
                // The per-element flag is what lets createFromParcel rebuild null CSR entries in
                // place.
                if (it != null) {
                    parcel.writeInt(1)
                    it.writeToParcel(parcel, 0)
                } else parcel.writeInt(0)
            }
        } else parcel.writeInt(0)

        if (features != null) {
            parcel.writeInt(1)
            features!!.writeToParcel(parcel, 0)
        } else parcel.writeInt(0)

        // These three values are written unconditionally, with no presence flag.
        parcel.writeInt(reviewDaysThreshold)
        parcel.writeInt(if (isCancelOrderEnabled) 1 else 0)
        parcel.writeLong(cancelOrderTimeout)

        if (orderAttributes != null) {
            parcel.writeInt(1)
            parcel.writeInt(orderAttributes!!.size)
            orderAttributes!!.forEach {
                // Unlike the other nested types, order attributes go through writeParcelable,
                // which prefixes the class name and forwards the caller's flags.
                parcel.writeParcelable(it, flags)
            }
        } else parcel.writeInt(0)

        if (ga != null) {
            parcel.writeInt(1)
            // Stores the JsonElement as JSON text, which CREATOR parses back with Gson.
            parcel.writeString(ga!!.toString())
        } else parcel.writeInt(0)
    }
}
