/*
 * Pairs a Pinata with a PinataOffer. It has the same two fields as PinataOfferSelection and
 * PinataWithOffer but is not related to either by inheritance.
 */
package gr.bribenor.com.clickdelivery.events;

import gr.bribenor.com.clickdelivery.data.model.Pinata;
import gr.bribenor.com.clickdelivery.data.model.PinataOffer;

public class PinataOfferDetails {

    private Pinata mPinata;

    private PinataOffer mOffer;

    public PinataOfferDetails(Pinata pinata, PinataOffer offer) {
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
