/*
 * Creates the OrderCompletedPresenter as a ThankYouPresenter that holds the order, user and misc
 * repositories, each a singleton from RepositoryModule.
 */
package gr.bribenor.com.clickdelivery.di.factory

import dagger.Module
import dagger.Provides
import gr.bribenor.com.clickdelivery.datasource.api.MiscApi
import gr.bribenor.com.clickdelivery.datasource.api.OrderApi
import gr.bribenor.com.clickdelivery.datasource.api.UserApi
import gr.bribenor.com.clickdelivery.presentation.ui.order.completed.OrderCompletedPresenter
import gr.bribenor.com.clickdelivery.presentation.ui.order.completed.ThankYouPresenter

@Module
class OrderCompletedPresenterModule {

    /**
     * Unscoped, so the presenter is new for each injection while the three repositories are
     * shared. Arguments go to the constructor positionally, in OrderApi, UserApi, MiscApi order.
     */
    @Provides
    fun providePresenter(orderRepository: OrderApi,
                         userRepository: UserApi,
                         miscRepository: MiscApi): OrderCompletedPresenter {
        return ThankYouPresenter(orderRepository, userRepository, miscRepository)
    }
}
