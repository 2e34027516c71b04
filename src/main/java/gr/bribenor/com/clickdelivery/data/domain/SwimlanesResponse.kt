/*
 * Holds swimlanes with request and strategy lists, and flattens the swimlanes into summary
 * strings.
 */
package gr.bribenor.com.clickdelivery.data.domain

import android.text.TextUtils

data class SwimlanesResponse(
    val swimlanes: List<SwimlaneModel> = ArrayList(),
    val requestId: String? = null,
    val strategyList: List<String>? = null,
    val strategyListNames:List<String>? = null,
) {
    /**
     * Gives one strategy:shopCount pair per swimlane, e.g. "a:3,b:0".
     */
    val strategyListLoaded: String
        get() = swimlanes.map { "${it.strategy}:${it.shops.size}" }.joinToString(",")

    /**
     * Gives "a:1,2;b:" when "a" has shops 1 and 2 and "b" has none.
     */
    val vendorIds: String
        get() = swimlanes.map { "${it.strategy}:" + TextUtils.join(",", it.shops.map { it.id }) }
            .joinToString(";")
}
