/*
 * Holds a Pinata, a PinataOffer and an Address, all set once in the constructor and read through
 * getters with no setters. PinataDeliveryDetails and PinataDeliveryInfo extend it without adding
 * members, so these getters serve both.
 */
package gr.bribenor.com.clickdelivery.events;

import gr.bribenor.com.clickdelivery.data.model.Address;
import gr.bribenor.com.clickdelivery.data.model.Pinata;
import gr.bribenor.com.clickdelivery.data.model.PinataOffer;

public class PinataWithAddress {

    private Pinata mPinata;

    private PinataOffer mOffer;

    private Address mAddress;

    public PinataWithAddress(Pinata pinata, PinataOffer offer, Address address) {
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
