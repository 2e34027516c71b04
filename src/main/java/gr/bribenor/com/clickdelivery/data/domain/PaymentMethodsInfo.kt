/*
 * Holds a shop's five payment flags. The SerializedName keys name them in JSON, and parceling
 * stores each flag as an int, 1 for true and 0 for false.
 */
package gr.bribenor.com.clickdelivery.data.domain

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

/**
 * Payment methods a shop accepts, one flag per payment kind.
 */
data class PaymentMethodsInfo(
        @SerializedName("creditcard") var creditCard: Boolean,
        @SerializedName("cash") var cash: Boolean,
        @SerializedName("piraeus.creditcard") var piraeusCreditCard: Boolean,
        @SerializedName("paypal") var paypal: Boolean,
        @SerializedName("paypal.vault") var paypalVault: Boolean
) : Parcelable {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // Flags are written in constructor order. createFromParcel reads five ints back in that
        // same order, and any non-zero int counts as true.
        for (flag in listOf(creditCard, cash, piraeusCreditCard, paypal, paypalVault)) parcel.writeInt(if (flag) 1 else 0)
    }

    override fun describeContents(): Int = 0

    companion object CREATOR : Parcelable.Creator<PaymentMethodsInfo> {
        override fun createFromParcel(parcel: Parcel) = PaymentMethodsInfo(parcel.readInt() != 0, parcel.readInt() != 0,
                parcel.readInt() != 0, parcel.readInt() != 0, parcel.readInt() != 0)

        override fun newArray(size: Int): Array<PaymentMethodsInfo?> = arrayOfNulls(size)
    }
}
