/*
 * View for the shop profile that can also open category screens by category code.
 */
package gr.bribenor.com.clickdelivery.presentation.ui.restaurant.shop

interface ShopProfileNavigator : ShopProfileView {

    fun openExploreCategoryFragment(categoryCode: String)

    fun openCategoryListFragment(categoryCode: String)
}
