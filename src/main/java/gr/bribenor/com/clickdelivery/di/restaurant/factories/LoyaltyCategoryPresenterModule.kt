/*
 * Builds the shop category selection presenter from shop data, misc API, loyalty interactor and
 * components helper, returning ShopProfilePresenter behind the ShopCategorySelectionPresenter
 * type.
 */
package gr.bribenor.com.clickdelivery.di.restaurant.factories

import app.domain.interactor.LoyaltyInteractor
import gr.bribenor.com.clickdelivery.components.helper.ComponentsHelper
import gr.bribenor.com.clickdelivery.presentation.ui.restaurant.shop.ShopCategorySelectionPresenter
import gr.bribenor.com.clickdelivery.datasource.api.MiscApi
import gr.bribenor.com.clickdelivery.shop.ShopDataSource
import gr.bribenor.com.clickdelivery.shop.profile.ShopProfilePresenter

class LoyaltyCategoryPresenterModule {

    /**
     * All four dependencies reach ShopProfilePresenter in the order they are declared, the same
     * order LoyaltyPresenterModule uses for its own presenter.
     */
    fun providePresenter(shopUseCase: ShopDataSource, miscRepository: MiscApi, loyaltyUseCase: LoyaltyInteractor, componentsHelper: ComponentsHelper): ShopCategorySelectionPresenter {
        return ShopProfilePresenter(shopUseCase, miscRepository, loyaltyUseCase, componentsHelper)
    }

}
