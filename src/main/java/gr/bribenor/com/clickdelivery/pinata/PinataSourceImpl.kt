/*
 * Builds pinata info from the PinataManager singleton by mapping it through generatePinataMapModel
 * with the given amount and restaurant id, then emits the result on the UI scheduler.
 */
package gr.bribenor.com.clickdelivery.pinata

import gr.bribenor.com.clickdelivery.datasource.api.PinataApi
import gr.bribenor.com.clickdelivery.cart.PinataManager
import gr.bribenor.com.clickdelivery.pinata.model.PinataInfo
import gr.bribenor.com.clickdelivery.remote.scheduler.SchedulerProvider
import gr.bribenor.com.clickdelivery.view.extensions.generatePinataMapModel
import io.reactivex.Single
import io.reactivex.functions.Function

class PinataSourceImpl(private val pinataRepository: PinataApi,
                       private val schedulerProvider: SchedulerProvider) : PinataSource {


    /**
     * Single.just fetches the singleton when this method is called, not at subscription; the
     * mapping runs on the subscribing thread and only delivery moves to the UI scheduler.
     */
    override fun getPinataBottomPanelDataMapModel(amount: Double,
                                                  restaurantId: Long?): Single<PinataInfo> =
            Single.just(PinataManager.getInstance())
                    .map(PinataMapper(amount, restaurantId))
                    .observeOn(schedulerProvider.ui())


    private class PinataMapper(private val amount: Double,
                               private val restaurantId: Long?) : Function<PinataManager, PinataInfo> {
        override fun apply(it: PinataManager): PinataInfo = it.generatePinataMapModel(amount, restaurantId)
    }
}
