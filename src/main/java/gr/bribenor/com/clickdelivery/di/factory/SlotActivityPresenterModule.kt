/*
 * Supplies SlotActivityPresenter as a SlotActivityPresenterImpl with no constructor dependencies;
 * with no scope annotation, each injection gets a new one.
 */
package gr.bribenor.com.clickdelivery.di.factory

import dagger.Module
import dagger.Provides
import gr.bribenor.com.clickdelivery.presentation.ui.checkout.slots.activity.SlotActivityPresenter
import gr.bribenor.com.clickdelivery.presentation.ui.checkout.slots.activity.SlotActivityPresenterImpl

@Module
class SlotActivityPresenterModule  {

    @Provides
    fun provideSlotActivityPresenter(): SlotActivityPresenter {
        return SlotActivityPresenterImpl()
    }
}
