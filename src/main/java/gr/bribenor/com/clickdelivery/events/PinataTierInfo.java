/*
 * Ties a Pinata to one PinataOffer and a tier number, all fixed at construction and returned
 * unchanged by the getters.
 */
package gr.bribenor.com.clickdelivery.events;

import gr.bribenor.com.clickdelivery.data.model.Pinata;
import gr.bribenor.com.clickdelivery.data.model.PinataOffer;

public class PinataTierInfo {
    private PinataOffer mOffer;
    private Pinata mPinata;
    /**
     * A primitive int with no range check against the Pinata or the offer.
     */
    private int mTierNumber;

    public PinataTierInfo(Pinata pinata, PinataOffer offer, int tierNumber) {
        this.mPinata = pinata;
        this.mOffer = offer;
        this.mTierNumber = tierNumber;
    }

    public PinataOffer getOffer() {
        return this.mOffer;
    }

    public Pinata getPinata() {
        return this.mPinata;
    }

    public int getTierNumber() {
        return this.mTierNumber;
    }
}
