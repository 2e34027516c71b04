/*
 * Models one order option as read from JSON by Gson (via the SerializedName keys) and passes it
 * between Android components as a Parcelable. The option holds payment methods, display messages,
 * a chosen value, the value choices, exclusions, transport methods and tracking meta.
 * writeToParcel and CREATOR.createFromParcel must handle the fields in exactly the same order.
 * Each nullable nested object or list is preceded by an int flag (1 present, 0 null). The copy
 * constructor builds new Messages, Meta and Value objects but keeps the same payment_methods and
 * exclusions lists. selectedNumber and selectedValue are both derived from the selected string.
 */
package com.bribenor.domain.model.models_from_main_project

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

class OrderAttribute(
    @SerializedName("enabled") @Expose var enabled: Boolean? = false,
    @SerializedName("type") @Expose var type: String? = null,
    @SerializedName("id") @Expose var id: String? = null,
    @SerializedName("payment_methods") @Expose var payment_methods: List<PaymentType?>? = ArrayList(),
    @SerializedName("messages") @Expose var messages: Messages? = null,
    @SerializedName("selected") @Expose var selected: String? = null,
    @SerializedName("values") @Expose var values: List<Value?>? = null,
    @SerializedName("exclusions") @Expose var exclusions: List<String>? = null,
    @SerializedName("transport_methods") @Expose var transportMethods: List<String>? = null,

    @SerializedName("meta") @Expose var meta: Meta?  = null
): Parcelable {
    /**
     * Parses selected as a number and keeps only positive results: "2.5" gives 2.5, while "0",
     * "-1", "abc" or null give null.
     */
    val selectedNumber: Double?
        get() = this.selected?.toDoubleOrNull()?.takeIf { it > 0 }

    /**
     * The type field stays a plain String, so this enum is not bound to it here. A Type is
     * parceled by its constant name.
     */
    enum class Type(val value: String) : Parcelable {
        @SerializedName("checkbox")
        @Expose
        CHECKBOX("checkbox"),

        @SerializedName("list")
        @Expose
        LIST("list");

        override fun describeContents() = 0
        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeString(name)
        }

        companion object CREATOR : Parcelable.Creator<Type> {
            /**
             * valueOf expects the constant name, for example "LIST", not the value "list". A null
             * or unknown name throws instead of returning null.
             */
            override fun createFromParcel(parcel: Parcel) = valueOf(parcel.readString()!!)
            override fun newArray(size: Int) = arrayOfNulls<Type>(size)
        }
    }
    class Value(
        @SerializedName("key") @Expose var key: String? = null,
        @SerializedName("value") @Expose var value: String? = null,
        @SerializedName("description") @Expose var description: String? = null
    ) : Parcelable {
        /**
         * marginLeft and marginRight are neither written to the parcel nor set by the copy
         * constructor, so a parceled or copied Value has both as null.
         */
        var marginLeft: Int? = null
        var marginRight: Int? = null

        override fun describeContents() = 0
        /**
         * Writes key, value and description as three strings, in the order createFromParcel reads
         * them back.
         */
        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeString(key)
            parcel.writeString(value)
            parcel.writeString(description)
        }

        companion object CREATOR : Parcelable.Creator<Value> {
            override fun createFromParcel(parcel: Parcel) =
                Value(parcel.readString(), parcel.readString(), parcel.readString())
            override fun newArray(size: Int) = arrayOfNulls<Value>(size)
        }

        /**
         * A null source gives a Value whose three fields are all null.
         */
        constructor(value: Value?) : this() {
            key = value?.key
            this.value = value?.value
            description = value?.description
        }
    }
    class Messages(
        @SerializedName("icon")
        @Expose var icon: String? = null,

        @SerializedName("title")
        @Expose var title: String? = null,

        @SerializedName("badge")
        @Expose var badge: Badge? = null,

        @SerializedName("subtitle")
        @Expose var subtitle: String? = null
    ) : Parcelable {

        override fun describeContents() = 0
        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeString(this.icon)
            parcel.writeString(this.title)
            // The flag tells createFromParcel whether a Badge follows. Without it, the reader
            // could not tell a missing badge from the subtitle string.
            badge?.let { parcel.writeInt(1); it.writeToParcel(parcel, 0) } ?: parcel.writeInt(0)
            parcel.writeString(this.subtitle)
        }

        companion object CREATOR : Parcelable.Creator<Messages> {
            override fun createFromParcel(parcel: Parcel) =
                Messages(
                    parcel.readString(),
                    parcel.readString(),
                    if (parcel.readInt() != 0) Badge.CREATOR.createFromParcel(parcel) else null,
                    parcel.readString()
                )
            override fun newArray(size: Int) = arrayOfNulls<Messages>(size)
        }

        /**
         * The badge is the same Badge object as the source's, not a copy.
         */
        constructor(messages: Messages?) : this() {
            icon = messages?.icon
            title = messages?.title
            badge = messages?.badge
            subtitle = messages?.subtitle
        }
    }

    /**
     * Builds a copy of another OrderAttribute. Nested messages, meta and values get fresh objects,
     * while the list fields keep the source's references.
     */
    constructor(orderAttribute: OrderAttribute): this() {
        enabled = orderAttribute.enabled
        type = orderAttribute.type
        id = orderAttribute.id

        // The same list object is shared with the source, so changes to it show in both.
        payment_methods = orderAttribute.payment_methods
        // Messages(null) and Meta(null) build empty objects, so a copy never has null messages or
        // meta, even when the source has them null.
        messages = Messages(orderAttribute.messages)
        selected = orderAttribute.selected

        exclusions = orderAttribute.exclusions
        meta = Meta(orderAttribute.meta)
        // A null element in the source list becomes a Value with all fields null rather than
        // staying null. The result is a mutable list.
        values = orderAttribute.values?.map { Value(it) }?.toMutableList()

        // A null or empty list falls back to a new list holding only "delivery": [] becomes
        // ["delivery"], while ["pickup"] keeps the source's list object.
        transportMethods = if (orderAttribute.transportMethods != null && (orderAttribute.transportMethods?.isEmpty() == false)) {
            orderAttribute.transportMethods
        } else {
            val list = ArrayList<String>()
            list.add("delivery")
            list
        }
    }

    class Meta(
        @SerializedName("tracking_event_key") @Expose var trackingEventKey: String? = null,
        @SerializedName("tracking_param_key") @Expose var trackingParamKey: String? = null
    ): Parcelable {

        override fun describeContents() = 0
        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeString(this.trackingEventKey)
            parcel.writeString(this.trackingParamKey)
        }

        companion object CREATOR : Parcelable.Creator<Meta> {
            override fun createFromParcel(parcel: Parcel) = Meta(parcel.readString(), parcel.readString())
            override fun newArray(size: Int) = arrayOfNulls<Meta>(size)
        }

        constructor(meta: Meta?) : this() {
            trackingEventKey = meta?.trackingEventKey
            trackingParamKey = meta?.trackingParamKey
        }
    }


    /**
     * Returns the first element whose value equals selected. Later duplicates are never reached.
     * When selected is null, the first null element or the first Value with a null value matches.
     */
    val selectedValue: Value?
        get() {
            this.values?.let { values ->
                for (ft in values) {
                    if (ft?.value == this.selected) {
                        return ft
                    }
                }
            }
            return null
        }
    override fun describeContents() = 0
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // Three encodings: null writes 0; true writes 1 then 1; false writes 1 then 0.
        enabled?.let { parcel.writeInt(1); parcel.writeInt(if (it) 1 else 0) } ?: parcel.writeInt(0)
        parcel.writeString(this.type)
        parcel.writeString(this.id)

        // Layout: a presence flag, then the size, then for each element a flag followed by the
        // enum constant's name (for example "CREDIT_CARD", not "credit_card").
        payment_methods?.let {
            parcel.writeInt(1)
            parcel.writeInt(it.size)
            it.forEach { p -> p?.let { parcel.writeInt(1);parcel.writeString(p.name) } ?: parcel.writeInt(0) }
        } ?: parcel.writeInt(0)

        messages?.let { parcel.writeInt(1); it.writeToParcel(parcel, 0) } ?: parcel.writeInt(0)
        parcel.writeString(this.selected)
        values?.let {
            parcel.writeInt(1)
            parcel.writeInt(it.size)
            // Each Value is written inline after its own flag, so null entries keep their position
            // when read back.
            it.forEach { p -> p?.let { parcel.writeInt(1); p.writeToParcel(parcel, 0)  } ?: parcel.writeInt(0) }
        } ?: parcel.writeInt(0)
        // writeStringList records a null list distinctly from an empty one, so
        // createStringArrayList gives null back for null.
        parcel.writeStringList(exclusions)
        parcel.writeStringList(transportMethods)

        meta?.let { parcel.writeInt(1); it.writeToParcel(parcel, 0) } ?: parcel.writeInt(0)
    }

    companion object CREATOR: Parcelable.Creator<OrderAttribute> {
        override fun createFromParcel(parcel: Parcel): OrderAttribute {
            // Starts from a default instance and then overwrites every field, reading them in the
            // same order writeToParcel wrote them.
            val `val` = OrderAttribute()
            `val`.enabled = if (parcel.readInt() != 0) parcel.readInt() != 0 else null
            `val`.type = parcel.readString()
            `val`.id = parcel.readString()
            `val`.payment_methods = if (parcel.readInt() != 0) {
                val size = parcel.readInt()
                val list = ArrayList<PaymentType?>(size)
                for (i in 0 until size) {
                    // Rebuilds each entry from the constant name written above. A name with no
                    // matching PaymentType constant throws.
                    list.add(if (parcel.readInt() != 0) PaymentType.valueOf(parcel.readString()!!) else null)
                }
                list
            } else {
                null
            }
            `val`.messages = if (parcel.readInt() != 0) Messages.createFromParcel(parcel) else null
            `val`.selected = parcel.readString()
            `val`.values = if (parcel.readInt() != 0) {
                val size = parcel.readInt()
                val list = ArrayList<Value?>(size)
                for (i in 0 until size) {
                    list.add(if (parcel.readInt() != 0) Value.createFromParcel(parcel) else null)
                }
                list
            } else {
                null
            }
            // Mirrors the writeStringList calls for exclusions and then transportMethods. Swapping
            // either side's order would swap the two lists.
            `val`.exclusions = parcel.createStringArrayList()
            `val`.transportMethods = parcel.createStringArrayList()
            `val`.meta = if (parcel.readInt() != 0) Meta.createFromParcel(parcel) else null
            return `val`
        }

        override fun newArray(size: Int) = arrayOfNulls<OrderAttribute>(size)
    }
}
