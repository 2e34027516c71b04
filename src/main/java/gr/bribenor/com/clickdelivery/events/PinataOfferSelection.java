/*
 * Holds a Pinata and a PinataOffer set once by the constructor. Its shape matches
 * PinataOfferDetails, yet the two types cannot be used interchangeably.
 */
package gr.bribenor.com.clickdelivery.events;

import gr.bribenor.com.clickdelivery.data.model.Pinata;
import gr.bribenor.com.clickdelivery.data.model.PinataOffer;

public class PinataOfferSelection {

    private Pinata mPinata;
    private PinataOffer mOffer;

    public PinataOfferSelection(Pinata pinata, PinataOffer offer) {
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
