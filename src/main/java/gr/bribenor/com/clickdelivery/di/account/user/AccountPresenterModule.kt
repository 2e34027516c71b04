package gr.bribenor.com.clickdelivery.di.account.user

import dagger.Module
import dagger.Provides
import gr.bribenor.com.clickdelivery.datasource.api.UserApi
import gr.bribenor.com.clickdelivery.presentation.ui.account.user.orders.UserOrdersPresenter
import gr.bribenor.com.clickdelivery.presentation.ui.account.user.orders.UserOrdersPresenterImpl

/**
 * Module which provides all required presenters for view components in this dependency graph.
 */

@Module
class AccountPresenterModule {

    /**
     * Unscoped, so each injection gets its own UserOrdersPresenter; UserApi must be bound
     * elsewhere in the same graph.
     */
    @Provides
    fun providePresenter(userRepository: UserApi): UserOrdersPresenter {
        return UserOrdersPresenterImpl(userRepository)
    }
}
