package gr.bribenor.com.clickdelivery.filters

import gr.bribenor.com.clickdelivery.presentation.ui.base.notification.mvp.NotificationPresenterContract
import gr.bribenor.com.clickdelivery.presentation.ui.home.fragment.AddressSelectedListener
import gr.bribenor.com.clickdelivery.presentation.ui.restaurant.list.adapter.FilterTagAdapter

/**
 * Contract interface for the RestaurantListFragment to facilitate communication between the fragment and its presenter.
 * This interface extends other contracts to include additional functionalities such as notifications and address handling.
 */
interface RestaurantListFragmentView: NotificationPresenterContract<RestaurantListView>, FilterTagAdapter.FilterTagListener, AddressSelectedListener {
    // Method to update the presenter's state about whether the pinata should be rejected
    fun updateShouldRejectPinata()

    // Method to empty the concat adapter
    fun clearConcatAdapter()

    // Method to update selected filter options based on user's choice
    fun updateSelectedOptions(selectedFilters: Map<String, Boolean>, selectedTags: Map<String, List<String>>, sort: String?)

    // Requests the restaurants for the given type.
    fun requestRestaurants(type: String?)

    // Method to load or retrieve user's addresses
    fun loadAddresses()

    // Method to initialize the top action/navigation bar
    fun initActionBar()

    // Method to clear any applied filters
    fun clearFilters()

    // Method to initialize the notifications variable within the presenter with a given tag/identifier
    fun initPresenterNotificationsVariables(tag: String?)

    // Method to handle the action requested when no results are shown
    fun noResultsActionRequest()

    // Method to open the filters bottom sheet
    fun openFiltersBottomSheet()
}
