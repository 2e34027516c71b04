/*
 * Holds a PayPal account record whose fields carry Gson JSON names, and carries it between Android
 * components as a Parcelable. writeToParcel stores the three strings, then isActive and isVault as
 * 1/0 ints. PayPalAccountCreator reads them back in the same order through the full constructor,
 * and left-to-right argument evaluation keeps each read matched to its field.
 */
package gr.bribenor.com.clickdelivery.data.model

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

class PayPalAccount : Parcelable {

    @SerializedName("id")
    var id: String? = null

    @SerializedName("hashcode")
    var hashcode: String? = null

    @SerializedName("email")
    var email: String? = null

    @SerializedName("is_active")
    var isActive: Boolean = false

    /**
     * Its Expose annotation sets both serialize and deserialize to false, yet the field still
     * travels through the parcel like the others.
     */
    @Expose(serialize = false, deserialize = false)
    var isVault: Boolean = false

    override fun describeContents(): Int {
        return 0
    }

    constructor(id: String? = null, hashcode: String? = null, email: String? = null, isActive: Boolean = false, isVault: Boolean = false) {
        this.id = id
        this.hashcode = hashcode
        this.email = email
        this.isActive = isActive
        this.isVault = isVault
    }

    constructor() : this(null, null, null, false, false)

    override fun writeToParcel(parcel: Parcel, i: Int) {
        parcel.writeString(id)
        parcel.writeString(hashcode)
        parcel.writeString(email)
        parcel.writeInt(if (isActive) 1 else 0)
        parcel.writeInt(if (isVault) 1 else 0)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<PayPalAccount> = PayPalAccountCreator()
    }

    class PayPalAccountCreator : Parcelable.Creator<PayPalAccount> {
        override fun createFromParcel(parcel: Parcel): PayPalAccount {
            return PayPalAccount(parcel.readString(), parcel.readString(), parcel.readString(), parcel.readInt() != 0, parcel.readInt() != 0)
        }

        override fun newArray(i: Int): Array<PayPalAccount?> {
            return arrayOfNulls(i)
        }
    }
}
