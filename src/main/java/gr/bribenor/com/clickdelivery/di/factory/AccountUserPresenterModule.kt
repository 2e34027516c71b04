/*
 * Builds the contract-package UserAccountPresenter as a LoyaltyPresenter. It feeds the presenter
 * the singleton MiscApi from RepositoryModule, plus category, loyalty and component-helper
 * collaborators that Dagger resolves by type.
 */
package gr.bribenor.com.clickdelivery.di.factory

import app.domain.interactor.LoyaltyInteractor
import dagger.Module
import dagger.Provides
import gr.bribenor.com.clickdelivery.datasource.api.MiscApi
import gr.bribenor.com.clickdelivery.categorylanding.CategoryLandingContract
import gr.bribenor.com.clickdelivery.components.helper.ComponentsHelper
import gr.bribenor.com.clickdelivery.presentation.ui.account.user.contract.LoyaltyPresenter
import gr.bribenor.com.clickdelivery.presentation.ui.account.user.contract.UserAccountPresenter

/**
 * Dagger module which provides [UserAccountPresenter].
 *
 */
@Module
class AccountUserPresenterModule {

    /**
     * Returns contract.UserAccountPresenter, a different type from the user.UserAccountPresenter
     * made in AccountPresenterModule, so the two bindings do not clash. It is unscoped, so a new
     * LoyaltyPresenter is built for each injection.
     */
    @Provides
    fun providePresenter(miscRepository: MiscApi,
                         categoriesUseCase: CategoryLandingContract,
                         loyaltyUseCase: LoyaltyInteractor,
                         componentsHelper: ComponentsHelper
    ): UserAccountPresenter {
        // The remaining constructor parameters keep their default values.
        return LoyaltyPresenter(miscRepository, categoriesUseCase, loyaltyUseCase, componentsHelper)
    }
}
