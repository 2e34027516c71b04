/*
 * Holds a titled list of delivery method options, read from JSON by Gson and passed between
 * Android components as a Parcelable. writeToParcel and DeliveryMethodSlotsCreator share one byte
 * layout: the title, then an int flag for whether options exists, then, if present, the count
 * followed by each option. Reads must follow the exact order of the writes, or every later field
 * comes back wrong.
 */
package gr.bribenor.com.clickdelivery.data.model.response

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import com.bribenor.domain.model.models_from_main_project.DeliveryMethodOption

data class DeliveryMethodSlots(
    @Expose
    @SerializedName("title")
    var title: String? = null,
    @Expose
    @SerializedName("options")
    var options: List<DeliveryMethodOption>? = null
) : Parcelable {

    /**
     * Rebuilds an instance by reading fields in the same order that writeToParcel wrote them.
     */
    class DeliveryMethodSlotsCreator : Parcelable.Creator<DeliveryMethodSlots> {
        @Suppress("UNCHECKED_CAST")
        override fun createFromParcel(source: Parcel): DeliveryMethodSlots {
            return DeliveryMethodSlots(
                source.readString(),
                if (source.readInt() != 0) {
                    val size = source.readInt()
                    ArrayList<DeliveryMethodOption?>(size).apply {
                        // Each element is read with this class's class loader so that the
                        // DeliveryMethodOption type can be resolved.
                        for (i in 0 until size) add(source.readParcelable(DeliveryMethodSlots::class.java.classLoader))
                    } as List<DeliveryMethodOption>
                } else null
            )
        }

        override fun newArray(size: Int): Array<DeliveryMethodSlots?> = arrayOfNulls(size)
    }

    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.run {
            writeString(title)
            // Writes flag 1, then the size, then each option; a null list writes only 0, which the
            // creator reads as null.
            options?.let { writeInt(1);writeInt(it.size); it.forEach { o -> writeParcelable(o, flags)} } ?: writeInt(0)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<DeliveryMethodSlots> =
            DeliveryMethodSlots.DeliveryMethodSlotsCreator()
    }
}
