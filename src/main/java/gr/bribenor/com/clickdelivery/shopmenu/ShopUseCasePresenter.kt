package gr.bribenor.com.clickdelivery.shopmenu

import app.domain.interactor.LoyaltyInteractor
import gr.bribenor.com.clickdelivery.datasource.api.MiscApi
import gr.bribenor.com.clickdelivery.shop.ShopDataSource
import gr.bribenor.com.clickdelivery.components.helper.ComponentsHelper
import gr.bribenor.com.clickdelivery.presentation.ui.restaurant.shop.ShopAnyViewPresenter
import gr.bribenor.com.clickdelivery.presentation.ui.restaurant.shop.ShopPresenter2

/**
 * Adds no members of its own. It passes all four dependencies to ShopPresenter2, with Any as the
 * type argument.
 */
class ShopUseCasePresenter(private val shopUseCase: ShopDataSource,
                           miscRepository: MiscApi,
                           loyaltyUseCase: LoyaltyInteractor,
                           componentsHelper: ComponentsHelper)
    : ShopPresenter2<Any>(shopUseCase, miscRepository, loyaltyUseCase, componentsHelper), ShopAnyViewPresenter
