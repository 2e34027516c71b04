/*
 * Lists the payment methods an order option can offer. Gson maps each one from its JSON string
 * through SerializedName. A Parcel carries it as the constant name, and createFromParcel restores
 * it with valueOf.
 */
package com.bribenor.domain.model.models_from_main_project

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

enum class PaymentType(val value: String) : Parcelable {
    @SerializedName("cash")
    @Expose
    CASH("cash"),

    @SerializedName("credit_card")
    @Expose
    CREDIT_CARD("credit_card"),

    @SerializedName("paypal")
    @Expose
    PAYPAL("paypal");

    /**
     * Matches value for CASH and PAYPAL. For CREDIT_CARD it differs: "creditcard" instead of
     * "credit_card".
     */
    val key: String
        get() = when(this) {
            CASH -> { "cash" }
            CREDIT_CARD -> { "creditcard" }
            PAYPAL -> { "paypal" }
        }

    override fun describeContents() = 0
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(name)
    }

    companion object CREATOR: Parcelable.Creator<PaymentType> {
        /**
         * Reads the name that writeToParcel wrote. A null string fails the !! check and throws.
         */
        override fun createFromParcel(parcel: Parcel) = valueOf(parcel.readString()!!)
        override fun newArray(size: Int) = arrayOfNulls<PaymentType>(size)
    }
}
