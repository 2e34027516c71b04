/*
 * View contract for a shop panel that adds pinata-panel, map-model and favourite callbacks to the
 * NotificationView2 callbacks.
 */
package gr.bribenor.com.clickdelivery.shop.panel

import gr.bribenor.com.clickdelivery.pinata.model.PinataInfo
import gr.bribenor.com.clickdelivery.restaurant.model.RestaurantPanelState
import gr.bribenor.com.clickdelivery.restaurant.model.RestaurantState
import gr.bribenor.com.clickdelivery.presentation.ui.base.notification.mvp.NotificationView2

interface PinataPanelView : NotificationView2 {
    fun updatePinataPanel(pinataInfo: PinataInfo, panelState: RestaurantPanelState)
    fun updatePanelMapModel(restaurantState: RestaurantState)
    fun onAddedToFavourite()
    fun onRemovedToFavourite()
}
