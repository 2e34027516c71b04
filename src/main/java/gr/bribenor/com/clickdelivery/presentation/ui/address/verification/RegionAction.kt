package gr.bribenor.com.clickdelivery.presentation.ui.address.verification

import android.os.Parcel
import android.os.Parcelable

enum class RegionAction : Parcelable {
    // Used when we want to open fragment to select a city
    ACTION_CITY,

    // Used when we want to open fragment to select an area of the city
    ACTION_AREA;

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(name)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<RegionAction> {
        override fun createFromParcel(parcel: Parcel): RegionAction {
            // Reads back the name written by writeToParcel; valueOf throws if a constant has been
            // renamed since writing, and !! throws on a null string.
            return RegionAction.valueOf(parcel.readString()!!)
        }

        override fun newArray(size: Int): Array<RegionAction?> {
            return arrayOfNulls(size)
        }
    }
}
