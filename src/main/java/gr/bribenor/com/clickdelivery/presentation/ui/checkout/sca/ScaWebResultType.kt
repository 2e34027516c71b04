/*
 * Four-valued result that can travel in a Parcel or Bundle. The parcel carries the enum name,
 * while toString gives a lowercase label.
 */
package gr.bribenor.com.clickdelivery.presentation.ui.checkout.sca

import android.os.Parcel
import android.os.Parcelable

enum class ScaWebResultType : Parcelable {
    SUCCESS, ERROR, CANCEL, EXPIRE;

    /**
     * These labels differ from name, which writeToParcel uses, so valueOf("success") would throw.
     */
    override fun toString(): String {
        return when(this) {
            SUCCESS -> "success"
            ERROR -> "error"
            CANCEL -> "cancel"
            EXPIRE -> "expire"
        }
    }

    override fun describeContents() = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(name)
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<ScaWebResultType> {
            // Reads back the name that writeToParcel wrote; a null string throws here.
            override fun createFromParcel(parcel: Parcel) = ScaWebResultType.valueOf(parcel.readString()!!)
            override fun newArray(size: Int) = arrayOfNulls<ScaWebResultType>(size)
        }
    }
}
