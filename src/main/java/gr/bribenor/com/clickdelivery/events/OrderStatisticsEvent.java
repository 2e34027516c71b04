/*
 * Bundles a CartMapModel, an order id and UserStatistics into one object; all three are stored as
 * passed and read back through getters, and no method changes them later.
 */
package gr.bribenor.com.clickdelivery.events;

import gr.bribenor.com.clickdelivery.data.mapper.cart.CartMapModel;
import gr.bribenor.com.clickdelivery.data.model.UserStatistics;

public class OrderStatisticsEvent {
    private CartMapModel cartMapModel;
    /**
     * Boxed Long, so null is allowed and must be checked before unboxing.
     */
    private Long orderId;
    private UserStatistics userStatistics;

    public OrderStatisticsEvent(CartMapModel cartMapModel, Long orderId, UserStatistics userStatistics) {
        this.cartMapModel = cartMapModel;
        this.orderId = orderId;
        this.userStatistics = userStatistics;
    }

    public CartMapModel getCartMapModel() {
        return cartMapModel;
    }

    public Long getOrderId() {
        return orderId;
    }

    public UserStatistics getUserStatistics() {
        return userStatistics;
    }
}
