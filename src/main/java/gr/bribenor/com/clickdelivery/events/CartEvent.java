/*
 * Wraps one CartMapModel, stored by reference as passed (null included) and returned unchanged by
 * its getter.
 */
package gr.bribenor.com.clickdelivery.events;

import gr.bribenor.com.clickdelivery.data.mapper.cart.CartMapModel;

public class CartEvent {
    private CartMapModel cartMapModel;

    public CartEvent(CartMapModel cartMapModel) {
        this.cartMapModel = cartMapModel;
    }

    public CartMapModel getCartMapModel() {
        return cartMapModel;
    }
}
