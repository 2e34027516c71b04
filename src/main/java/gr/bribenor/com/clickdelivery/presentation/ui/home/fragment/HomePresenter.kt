package gr.bribenor.com.clickdelivery.presentation.ui.home.fragment

import gr.bribenor.com.clickdelivery.data.model.Address
import gr.bribenor.com.clickdelivery.presentation.ui.base.notification.mvp.NotificationPresenterContract

interface HomePresenter : NotificationPresenterContract<HomeView> {

    fun loadAddress()

    fun getLatestOrdersByAddress(address: Address?)

    fun loadCuisine(cuisineName: String)

    /**
     * Records that the location prompt was shown, so later loads with several addresses skip it.
     */
    fun saveAskedGrantedPermission()

    fun setUp()

}
