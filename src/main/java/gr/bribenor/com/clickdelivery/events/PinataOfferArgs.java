/*
 * Carries a Pinata and a PinataOffer as one event argument; its fields and getters match
 * PinataAndOfferArgs, but it is a distinct type.
 */
package gr.bribenor.com.clickdelivery.events;

import gr.bribenor.com.clickdelivery.data.model.Pinata;
import gr.bribenor.com.clickdelivery.data.model.PinataOffer;

public class PinataOfferArgs {

    private Pinata mPinata;

    private PinataOffer mOffer;

    public PinataOfferArgs(Pinata pinata, PinataOffer offer) {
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
