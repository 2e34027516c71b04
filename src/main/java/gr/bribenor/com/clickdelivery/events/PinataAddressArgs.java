/*
 * Pairs a Pinata with an Address as one event argument; both references are stored as given and
 * returned by getters, with no setters.
 */
package gr.bribenor.com.clickdelivery.events;

import gr.bribenor.com.clickdelivery.data.model.Address;
import gr.bribenor.com.clickdelivery.data.model.Pinata;

public class PinataAddressArgs {

    private Pinata mPinata;

    private Address mAddress;

    public PinataAddressArgs(Pinata pinata, Address address) {
        mPinata = pinata;
        mAddress = address;
    }

    public Address getAddress() {
        return mAddress;
    }

    public Pinata getPinata() {
        return mPinata;
    }
}
