/*
 * Describes a stored payment card as returned by the server, with Gson mapping the snake_case
 * keys, and lets the card be parceled between screens. The nested Creator rebuilds a card by
 * reading the seven fields in exactly the order writeToParcel writes them. isMasterCard and isVisa
 * derive the brand from cardType.
 */
package gr.bribenor.com.clickdelivery.data.model

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

class CreditCard(

        @SerializedName("id")
        var id: String? = null,

        @SerializedName("card_number")
        var cardNumber: String? = null,

        @SerializedName("expiration_date")
        var expirationDate: String? = null,

        @SerializedName("card_type")
        var cardType: String? = null,

        @SerializedName("is_default")
        var isDefault: Boolean = false,

        @SerializedName("hashcode")
        var hashcode: String? = null,

        @SerializedName("card_logo")
        var cardLogo: String? = null) : Parcelable {

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(id)
        dest.writeString(cardNumber)
        dest.writeString(expirationDate)
        dest.writeString(cardType)
        // isDefault sits between cardType and hashcode in the stream and is written as 1 or 0, so
        // createFromParcel must read it at the same position.
        dest.writeInt(if (isDefault) 1 else 0)
        dest.writeString(hashcode)
        dest.writeString(cardLogo)
    }

    override fun describeContents(): Int {
        return 0
    }

    class Creator : Parcelable.Creator<CreditCard> {

        override fun createFromParcel(`in`: Parcel): CreditCard {

            val id = `in`.readString()
            val cardNumber = `in`.readString()
            val expirationDate = `in`.readString()
            val cardType = `in`.readString()
            val isDefault = `in`.readInt() != 0
            val hashcode = `in`.readString()
            val cardLogo = `in`.readString()

            return CreditCard(id, cardNumber, expirationDate,
                    cardType, isDefault, hashcode, cardLogo)
        }

        override fun newArray(size: Int): Array<CreditCard?> {
            return arrayOfNulls(size)
        }

    }

    val isMasterCard: Boolean
        get() = "mastercard".equals(cardType, ignoreCase = true)

    val isVisa: Boolean
        get() = "visa".equals(cardType, ignoreCase = true)

    companion object {

        @JvmField
        val CREATOR: Parcelable.Creator<CreditCard> = Creator()
    }

}
