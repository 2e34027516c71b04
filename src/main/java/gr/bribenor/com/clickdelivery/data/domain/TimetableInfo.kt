/*
 * Carries one day's opening times and an optional badge as a Parcelable. The day and times strings
 * are written first, then the badge, and the private Parcel constructor reads them back in that
 * same order.
 */
package gr.bribenor.com.clickdelivery.data.domain

import android.os.Parcel
import android.os.Parcelable

import com.bribenor.domain.model.models_from_main_project.Badge

data class TimetableInfo(
        var day: String,
        var times: String,
        var badge: Badge? = null
) : Parcelable {

    companion object CREATOR : Parcelable.Creator<TimetableInfo> {
        override fun createFromParcel(parcel: Parcel): TimetableInfo {
            return TimetableInfo(parcel)
        }

        override fun newArray(size: Int): Array<TimetableInfo?> {
            return arrayOfNulls(size)
        }
    }

    private constructor(parcel: Parcel) : this(
        parcel.readString() ?: "",
        parcel.readString() ?: "",
        parcel.readParcelable(TimetableInfo::class.java.classLoader)) {
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(day)
        parcel.writeString(times)
        parcel.writeParcelable(badge, flags)
    }

    override fun describeContents(): Int {
        return 0
    }
}
