/*
 * Shop presenter bound to the navigator view, adding category selection handling.
 */
package gr.bribenor.com.clickdelivery.presentation.ui.restaurant.shop

interface ShopCategorySelectionPresenter : ShopPresenter<ShopProfileNavigator> {

    fun handleCategorySelected(category: String)

}
