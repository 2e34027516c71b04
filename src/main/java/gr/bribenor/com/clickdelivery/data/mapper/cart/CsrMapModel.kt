/*
 * Parcelable holder for an id, an optional amount and a CsrType, written and read in that fixed
 * order.
 */
package gr.bribenor.com.clickdelivery.data.mapper.cart

import android.os.Parcel
import android.os.Parcelable

import com.bribenor.domain.model.models_from_main_project.CsrType

open class CsrMapModel(
    var id: String? = null,
    var amount: Double? = 0.0,
    var csrType: CsrType = CsrType.SINGLE_AMOUNT
) : Parcelable {
    companion object CREATOR : Parcelable.Creator<CsrMapModel> {
        override fun createFromParcel(parcel: Parcel): CsrMapModel = CsrMapModel(
            parcel.readString(),
            if (parcel.readInt() != 0) {
                parcel.readDouble()
            } else {
                null
            },
            CsrType.valueOf(parcel.readString()!!)
        )

        override fun newArray(size: Int): Array<CsrMapModel?> = arrayOfNulls(size)
    }

    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.apply {
            writeString(id)
            if (amount != null) {
                writeInt(1)
                writeDouble(amount!!)
            } else {
                writeInt(0)
            }
            // The enum is written by name, and valueOf on read throws IllegalArgumentException if
            // the name is not a current CsrType constant.
            writeString(csrType.name)
        }
    }
}
