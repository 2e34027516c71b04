/*
 * Screen contract the home presenter calls back into. It covers the guest and address branches,
 * the location-permission prompt, loading state, reorder shortcuts, and cuisine results or errors.
 */
package gr.bribenor.com.clickdelivery.presentation.ui.home.fragment

import gr.bribenor.com.clickdelivery.data.domain.CategoryLandingModel
import gr.bribenor.com.clickdelivery.data.model.Address
import gr.bribenor.com.clickdelivery.presentation.ui.base.notification.mvp.NotificationView2
import gr.bribenor.com.clickdelivery.presentation.ui.home.adapter.HomeShortcuts

interface HomeView : NotificationView2 {

    fun onGuestUser()

    fun onUserWithAddress(addresses: List<Address>)

    fun onUserWithOutAddress()

    /**
     * Receives the full list when there are several addresses and the permission flag has not been
     * saved yet.
     */
    fun checkLocationPermissions(addresses: List<Address>)

    fun updateReorderHistory(shortcuts: List<HomeShortcuts.RestaurantShortcut>)

    fun showLoading()

    fun dismissLoading()

    fun onCuisinesLoad(model: CategoryLandingModel?)

    fun onCuisinesError(errorMessage: String?)
}
