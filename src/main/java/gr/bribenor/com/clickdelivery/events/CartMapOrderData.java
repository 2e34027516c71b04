/*
 * Carries a CartMapModel with an order id and an OrderSource tag. The constructor sets all three,
 * and the getters read them back with no checks or changes.
 */
package gr.bribenor.com.clickdelivery.events;

import gr.bribenor.com.clickdelivery.data.mapper.cart.CartMapModel;

public class CartMapOrderData {

    public enum OrderSource {
        REAL,
        APP
    }

    private CartMapModel cartMapModel;

    /**
     * This is a boxed Long, so it can be null, unlike a primitive id.
     */
    private Long orderId;

    private OrderSource type;

    public CartMapOrderData(CartMapModel cartMapModel, Long orderId, OrderSource type) {
        this.cartMapModel = cartMapModel;
        this.orderId = orderId;
        this.type = type;
    }

    public CartMapModel getCartMapModel() {
        return cartMapModel;
    }

    public Long getOrderId() {
        return orderId;
    }

    public OrderSource getType() {
        return type;
    }
}
