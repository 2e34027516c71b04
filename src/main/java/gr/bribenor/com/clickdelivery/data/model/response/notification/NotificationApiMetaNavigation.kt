/*
 * Carries a title and two optional flags parsed from JSON, and moves them through a Parcel. Each
 * Boolean? takes up to two ints: the first says whether a value exists. The second, written only
 * when it does, holds 1 for true and 0 for false. CREATOR reads the title first and then each flag
 * pair in field order.
 */
package gr.bribenor.com.clickdelivery.data.model.response.notification

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

data class NotificationApiMetaNavigation(

    @SerializedName("title")
    @Expose
    val title: String? = null,

    @SerializedName("show_navigation_bar")
    @Expose
    val showNavigationBar: Boolean? = null,

    @SerializedName("inject_client_content_script")
    @Expose
    val injectClientContentScript: Boolean? = null
) : Parcelable {
    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<NotificationApiMetaNavigation> {
            override fun createFromParcel(parcel: Parcel): NotificationApiMetaNavigation {
                return NotificationApiMetaNavigation(
                    parcel.readString(),
                    parcel.readInt().let {
                        // The value int is read only after a nonzero presence flag, and any
                        // nonzero value becomes true.
                        if (it != 0) parcel.readInt() != 0 else null
                    },
                    parcel.readInt().let {
                        if (it != 0) parcel.readInt() != 0 else null
                    }
                )
            }

            override fun newArray(size: Int): Array<NotificationApiMetaNavigation?> {
                return arrayOfNulls(size)
            }
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(title)
        // The three states map as follows: null writes 0, false writes 1 then 0, and true writes 1
        // then 1.
        showNavigationBar.let { bool ->
            if (bool != null) {
                parcel.writeInt(1)
                parcel.writeInt(if (bool) 1 else 0)
            } else parcel.writeInt(0)
        }

        // This uses the same encoding as above. It must follow showNavigationBar, because CREATOR
        // reads in this order.
        injectClientContentScript.let { bool ->
            if (bool != null) {
                parcel.writeInt(1)
                parcel.writeInt(if (bool) 1 else 0)
            } else parcel.writeInt(0)
        }
    }
}
