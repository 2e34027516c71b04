/*
 * Creates the category navigation presenter from shop, misc and cart dependencies and hands it
 * back as CategoryNavigationPresenter, so callers see only that interface.
 */
package gr.bribenor.com.clickdelivery.di.explore.factories

import gr.bribenor.com.clickdelivery.explore.category.CategoryNavigationPresenter
import gr.bribenor.com.clickdelivery.explore.category.ShopCategoryPresenter
import gr.bribenor.com.clickdelivery.datasource.api.MiscApi
import gr.bribenor.com.clickdelivery.cart2.CartActions
import gr.bribenor.com.clickdelivery.shop.ShopDataSource

class ExploreCategoryPresenterModule {

    /**
     * ShopCategoryPresenter takes the cart dependency second and the misc one third, which differs
     * from this method's parameter order, so keep the arguments matched when editing.
     */
    fun provideExploreCategoryFragmentPresenter(shopUseCase: ShopDataSource, miscRepository: MiscApi, cartUseCase : CartActions): CategoryNavigationPresenter =
        ShopCategoryPresenter(shopUseCase, cartUseCase, miscRepository)
}
