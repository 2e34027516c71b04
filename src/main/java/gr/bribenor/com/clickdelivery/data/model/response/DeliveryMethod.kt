/*
 * Holds a chosen transport method together with the available slots and their titles, mapped by
 * Gson and passed between components as a Parcelable. The parcel order is the selected method, a
 * presence int, the slot count and each slot, then the header and slots titles; the creator reads
 * them back the same way.
 */
package gr.bribenor.com.clickdelivery.data.model.response

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import com.bribenor.domain.model.models_from_main_project.SelectedTransportMethod

data class DeliveryMethod(
    @Expose
    @SerializedName("selected")
    var selected: SelectedTransportMethod? = null,
    @Expose
    @SerializedName("slots")
    var deliveryMethodSlots: List<DeliveryMethodSlots>? = null,
    @Expose
    @SerializedName("header_title")
    var headerTitle: String? = null,
    @Expose
    @SerializedName("slots_title")
    var slotsTitle: String? = null

) : Parcelable {

    /**
     * Finds the first slot that holds an option whose value equals the argument's option value,
     * and returns "slot title • option title". For example, a slot titled Express with a matching
     * option titled Today gives "Express • Today". The method uses the argument, not the selected
     * property. It returns null when there are no slots, no slot matches, the argument is null or
     * the option title is null.
     */
    fun selectedTransportMethodDescription(selected: SelectedTransportMethod?): String? {
        val deliveryMethodSlots = deliveryMethodSlots ?: return null
        var methodSlot: DeliveryMethodSlots? = null

        // The result of find is unused; the match is captured in methodSlot as a side effect, and
        // returning methodSlot != null stops the search at the first hit.
        deliveryMethodSlots.find { deliveryMethodSlot ->
            deliveryMethodSlot.options?.find { deliveryMethodSlotOption ->
                deliveryMethodSlotOption.value == selected?.option?.value
            }?.let { methodSlot = deliveryMethodSlot }

            methodSlot != null
        }

        return if (methodSlot != null && selected != null)
            selected.option?.title?.let { "${methodSlot!!.title} • $it" }
        else null
    }

    class DeliveryMethodCreator : Parcelable.Creator<DeliveryMethod> {
        override fun createFromParcel(parcel: Parcel): DeliveryMethod {
            return DeliveryMethod(
                parcel.readParcelable(DeliveryMethod::class.java.classLoader),
                if (parcel.readInt() != 0) {
                    mutableListOf<DeliveryMethodSlots>().apply {
                        repeat(parcel.readInt()) {
                            add(DeliveryMethodSlots.CREATOR.createFromParcel(parcel))
                        }
                    }
                } else null,
                parcel.readString(),
                parcel.readString()
            )
        }

        override fun newArray(size: Int): Array<DeliveryMethod?> {
            return arrayOfNulls(size)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeParcelable(selected, flags)
        if (deliveryMethodSlots != null) {
            parcel.writeInt(1)
            parcel.writeInt(deliveryMethodSlots!!.size)
            deliveryMethodSlots!!.forEach { it.writeToParcel(parcel, 0) }
        } else {
            parcel.writeInt(0)
        }
        parcel.writeString(headerTitle)
        parcel.writeString(slotsTitle)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<DeliveryMethod> = DeliveryMethodCreator()
    }
}
