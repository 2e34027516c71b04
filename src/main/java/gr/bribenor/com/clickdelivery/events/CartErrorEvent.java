/*
 * Pairs a CartMapModel with a String error code; both are set once in the constructor and then
 * only read.
 */
package gr.bribenor.com.clickdelivery.events;

import gr.bribenor.com.clickdelivery.data.mapper.cart.CartMapModel;

public class CartErrorEvent {
    private String mErrorCode;
    private CartMapModel mCartMapModel;

    /**
     * Takes the model first and the code second.
     */
    public CartErrorEvent(CartMapModel cartMapModel, String errorCode) {
        mErrorCode = errorCode;
        mCartMapModel = cartMapModel;
    }

    public CartMapModel getCartMapModel() {
        return mCartMapModel;
    }

    public String getErrorCode() {
        return mErrorCode;
    }
}
