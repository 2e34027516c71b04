/*
 * Binds CategoryListPresenter to a CategoryPresenter that reads through ShopDataSource.
 */
package gr.bribenor.com.clickdelivery.di.factory

import dagger.Module
import dagger.Provides
import gr.bribenor.com.clickdelivery.shop.ShopDataSource
import gr.bribenor.com.clickdelivery.category.list.CategoryListPresenter
import gr.bribenor.com.clickdelivery.category.list.CategoryPresenter

@Module
class CategoryListPresenterModule {
    /**
     * Unscoped, so each request builds a new CategoryPresenter; Dagger resolves the ShopDataSource
     * argument by type.
     */
    @Provides
    fun provideCategoryListModulePresenter(shopUseCase: ShopDataSource): CategoryListPresenter {
        return CategoryPresenter(shopUseCase)
    }
}
