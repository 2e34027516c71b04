/*
 * Dagger module whose one provider builds the reorder presenter, so a component that includes it
 * can inject ReorderPresenter once it also binds the reorder use case and both repositories.
 */
package gr.bribenor.com.clickdelivery.di.account.user

import dagger.Module
import dagger.Provides
import gr.bribenor.com.clickdelivery.datasource.api.AddressApi
import gr.bribenor.com.clickdelivery.datasource.api.UserApi
import gr.bribenor.com.clickdelivery.reorder.ReorderContract
import gr.bribenor.com.clickdelivery.presentation.ui.account.user.orderdetail.ReorderPresenter
import gr.bribenor.com.clickdelivery.presentation.ui.account.user.orderdetail.ReorderPresenterImpl

/**
 * Module which provides all required presenters for view components in this dependency graph.
 */

@Module
class OrderPresenterModule  {

    @Provides
    fun providePresenter(orderUseCase: ReorderContract, userRepository: UserApi, addressRepository: AddressApi): ReorderPresenter {
        // Unscoped, so Dagger builds a new presenter for every injection.
        return ReorderPresenterImpl(orderUseCase, userRepository, addressRepository)
    }

}
