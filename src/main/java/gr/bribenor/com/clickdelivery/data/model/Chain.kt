/*
 * Holds a chain's name and slug as a Gson-mapped data class that can be parceled, with both
 * strings written and read in the same order, name first.
 */
package gr.bribenor.com.clickdelivery.data.model

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

data class Chain(@SerializedName("name")
                 @Expose
                 var name: String? = null,

                 @SerializedName("slug")
                 @Expose
                 var slug: String? = null) : Parcelable {

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(name)
        dest.writeString(slug)
    }

    override fun describeContents(): Int {
        return 0
    }

    class Creator : Parcelable.Creator<Chain> {

        override fun createFromParcel(inSrc: Parcel): Chain {
            // Kotlin evaluates arguments left to right, so the first readString fills name and the
            // second fills slug, matching writeToParcel.
            return Chain(inSrc.readString(), inSrc.readString())
        }

        override fun newArray(size: Int): Array<Chain?> {
            return arrayOfNulls(size)
        }

    }

    companion object {
        @JvmField
        val CREATOR: android.os.Parcelable.Creator<Chain> = Creator()
    }
}
