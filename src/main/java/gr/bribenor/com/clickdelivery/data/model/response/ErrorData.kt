/*
 * Carries the error payload made of an optional component view and an optional button action, and
 * lets it travel as a Parcelable. writeToParcel emits a presence flag before each part, and
 * ErrorDataCreator reads those flags in the same order, restoring a missing part as null.
 */
package gr.bribenor.com.clickdelivery.data.model.response

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

class ErrorDataCreator : Parcelable.Creator<ErrorData> {
    override fun createFromParcel(source: Parcel): ErrorData {
        // The argument order matters: the component flag and body come first in the parcel, so
        // they must be read before the action.
        return ErrorData(
            if (source.readInt() != 0) ComponentView.CREATOR.createFromParcel(source) else null,
            if (source.readInt() != 0) ButtonAction.CREATOR.createFromParcel(source) else null
        )
    }

    override fun newArray(size: Int): Array<ErrorData?> {
        return arrayOfNulls(size)
    }
}
data class ErrorData(
    @SerializedName("component")
    var componentView: ComponentView? = null,
    @SerializedName("action")
    var buttonAction: ButtonAction? = null
) : Parcelable {

    /**
     * Each part writes 1 and its own contents, or 0 if it is null; the creator relies on this to
     * know whether to read a body.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {

        componentView?.run {
            dest.writeInt(1)
            writeToParcel(dest, 0)
        } ?: dest.writeInt(0)

        buttonAction?.run {
            dest.writeInt(1)
            writeToParcel(dest, 0)
        } ?: dest.writeInt(0)

    }

    override fun describeContents(): Int {
        return 0
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<ErrorData> = ErrorDataCreator()
    }
}
