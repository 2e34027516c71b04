/*
 * Describes a placed checkout order: whether it is the first one, its id, the days since the
 * previous order and the cart contents as a CartMapModel, all fixed at construction.
 */
package gr.bribenor.com.clickdelivery.events;

import gr.bribenor.com.clickdelivery.data.mapper.cart.CartMapModel;

public class CheckoutOrderInfo {
    private CartMapModel mCartMapModel;
    /**
     * Boxed Long, so unlike the primitive orderId it can be null when a caller has no value to
     * pass.
     */
    private Long daysSinceLastOrder;
    private boolean isFirstOrder;
    private long orderId;

    public CheckoutOrderInfo(boolean isFirstOrder, long orderId, Long daysSinceLastOrder, CartMapModel cartMapModel) {
        this.isFirstOrder = isFirstOrder;
        this.orderId = orderId;
        this.mCartMapModel = cartMapModel;
        this.daysSinceLastOrder = daysSinceLastOrder;
    }

    public CartMapModel getCartMapModel() {
        return this.mCartMapModel;
    }

    public Long getDaysSinceLastOrder() {
        return this.daysSinceLastOrder;
    }

    public long getOrderId() {
        return this.orderId;
    }

    public boolean isFirstOrder() {
        return this.isFirstOrder;
    }
}
