/*
 * Holds one action entry from a response, mapped from JSON by Gson through the serialized names,
 * and writes it to a Parcel by hand so it can pass between Android components. writeToParcel and
 * ActionCreator must keep the same field order: a presence int, then the ButtonStyle name, then
 * the title, then a presence int followed by ButtonAction's own fields.
 */
package gr.bribenor.com.clickdelivery.data.model.response

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class Action(
    @SerializedName("component")
    var componentActionType: ButtonStyle? = null,
    @SerializedName("title")
    var title: String? = null,
    @SerializedName("action")
    var buttonAction: ButtonAction? = null
) : Parcelable {
    class ActionCreator : Parcelable.Creator<Action> {
        override fun createFromParcel(parcel: Parcel): Action {
            // Reads the fields in exactly the order writeToParcel wrote them; valueOf throws if
            // the stored name matches no ButtonStyle constant.
            return Action(
                if (parcel.readInt() != 0)
                    ButtonStyle.valueOf(parcel.readString()!!)
                else null,

                parcel.readString(),
                if (parcel.readInt() != 0)
                    ButtonAction.CREATOR.createFromParcel(parcel)
                else null
            )
        }

        override fun newArray(size: Int): Array<Action?> {
            return arrayOfNulls(size)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        if (componentActionType != null) {
            parcel.writeInt(1)
            parcel.writeString(componentActionType!!.name)
        } else {
            parcel.writeInt(0)
        }
        parcel.writeString(title)
        if (buttonAction != null) {
            parcel.writeInt(1)
            buttonAction!!.writeToParcel(parcel, 0)
        } else {
            parcel.writeInt(0)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<Action> = ActionCreator()
    }
}
