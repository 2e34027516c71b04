/*
 * Parcels the enum as its constant name, and the nested creator rebuilds it by name with valueOf.
 */
package com.bribenor.domain.model.models_from_main_project

import android.os.Parcel
import android.os.Parcelable

enum class CsrType : Parcelable {
    SINGLE_AMOUNT, MULTIPLE_AMOUNTS;

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel ( parcel : Parcel, flags : Int) {
        parcel.writeString(name)
    }

    companion object {
        @JvmField
        val CREATOR : Parcelable.Creator<CsrType> = CsrTypeCreator()
    }

    class CsrTypeCreator : Parcelable.Creator<CsrType> {
        override fun createFromParcel ( parcel : Parcel) : CsrType {
            // valueOf throws IllegalArgumentException when the string matches no constant. This
            // happens, for example, after a constant is renamed.
            return valueOf(parcel.readString())
        }

        override fun newArray(size : Int) : Array<CsrType?> {

            return arrayOfNulls(size)
        }
    }
}
