/*
 * Bundles a Pinata, a PinataOffer and a long order id into one event argument, all fixed by the
 * constructor.
 */
package gr.bribenor.com.clickdelivery.events;

import gr.bribenor.com.clickdelivery.data.model.Pinata;
import gr.bribenor.com.clickdelivery.data.model.PinataOffer;

public class PinataOfferOrderArgs {

    private Pinata mPinata;

    private PinataOffer mOffer;

    /**
     * Plain long order id, stored as given with no validation.
     */
    private long mOrderId;

    public PinataOfferOrderArgs(Pinata pinata, PinataOffer offer, long orderId) {
        mPinata = pinata;
        mOffer = offer;
        mOrderId = orderId;
    }

    public PinataOffer getOffer() {
        return mOffer;
    }

    public long getOrderId() {
        return mOrderId;
    }

    public Pinata getPinata() {
        return mPinata;
    }
}
