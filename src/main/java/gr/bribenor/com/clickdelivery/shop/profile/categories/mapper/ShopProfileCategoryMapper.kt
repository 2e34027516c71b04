/*
 * Turns category models into the view models the shop categories list shows.
 */
package gr.bribenor.com.clickdelivery.shop.profile.categories.mapper

import gr.bribenor.com.clickdelivery.data.domain.CategoryModel
import gr.bribenor.com.clickdelivery.presentation.ui.restaurant.shop.datamodel.ShopCategoriesDataViewModel

/**
 * Keeps the input order. An empty list gives an empty list.
 */
fun List<CategoryModel>.transformToShopProfileCategories(): List<ShopCategoriesDataViewModel> {
    val shopProfileCategories = mutableListOf<ShopCategoriesDataViewModel>()

    this.forEach {
        shopProfileCategories.add(it.transformToShopProfileCategory())
    }

    return shopProfileCategories
}

/**
 * Passes code, name and icon in that order as the view model's constructor arguments.
 */
fun CategoryModel.transformToShopProfileCategory() = ShopCategoriesDataViewModel(this.code, this.name, this.icon)
