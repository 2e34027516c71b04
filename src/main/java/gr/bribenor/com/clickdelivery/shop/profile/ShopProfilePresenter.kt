/*
 * Adds category selection to the shared shop presenter. A tapped category code is resolved to a
 * full model through the data source. That model decides which navigator screen opens, and lookup
 * errors go to ErrorLogger.
 */
package gr.bribenor.com.clickdelivery.shop.profile

import app.domain.interactor.LoyaltyInteractor
import gr.bribenor.com.clickdelivery.events.CategoryClickedEvent
import gr.bribenor.com.clickdelivery.datasource.api.MiscApi
import gr.bribenor.com.clickdelivery.shop.ShopDataSource
import gr.bribenor.com.clickdelivery.components.helper.ComponentsHelper
import gr.bribenor.com.clickdelivery.presentation.ui.restaurant.shop.ShopCategorySelectionPresenter
import gr.bribenor.com.clickdelivery.presentation.ui.restaurant.shop.profile.ShopPresenterImpl
import gr.bribenor.com.clickdelivery.presentation.ui.restaurant.shop.ShopProfileNavigator
import io.reactivex.rxkotlin.addTo
import io.reactivex.rxkotlin.subscribeBy

class ShopProfilePresenter(
    private val shopUseCase: ShopDataSource,
    miscRepository: MiscApi,
    loyaltyUseCase: LoyaltyInteractor,
    componentsHelper: ComponentsHelper
) : ShopPresenterImpl<ShopProfileNavigator>(shopUseCase, miscRepository, loyaltyUseCase, componentsHelper),
    ShopCategorySelectionPresenter {

    /**
     * The subscription is kept in compositeDisposable so it is disposed with the presenter's other
     * work. The view may be null by the time the result arrives, and then nothing opens.
     */
    override fun handleCategorySelected(selectedCategoryId: String) {
        shopUseCase.getCategoryModel(selectedCategoryId).subscribeBy(
                ErrorLogger,
                { category ->
                    if (category.shouldOpenCategoryList()) {
                        view?.openCategoryListFragment(category.code)
                    } else {
                        view?.openExploreCategoryFragment(category.code)
                        // Opening the explore screen also posts a CategoryClickedEvent carrying
                        // the category's index in the shop catalog, or -1 when the catalog is
                        // missing or lacks that code.
                        org.greenrobot.eventbus.EventBus.getDefault().post(
                            CategoryClickedEvent(
                                category.name,
                                shopUseCase.shopProfileDataModel?.shop?.catalog?.categories?.indexOfFirst {
                                    it.code == category.code
                                } ?: -1
                            )
                        )
                    }
                }
            ).addTo(compositeDisposable)
    }
}
