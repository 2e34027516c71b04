/*
 * Supplies TimeSlotContract with a TimeSlotPresenter that needs no injected dependencies; because
 * it is unscoped, every injection site gets its own instance.
 */
package gr.bribenor.com.clickdelivery.di.factory

import dagger.Module
import dagger.Provides
import gr.bribenor.com.clickdelivery.presentation.ui.checkout.timeslot.TimeSlotContract
import gr.bribenor.com.clickdelivery.presentation.ui.checkout.timeslot.TimeSlotPresenter

@Module
class ExploreTimeSlotPresenterModule {

    @Provides
    fun provideExploreTimeSLotPresenter(): TimeSlotContract {
        return TimeSlotPresenter()
    }

}
