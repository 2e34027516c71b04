package gr.bribenor.com.clickdelivery.shopmenu

import app.domain.interactor.LoyaltyInteractor
import gr.bribenor.com.clickdelivery.datasource.api.MiscApi
import gr.bribenor.com.clickdelivery.shop.ShopDataSource
import gr.bribenor.com.clickdelivery.components.helper.ComponentsHelper
import gr.bribenor.com.clickdelivery.presentation.ui.restaurant.shop.ShopAnyViewPresenter
import gr.bribenor.com.clickdelivery.presentation.ui.restaurant.shop.ShopProfileView
import gr.bribenor.com.clickdelivery.presentation.ui.restaurant.shop.profile.ShopPresenterImpl

/**
 * Adds no members of its own. It passes all four dependencies to ShopPresenterImpl, with
 * ShopProfileView as the type argument.
 */
class ShopUseCasePresenter(private val shopUseCase: ShopDataSource,
                           miscRepository: MiscApi,
                           loyaltyUseCase: LoyaltyInteractor,
                           componentsHelper: ComponentsHelper)
    : ShopPresenterImpl<ShopProfileView>(shopUseCase, miscRepository, loyaltyUseCase, componentsHelper), ShopAnyViewPresenter
