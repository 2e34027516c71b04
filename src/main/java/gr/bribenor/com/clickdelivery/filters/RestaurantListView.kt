package gr.bribenor.com.clickdelivery.filters

import android.view.View
import androidx.recyclerview.widget.ConcatAdapter
import gr.bribenor.com.clickdelivery.remote.model.filter.FilterTagMapModel
import gr.bribenor.com.clickdelivery.data.domain.ShopListLayout
import gr.bribenor.com.clickdelivery.data.model.Address
import gr.bribenor.com.clickdelivery.data.model.Pinata
import gr.bribenor.com.clickdelivery.data.model.RestaurantFilter
import gr.bribenor.com.clickdelivery.data.model.RestaurantSortingFilter
import gr.bribenor.com.clickdelivery.presentation.ui.base.notification.mvp.NotificationView2
import gr.bribenor.com.clickdelivery.presentation.ui.restaurant.list.adapter.restaurantlist.RestaurantQuickFilterListAdapterNew

/**
 * Contract interface detailing the actions and functionalities available to the RestaurantList view.
 */
interface RestaurantListView: NotificationView2 {

    // Hide the address bottom sheet.
    fun hideAddressBottomSheet()

    // Handle an address related error.
    fun onAddressError()

    // Open the address activity.
    fun openAddressActivity()

    // Display the address selection bottom sheet with a list of addresses for user selection.
    fun openAddressBottomSheetWithAddresses(item: List<Address>)

    // Reload the content after an address selection.
    fun reloadAfterAddressSelection()

    // Open the main home activity/screen of the app.
    fun openHomeActivity()

    // Show the restaurants list using the given adapter.
    fun updateRestaurantsListView(concatAdapter: ConcatAdapter)

    // Display a view when the search doesn't return any restaurant results.
    fun showEmptySearchResultsView()

    // Update the header/title of the restaurant list screen
    fun updateActionBar(text: String?, layout: Int)

    // Display the empty state view.
    fun showEmptyView()

    // Open a detailed view or screen specific to a selected restaurant
    fun openRestaurant(id: Long, name: String?, isOpen: Boolean, logoId: ShopListLayout, listType: Int)

    // Display a message notifying the user that their address has changed.
    fun showAddressChangedMessage()

    // Called when the list layout has changed, with the adapter to show
    fun onLayoutChanged(concatAdapter: ConcatAdapter)

    // Handle any errors that are encountered during the operation
    fun onError(throwable: Throwable?)

    // Display a skeleton/mockup UI while the actual content is being loaded.
    fun showSkeleton()

    // Display a loading indicator.
    fun showLoading()

    // Remove the loading indicator.
    fun dismissLoading()

    // Display the toggle's tooltip.
    fun onShowToggleTooltip(toggle: View)

    // Hide or dismiss the toggle's tooltip from view.
    fun dismissToggleTooltip()

    // Open the quick filter screen for the given data model.
    fun onOpenQuickFilterScreen(dataModel: RestaurantQuickFilterListAdapterNew.DataModel, action: String?)

    // Handle a received pinata.
    fun onPinata(pinata: Pinata)

    // Display the filters bottom sheet with the current filter state, the available filters and the sorting options.
    fun showFiltersBottomSheet(searchFilterState: SearchFilterState, filters: ArrayList<RestaurantFilter>, criteria: List<RestaurantSortingFilter>)

    // Update the UI to reflect the user's current filter selections.
    fun updateFilterTagsView(tags: List<FilterTagMapModel>)
}
