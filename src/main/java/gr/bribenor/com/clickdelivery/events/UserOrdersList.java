/*
 * Pairs a list of UserOrder with a screen type string.
 */
package gr.bribenor.com.clickdelivery.events;

import gr.bribenor.com.clickdelivery.data.model.UserOrder;

import java.util.List;

public class UserOrdersList {

    private List<UserOrder> orders;

    private String screenType;

    public UserOrdersList(List<UserOrder> orders, String screenType) {
        // This stores the caller's list reference, not a copy, so later changes to it show through
        // getOrders.
        this.orders = orders;
        this.screenType = screenType;
    }

    public List<UserOrder> getOrders() {
        return orders;
    }

    public String getScreenType() {
        return screenType;
    }
}
