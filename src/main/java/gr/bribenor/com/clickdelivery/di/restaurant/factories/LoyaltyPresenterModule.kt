/*
 * Assembles a shop view presenter from the same four dependencies as
 * LoyaltyCategoryPresenterModule, but returns ShopUseCasePresenter typed as ShopAnyViewPresenter.
 */
package gr.bribenor.com.clickdelivery.di.restaurant.factories

import app.domain.interactor.LoyaltyInteractor
import gr.bribenor.com.clickdelivery.components.helper.ComponentsHelper
import gr.bribenor.com.clickdelivery.presentation.ui.restaurant.shop.ShopAnyViewPresenter
import gr.bribenor.com.clickdelivery.datasource.api.MiscApi
import gr.bribenor.com.clickdelivery.shop.ShopDataSource
import gr.bribenor.com.clickdelivery.shopmenu.ShopUseCasePresenter

class LoyaltyPresenterModule {

    /**
     * The arguments go to ShopUseCasePresenter unchanged and in declared order, and a fresh
     * instance is created on each call.
     */
    fun providePresenter(shopUseCase: ShopDataSource, miscRepository: MiscApi, loyaltyUseCase: LoyaltyInteractor, componentsHelper: ComponentsHelper): ShopAnyViewPresenter {
        return ShopUseCasePresenter(shopUseCase, miscRepository, loyaltyUseCase, componentsHelper)
    }
}
