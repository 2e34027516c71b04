/*
 * Holds a Pinata and a PinataOffer together as one event argument, set once in the constructor and
 * read through two getters.
 */
package gr.bribenor.com.clickdelivery.events;

import gr.bribenor.com.clickdelivery.data.model.Pinata;
import gr.bribenor.com.clickdelivery.data.model.PinataOffer;

public class PinataAndOfferArgs {

    private Pinata mPinata;

    private PinataOffer mOffer;

    public PinataAndOfferArgs(Pinata pinata, PinataOffer offer) {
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
