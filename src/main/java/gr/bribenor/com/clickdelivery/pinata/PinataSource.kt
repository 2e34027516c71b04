/*
 * Declares a source that emits, as a Single, pinata info for an amount and an optional restaurant
 * id.
 */
package gr.bribenor.com.clickdelivery.pinata

import gr.bribenor.com.clickdelivery.pinata.model.PinataInfo
import io.reactivex.Single

interface PinataSource {
    fun getPinataBottomPanelDataMapModel(amount: Double,
                                         restaurantId: Long?): Single<PinataInfo>
}
