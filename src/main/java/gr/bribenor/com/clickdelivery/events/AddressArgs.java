/*
 * Carries one Address as an event argument, set at construction and read back unchanged.
 */
package gr.bribenor.com.clickdelivery.events;

import gr.bribenor.com.clickdelivery.data.model.Address;

public class AddressArgs {

    private Address mAddress;

    public AddressArgs(Address address) {
        mAddress = address;
    }

    public Address getAddress() {
        return mAddress;
    }

}
