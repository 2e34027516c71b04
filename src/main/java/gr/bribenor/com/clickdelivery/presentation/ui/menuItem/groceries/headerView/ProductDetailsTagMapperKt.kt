/*
 * Maps a product-details model onto the tag view's data model, copying only the bio and
 * gluten-free flags.
 */
package gr.bribenor.com.clickdelivery.presentation.ui.menuItem.groceries.headerView

import gr.bribenor.com.clickdelivery.presentation.views.TagImageView

fun GroceriesProductDetailsHeaderView.GroceriesProductDetailsModel.transform(): TagImageView.DataModel {
    return TagImageView.DataModel().also { dataModel ->
        dataModel.isBio = this.isBio
        dataModel.isGlutenFree = this.isGlutenFree
    }
}
