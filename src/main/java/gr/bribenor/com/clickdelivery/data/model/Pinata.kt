/*
 * Models a set of offers together with price tiers, read from JSON by Gson through the
 * SerializedName keys and passed between Android components as a Parcelable. The offer queries
 * only look at the offer list when the has_offers flag is set, while the tier queries map an order
 * price onto the tier list. writeToParcel and PinataCreator must stay in step: both handle the
 * flag, the three longs, and then the count-prefixed offer and tier lists in that order.
 */
package gr.bribenor.com.clickdelivery.data.model

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import gr.bribenor.com.clickdelivery.core.reactive.ZipWithIndex
import rx.Observable
import timber.log.Timber
import java.util.concurrent.atomic.AtomicInteger

class Pinata(
    @SerializedName("has_offers")
    var mHasOffers: Boolean = false,
    @SerializedName("offer_id")
    var id: Long = 0L,
    @SerializedName("remaining_time")
    var remainingTime: Long = 0L,
    @SerializedName("actual_remaining_time")
    var actualRemainingTime: Long = 0L,
    @SerializedName("offers")
    var offers: List<PinataOffer> = emptyList(),
    @SerializedName("tiers")
    var tiers: MutableList<PinataTier> = mutableListOf()
) : Parcelable {

    /**
     * Returns the first offer in list order whose reservation reports accepted, skipping offers
     * without a reservation; it gives null when has_offers is false, even if the list holds an
     * accepted offer.
     */
    val acceptedOffer: PinataOffer?
        get() {
            if (mHasOffers && !offers.isNullOrEmpty()) {
                for (offer in offers) {
                    if (offer.reservation?.isAccepted == true) {
                        return offer
                    }
                }
            }
            return null
        }

    /**
     * Uses the same test as acceptedOffer, so it is true exactly when acceptedOffer is not null.
     */
    fun hasAccepted(): Boolean {
        if (mHasOffers && !offers.isNullOrEmpty()) {
            for (offer in offers) {
                if (offer.reservation?.isAccepted == true) {
                    return true
                }
            }
        }
        return false
    }

    fun hasOffers(): Boolean = mHasOffers && !offers.isNullOrEmpty()

    fun hasTiers(): Boolean = !tiers.isNullOrEmpty()

    /**
     * Picks the tier with the highest threshold not above the price, hidden tiers included; on
     * equal thresholds the first in the list wins because the comparison is strict. With
     * thresholds 10, 20 and 30, a price of 25 gives the 20 tier and a price of 5 gives null.
     */
    fun getTierForPrice(price: Double): PinataTier? {
        if (!hasTiers()) {
            return null
        }
        var bestTierIndex = -1
        tiers.let {
            it.indices.forEach { i ->
                val tier = it[i]
                if (tier.threshold <= price) {
                    if (bestTierIndex == -1 || tier.threshold > tiers[bestTierIndex].threshold) {
                        bestTierIndex = i
                    }
                }
            }
        }
        return if (bestTierIndex > -1) tiers[bestTierIndex] else null
    }

    fun getTierRankForPrice(price: Double): Int {
        if (!hasTiers()) {
            return 0
        }

        // Index of the last visible threshold reached by the price, plus one
        val rank = AtomicInteger(0)
        // Unlike getTierForPrice, only visible tiers count, and they are sorted ascending first,
        // so list order does not matter. No scheduler is used, so the chain runs on the calling
        // thread and sets rank before the return; if nothing passes the filters, the result stays
        // 0.
        Observable.from(tiers)
            .filter { it.isVisible }
            .map { it.threshold }
            .sorted { first, second -> first - second }
            .filter { it <= price }
            .compose(ZipWithIndex.instance())
            .takeLast(1)
            .map { it.index() }
            .subscribe({ index -> rank.set(index + 1) }, { e -> Timber.e(e) })
        return rank.get()
    }

    fun updateTiersColor() {
        if (!hasTiers()) {
            return
        }
        // Each tier gets its position in the list, hidden tiers included, rather than its rank by
        // threshold, so reordering the list changes the colours.
        Observable.from(tiers)
            .compose(ZipWithIndex.instance())
            .subscribe({ indexed: ZipWithIndex.IndexedValue<PinataTier> ->
                indexed.value().setColorFromIndex(indexed.index())
            }, { e -> Timber.e(e) })
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<Pinata> = PinataCreator()

        internal class PinataCreator : Parcelable.Creator<Pinata> {
            // Reads in the order writeToParcel writes, and any nonzero first int becomes
            // has_offers true.
            override fun createFromParcel(parcel: Parcel) = Pinata(
                parcel.readInt() != 0,
                parcel.readLong(),
                parcel.readLong(),
                parcel.readLong(),
                mutableListOf<PinataOffer>().apply {
                    val count = parcel.readInt()
                    for (i in 0 until count) {
                        add(PinataOffer.CREATOR.createFromParcel(parcel))
                    }
                },
                mutableListOf<PinataTier>().apply {
                    val count = parcel.readInt()
                    for (i in 0 until count) {
                        add(PinataTier.CREATOR.createFromParcel(parcel))
                    }
                }
            )

            override fun newArray(size: Int) = arrayOfNulls<Pinata>(size)
        }
    }

    override fun describeContents() = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(if (mHasOffers) 1 else 0)
        parcel.writeLong(id)
        parcel.writeLong(remainingTime)
        parcel.writeLong(actualRemainingTime)

        // Each list is prefixed by its size so the creator knows how many entries to read back.
        parcel.writeInt(offers.size)
        offers.forEach { o -> o.writeToParcel(parcel, 0) }

        parcel.writeInt(tiers.size)
        tiers.forEach { t -> t.writeToParcel(parcel, 0) }
    }
}
