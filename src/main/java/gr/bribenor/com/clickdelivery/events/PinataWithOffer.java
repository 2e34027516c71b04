/*
 * Pairs a Pinata with a PinataOffer, both stored unchecked. It is a third separate class with the
 * same two fields as PinataOfferDetails and PinataOfferSelection.
 */
package gr.bribenor.com.clickdelivery.events;

import gr.bribenor.com.clickdelivery.data.model.Pinata;
import gr.bribenor.com.clickdelivery.data.model.PinataOffer;

public class PinataWithOffer {

    private Pinata mPinata;

    private PinataOffer mOffer;

    public PinataWithOffer(Pinata pinata, PinataOffer offer) {
        mPinata = pinata;
        mOffer = offer;
    }

    public PinataOffer getOffer() {
        return mOffer;
    }

    public Pinata getPinata() {
        return mPinata;
    }
}
