/*
 * Holds a user's order counts per channel and the timestamps of recent orders, read from JSON by
 * Gson and parcelable for Android. writeToParcel marks each nullable field with a 1/0 presence
 * flag before its value. UserStatisticsCreator reads the flags and values back in the same
 * sequence, so null counts and a null list survive the round trip.
 */
package gr.bribenor.com.clickdelivery.data.model

import android.os.Parcel
import android.os.Parcelable

import java.util.concurrent.TimeUnit

class UserStatistics(
        @com.google.gson.annotations.SerializedName("total_orders")
        var totalOrders: Int? = null,

        @com.google.gson.annotations.SerializedName("total_mobile_orders")
        var totalMobileOrders: Int? = null,

        @com.google.gson.annotations.SerializedName("ios_orders")
        var iosOrders: Int? = null,

        @com.google.gson.annotations.SerializedName("android_orders")
        var androidOrders: Int? = null,

        @com.google.gson.annotations.SerializedName("web_orders")
        var webOrders: Int? = null,

        @com.google.gson.annotations.SerializedName("last_five_orders")
        var lastFiveOrders: List<Long>? = null) : Parcelable {

    // Days between the first two order timestamps (in seconds) of the list
    fun daysSinceLastOrder(): Long {
        // For example, [1_000_000, 827_200] gives 172_800 seconds, which is 2 days. toDays
        // truncates, a first value earlier than the second gives a negative result, and fewer than
        // two entries give 0.
        return if (lastFiveOrders != null && lastFiveOrders!!.size > 1) TimeUnit.SECONDS.toDays((lastFiveOrders?.get(0) ?: 0L) - (lastFiveOrders?.get(1)
                ?: 0L)) else 0
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        // A null count writes only the 0 flag, so the reader must check the flag before reading a
        // value.
        if (totalOrders != null) {
            dest.writeInt(1)
            dest.writeInt(totalOrders!!)
        } else
            dest.writeInt(0)
        if (totalMobileOrders != null) {
            dest.writeInt(1)
            dest.writeInt(totalMobileOrders!!)
        } else
            dest.writeInt(0)
        if (iosOrders != null) {
            dest.writeInt(1)
            dest.writeInt(iosOrders!!)
        } else
            dest.writeInt(0)
        if (androidOrders != null) {
            dest.writeInt(1)
            dest.writeInt(androidOrders!!)
        } else
            dest.writeInt(0)
        if (webOrders != null) {
            dest.writeInt(1)
            dest.writeInt(webOrders!!)
        } else
            dest.writeInt(0)
        if (lastFiveOrders != null) {
            dest.writeInt(1)
            // The size comes before the longs so the reader knows how many to read.
            dest.writeInt(lastFiveOrders!!.size)
            for (lastFiveOrder in lastFiveOrders!!)
                dest.writeLong(lastFiveOrder)
        } else
            dest.writeInt(0)
    }

    class UserStatisticsCreator : Parcelable.Creator<UserStatistics> {
        override fun createFromParcel(source: Parcel): UserStatistics? {
            val totalOrders = if (source.readInt() != 0) source.readInt() else null
            val totalMobileOrders = if (source.readInt() != 0) source.readInt() else null
            val iosOrders = if (source.readInt() != 0) source.readInt() else null
            val androidOrders = if (source.readInt() != 0) source.readInt() else null
            val webOrders = if (source.readInt() != 0) source.readInt() else null
            // When the flag is 0 the list stays null, which keeps it distinct from an empty list
            // written with flag 1 and size 0.
            var lastFiveOrders: MutableList<Long>? = null
            if (source.readInt() != 0) {
                val lastFiveOrdersSize = source.readInt()
                lastFiveOrders = ArrayList(lastFiveOrdersSize)
                for (i in 0 until lastFiveOrdersSize)
                    lastFiveOrders.add(source.readLong())
            }
            return UserStatistics(
                    totalOrders,
                    totalMobileOrders,
                    iosOrders,
                    androidOrders,
                    webOrders,
                    lastFiveOrders
            )
        }

        override fun newArray(size: Int): Array<UserStatistics?> {
            return arrayOfNulls(size)
        }

    }

    companion object {
        /**
         * JvmField exposes CREATOR as the static field Android uses to unparcel instances.
         */
        @JvmField
        val CREATOR = UserStatisticsCreator()
    }
}
