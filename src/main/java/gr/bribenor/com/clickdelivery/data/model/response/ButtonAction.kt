/*
 * Carries an action's type and URI as parsed by Gson, and writes them to a Parcel so Action can
 * embed them inline. The parcel layout is a presence int, then the ActionType name when that int
 * is 1, then the URI string; the creator reads the same sequence back.
 */
package gr.bribenor.com.clickdelivery.data.model.response

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class ButtonAction(
    @SerializedName("type")
    var customActionType: ActionType? = null,
    @SerializedName("uri")
    var customUri: String? = null
) : Parcelable {
    class ButtonActionCreator : Parcelable.Creator<ButtonAction> {
        override fun createFromParcel(parcel: Parcel): ButtonAction {
            return ButtonAction(
                if (parcel.readInt() != 0)
                    ActionType.valueOf(parcel.readString()!!)
                else null,
                parcel.readString()
            )
        }

        override fun newArray(size: Int): Array<ButtonAction?> {
            return arrayOfNulls(size)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * The enum is stored by its name so the reader can rebuild it with valueOf, and the presence
     * int lets a null type survive the round trip.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        if (customActionType != null) {
            parcel.writeInt(1)
            parcel.writeString(customActionType!!.name)
        } else {
            parcel.writeInt(0)
        }
        parcel.writeString(customUri)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<ButtonAction> = ButtonActionCreator()
    }
}
