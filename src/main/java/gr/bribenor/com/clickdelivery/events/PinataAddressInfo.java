/*
 * Pairs a Pinata with an Address, taking the Pinata first in the constructor. Both stay fixed
 * because there are no setters.
 */
package gr.bribenor.com.clickdelivery.events;

import gr.bribenor.com.clickdelivery.data.model.Address;
import gr.bribenor.com.clickdelivery.data.model.Pinata;

public class PinataAddressInfo {
    private Address mAddress;
    private Pinata mPinata;

    public PinataAddressInfo(Pinata pinata, Address address) {
        this.mPinata = pinata;
        this.mAddress = address;
    }

    public Address getAddress() {
        return this.mAddress;
    }

    public Pinata getPinata() {
        return this.mPinata;
    }
}
