/*
 * Wires the home fragment's HomePresenter, the presentation.ui.home.fragment one, to
 * HomePresenterImpl. It passes four singleton repositories plus CategoryLandingContract.
 */
package gr.bribenor.com.clickdelivery.di.factory

import dagger.Module
import dagger.Provides
import gr.bribenor.com.clickdelivery.datasource.api.AddressApi
import gr.bribenor.com.clickdelivery.datasource.api.MiscApi
import gr.bribenor.com.clickdelivery.datasource.api.OrderApi
import gr.bribenor.com.clickdelivery.datasource.api.UserApi
import gr.bribenor.com.clickdelivery.categorylanding.CategoryLandingContract
import gr.bribenor.com.clickdelivery.presentation.ui.home.fragment.HomePresenter
import gr.bribenor.com.clickdelivery.presentation.ui.home.fragment.HomePresenterImpl

/**
 * Dagger module which provides [HomePresenter].
 *
 */
@Module
class HomeFragmentPresenterModule {

    /**
     * This HomePresenter is a different type from the presentation.ui.home.HomePresenter bound in
     * HomePresenterModule, so both can sit in one graph.
     */
    @Provides
    fun providePresenter(addressRepository: AddressApi,
                         userRepository: UserApi,
                         orderRepository: OrderApi,
                         miscRepository: MiscApi,
                         categoriesUseCase: CategoryLandingContract
    ): HomePresenter {
        // Arguments are passed by position; keep them aligned with HomePresenterImpl's constructor
        // when adding or reordering dependencies.
        return HomePresenterImpl(addressRepository, userRepository, orderRepository, miscRepository, categoriesUseCase)
    }
}
