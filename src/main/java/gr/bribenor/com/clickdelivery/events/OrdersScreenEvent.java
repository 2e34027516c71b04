/*
 * Pairs a list of HomeShortcuts.RestaurantShortcut entries with a screen type string; both are set
 * once and returned as given.
 */
package gr.bribenor.com.clickdelivery.events;

import gr.bribenor.com.clickdelivery.presentation.ui.home.adapter.HomeShortcuts;

import java.util.List;

public class OrdersScreenEvent {
    private String screenType;
    private List<HomeShortcuts.RestaurantShortcut> orders;

    /**
     * Takes the list first and the screen type second, the reverse of the field declaration order.
     */
    public OrdersScreenEvent(List<HomeShortcuts.RestaurantShortcut> orders, String screenType) {
        this.orders = orders;
        this.screenType = screenType;
    }

    public List<HomeShortcuts.RestaurantShortcut> getOrders() {
        return orders;
    }

    public String getScreenType() {
        return screenType;
    }
}
