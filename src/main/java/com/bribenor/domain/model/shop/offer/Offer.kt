/*
 * Describes a shop offer whose fields all have defaults, and flattens it into a Parcel. The badge
 * is written with a presence flag. Tiers are written as a count followed by each tier's own parcel
 * form, and the Boolean is written as an int. createFromParcel reads everything back in the same
 * sequence, delegating to Badge.CREATOR and OfferTier.CREATOR.
 */
package com.bribenor.domain.model.shop.offer

import android.os.Parcel
import android.os.Parcelable

import com.bribenor.domain.model.models_from_main_project.Badge

data class Offer(
        val id: Long = -1,
        val title: String = "",
        val description: String? = null,
        val price: Double = 0.0,
        val transportMethods: List<String> = emptyList(),
        val badge: Badge? = null,
        val tiers: List<OfferTier> = emptyList(),
        val originalImageUrl: String? = null,
        val menuImageUrl: String? = null,
        val requiresConsent: Boolean = false,
        val metricUnitDescription: String? = null
) : Parcelable {

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeLong(id)
        parcel.writeString(title)
        parcel.writeString(description)
        parcel.writeDouble(price)
        parcel.writeStringList(transportMethods)

        badge?.let {
            parcel.writeInt(1)
            it.writeToParcel(parcel, 0)
        } ?: parcel.writeInt(0)

        // The count prefix tells the reader how many OfferTier records follow. For example, two
        // tiers write 2 and then two tier records, and an empty list writes only 0.
        parcel.writeInt(tiers.size)
        for (tier in tiers) {
            tier.writeToParcel(parcel, 0)
        }

        parcel.writeString(originalImageUrl)
        parcel.writeString(menuImageUrl)
        parcel.writeInt(if (requiresConsent) 1 else 0)
        parcel.writeString(metricUnitDescription)
    }

    companion object CREATOR : Parcelable.Creator<Offer> {
        override fun createFromParcel(parcel: Parcel): Offer {
            val id = parcel.readLong()
            // title and transportMethods are non-null types, so writeToParcel always writes values
            // for them, and !! holds for parcels produced by this class.
            val title = parcel.readString()!!
            val description = parcel.readString()
            val price = parcel.readDouble()
            val transportMethods = parcel.createStringArrayList()!!
            val badge = if (parcel.readInt() != 0) Badge.CREATOR.createFromParcel(parcel) else null

            val tiers = mutableListOf<OfferTier>()
            // The range bound is read from the parcel once, before the first tier. A count of 0 or
            // less produces an empty list.
            for (i in 0 until parcel.readInt()) {
                tiers.add(OfferTier.createFromParcel(parcel))
            }
            val originalImageUrl = parcel.readString()
            val menuImageUrl = parcel.readString()
            // Any non-zero int reads as true, matching the 1/0 written for requiresConsent.
            val requiresConsent = parcel.readInt() != 0
            val metricUnitDescription = parcel.readString()

            return Offer(id, title, description, price, transportMethods, badge,
                    tiers, originalImageUrl, menuImageUrl, requiresConsent, metricUnitDescription)
        }

        override fun newArray(size: Int): Array<Offer?> {
            return arrayOfNulls(size)
        }
    }
}
