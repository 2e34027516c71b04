/*
 * Turns areas into display names for the picker, with a null name becoming an empty string.
 */
package gr.bribenor.com.clickdelivery.presentation.ui.address.verification

import gr.bribenor.com.clickdelivery.data.model.Area
import io.reactivex.functions.Function

internal object AreaNameMapper : Function<List<Area>, List<String>> {
    override fun apply(areaList: List<Area>): List<String> {
        return areaList.map { it.name ?: "" }.toList()
    }
}
