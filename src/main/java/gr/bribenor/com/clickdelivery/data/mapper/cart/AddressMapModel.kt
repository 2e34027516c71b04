/*
 * Holds an address with street details, phone, coordinates and display text, and makes it
 * Parcelable. writeToParcel writes the fields in a fixed order, with nullable numbers behind a 1/0
 * presence flag. AddressMapModelCreator reads them back in that same order.
 */
package gr.bribenor.com.clickdelivery.data.mapper.cart

import android.os.Parcel
import android.os.Parcelable

//create parcelable
open class AddressMapModel(var id: Long? = null,
                      var street: String? = null,
                      var streetNumber: String? = "",
                      var floor: String? = "",
                      var doorbellName: String? = "",
                      var phone: String? = null,
                      var zip: String? = null,
                      var city: String? = null,
                      var area: String? = null,
                      var comment: String = "",
                      var latitude: Double? = null,
                      var longitude: Double? = null,
                      var friendlyName: String? = null,
                      var mapSnapShot: String? = "",
                      var description: String? = ""

): Parcelable {

    override fun describeContents(): Int {
      return 0
    }

    /**
     * This field order is the parcel layout, so any added, removed or reordered field must change
     * in createFromParcel too.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // With id 42 this writes 1 then 42; a null id writes only 0.
        id?.let {
            parcel.writeInt(1)
            parcel.writeLong(it)
        } ?: parcel.writeInt(0)

        parcel.writeString(street)
        parcel.writeString(streetNumber)
        parcel.writeString(floor)
        parcel.writeString(doorbellName)
        parcel.writeString(phone)
        parcel.writeString(zip)
        parcel.writeString(city)
        parcel.writeString(area)
        // comment is non-null here, and the reader asserts non-null on this slot.
        parcel.writeString(comment)
        latitude?.let {
            parcel.writeInt(1)
            parcel.writeDouble(it)
        } ?: parcel.writeInt(0)
        longitude?.let {
            parcel.writeInt(1)
            parcel.writeDouble(it)
        } ?: parcel.writeInt(0)
        parcel.writeString(friendlyName)
        parcel.writeString(mapSnapShot)
        parcel.writeString(description)

    }

    class AddressMapModelCreator : Parcelable.Creator<AddressMapModel> {
        /**
         * Each argument reads the next parcel value in turn, and a nonzero flag int means a long
         * or double follows.
         */
        override fun createFromParcel(parcel: Parcel) = AddressMapModel(
            if (parcel.readInt() != 0) parcel.readLong() else null,
            parcel.readString(),
            parcel.readString(),
            parcel.readString(),
            parcel.readString(),
            parcel.readString(),
            parcel.readString(),
            parcel.readString(),
            parcel.readString(),
            parcel.readString()!!,
            if (parcel.readInt() != 0) parcel.readDouble() else null,
            if (parcel.readInt() != 0) parcel.readDouble() else null,
            parcel.readString(),
            parcel.readString(),
            parcel.readString()
        )

        override fun newArray(size: Int): Array<AddressMapModel?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR = AddressMapModelCreator()
    }
}
