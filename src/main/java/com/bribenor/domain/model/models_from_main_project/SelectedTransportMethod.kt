/*
 * Holds one delivery option as Gson reads it from JSON, using the listed wire names, and lets it
 * travel between Android components as a Parcelable. writeToParcel and CREATOR.createFromParcel
 * must handle the same fields in the same order. Each nullable object and the nullable Boolean is
 * written as a 1/0 presence int, followed by its payload only when present. The viewType property
 * turns the raw view string into a TransportViewType.
 */
package com.bribenor.domain.model.models_from_main_project

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

import java.io.Serializable

data class SelectedTransportMethod(
        @Expose @SerializedName("option") var option: DeliveryMethodOption? = null,
        @Expose @SerializedName("short_name") var shortName: String? = null,
        @Expose @SerializedName("name") var name: String? = null,
        @Expose @SerializedName("subtitle") var subtitle: String? = null,
        @Expose @SerializedName("enabled") var enabled: Boolean? = null,
        @Expose @SerializedName("badge") var badge: Badge? = null,
        @Expose @SerializedName("view") var view: String? = null,
        @Expose @SerializedName("tooltip") var tooltip: DeliveryOptionTooltip? = null
) : Serializable, Parcelable {

    // Unknown or missing view values fall back to STANDARD
    val viewType: TransportViewType
        get() {
            // Uses string equality on a nullable String, so a null view matches neither value and
            // reaches the final fallback.
            if (this.view == TransportViewType.STANDARD.value) {
                return TransportViewType.STANDARD
            }

            if (this.view == TransportViewType.STATIC_MAP.value) {
                return TransportViewType.STATIC_MAP
            }

            return TransportViewType.STANDARD
        }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Field order here is the parcel format: option, shortName, name, subtitle, enabled, badge,
     * view, tooltip. Adding or reordering a field means changing createFromParcel in step, or
     * later reads land on the wrong bytes.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        option?.let {
            parcel.writeInt(1)
            it.writeToParcel(parcel, 0)
        } ?: parcel.writeInt(0)

        parcel.writeString(shortName)
        parcel.writeString(name)
        parcel.writeString(subtitle)

        // A nullable Boolean takes two ints when present. For example, false writes 1 then 0, true
        // writes 1 then 1, and null writes only 0.
        enabled?.let {
            parcel.writeInt(1)
            parcel.writeInt(if (it) 1 else 0)
        } ?: parcel.writeInt(0)

        badge?.let {
            parcel.writeInt(1)
            it.writeToParcel(parcel, 0)
        } ?: parcel.writeInt(0)

        parcel.writeString(view)

        tooltip?.let {
            parcel.writeInt(1)
            it.writeToParcel(parcel, 0)
        } ?: parcel.writeInt(0)
    }

    companion object CREATOR : Parcelable.Creator<SelectedTransportMethod> {
        override fun createFromParcel(parcel: Parcel): SelectedTransportMethod {

            // Kotlin evaluates these named arguments in the order they are written, which is why
            // their order here must match the write order.
            return SelectedTransportMethod(
                    option = if (parcel.readInt() != 0) DeliveryMethodOption.createFromParcel(parcel) else null,
                    shortName = parcel.readString(),
                    name = parcel.readString(),
                    subtitle = parcel.readString(),
                    enabled = if (parcel.readInt() != 0) parcel.readInt() != 0 else null,
                    badge = if (parcel.readInt() != 0) Badge.CREATOR.createFromParcel(parcel) else null,
                    view = parcel.readString(),
                    tooltip = if (parcel.readInt() != 0) DeliveryOptionTooltip.createFromParcel(parcel) else null
            )
        }

        override fun newArray(size: Int): Array<SelectedTransportMethod?> {
            return arrayOfNulls(size)
        }
    }
}
