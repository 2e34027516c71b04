package gr.bribenor.com.clickdelivery.data.domain

import android.os.Parcel
import android.os.Parcelable

/**
 * Delivery cost of a shop, whether it depends on tiers, and the account type it applies to.
 */
data class DeliveryCostInfo(var amount: Double, var hasTiers: Boolean, var accountType: AccountType) : Parcelable {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeDouble(amount)
        parcel.writeInt(if (hasTiers) 1 else 0)
        parcel.writeString(accountType.name)
    }

    override fun describeContents(): Int = 0

    companion object CREATOR : Parcelable.Creator<DeliveryCostInfo> {
        override fun createFromParcel(parcel: Parcel) =
                DeliveryCostInfo(parcel.readDouble(), parcel.readInt() != 0, AccountType.valueOf(parcel.readString()!!))

        override fun newArray(size: Int): Array<DeliveryCostInfo?> = arrayOfNulls(size)
    }
}
