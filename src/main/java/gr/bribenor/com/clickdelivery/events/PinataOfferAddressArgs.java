/*
 * Groups a Pinata, a PinataOffer and an Address into a single event argument. The constructor
 * takes them in that order, stores them without null checks, and they are only read afterwards.
 */
package gr.bribenor.com.clickdelivery.events;

import gr.bribenor.com.clickdelivery.data.model.Address;
import gr.bribenor.com.clickdelivery.data.model.Pinata;
import gr.bribenor.com.clickdelivery.data.model.PinataOffer;

public class PinataOfferAddressArgs {


    private Pinata mPinata;
    private PinataOffer mOffer;
    private Address mAddress;

    public PinataOfferAddressArgs(Pinata pinata, PinataOffer offer, Address address) {
        mPinata = pinata;
        mOffer = offer;
        mAddress = address;
    }

    public Address getAddress() {
        return mAddress;
    }

    public PinataOffer getOffer() {
        return mOffer;
    }

    public Pinata getPinata() {
        return mPinata;
    }
}
