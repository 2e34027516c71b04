/*
 * Describes a drawer-style view with a type, title, subtitle, an animation file name and a list of
 * actions, filled by Gson and passed between components as a Parcelable. writeToParcel writes the
 * type flag and name, then the title, subtitle and lottieRes, then the action list.
 * ComponentViewCreator reads these back in the same order and hands each action element to
 * Action's parcel format.
 */
package gr.bribenor.com.clickdelivery.data.model.response

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class ComponentView(
    @SerializedName("type")
    var componentViewStatusType: DrawerType? = null,
    @SerializedName("title")
    var title: String? = null,
    @SerializedName("subtitle")
    var subTitle: String? = null,
    var lottieRes: String = "ef_time_out.json",
    @SerializedName("actions")
    var actionList: List<Action?>? = null
) : Parcelable {
    class ComponentViewCreator : Parcelable.Creator<ComponentView> {
        override fun createFromParcel(parcel: Parcel): ComponentView {
            return ComponentView(
                if (parcel.readInt() != 0) DrawerType.valueOf(parcel.readString()!!) else null,
                parcel.readString(),
                parcel.readString(),
                parcel.readString()!!,
                if (parcel.readInt() != 0) {
                    // The count comes first, and each element then has its own presence int, so
                    // null entries keep their positions.
                    mutableListOf<Action?>().apply {
                        repeat(parcel.readInt()) {
                            add(
                                if (parcel.readInt() != 0) Action.CREATOR.createFromParcel(parcel) else null
                            )
                        }
                    }
                } else null
            )
        }

        override fun newArray(size: Int): Array<ComponentView?> {
            return arrayOfNulls(size)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        if (componentViewStatusType != null) {
            parcel.writeInt(1)
            parcel.writeString(componentViewStatusType!!.name)
        } else {
            parcel.writeInt(0)
        }
        parcel.writeString(title)
        parcel.writeString(subTitle)
        parcel.writeString(lottieRes)
        // A list [a, null] is written as 1 (list present), 2 (size), 1, a's fields, 0. A null list
        // is written as just 0, while an empty list writes 1, 0.
        if (actionList != null) {
            parcel.writeInt(1)
            parcel.writeInt(actionList!!.size)
            actionList!!.forEach {
                if (it != null) {
                    parcel.writeInt(1)
                    it.writeToParcel(parcel, 0)
                } else parcel.writeInt(0)
            }
        } else {
            parcel.writeInt(0)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<ComponentView> = ComponentViewCreator()
    }
}
