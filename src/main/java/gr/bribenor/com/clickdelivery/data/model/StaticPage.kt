/*
 * Holds a page entry with an int title, a URL and an int icon, and is parcelable so it can pass
 * between Android components.
 */
package gr.bribenor.com.clickdelivery.data.model

import android.os.Parcel
import android.os.Parcelable

class StaticPage(
        var title: Int,
        var url: String,
        var icon: Int) : Parcelable {

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(title)
        dest.writeString(url)
        dest.writeInt(icon)
    }

    class StaticPageCreator : Parcelable.Creator<StaticPage> {
        override fun createFromParcel(source: Parcel): StaticPage {
            // Fields are read as int, string, int to match the write order; changing one side
            // alone misaligns every later value.
            return StaticPage(
                    source.readInt(),
                    source.readString(),
                    source.readInt()
            )
        }

        override fun newArray(size: Int): Array<StaticPage?> {
            return arrayOfNulls(size)
        }

    }

    companion object {
        @JvmField
        val CREATOR = StaticPageCreator()
    }
}
