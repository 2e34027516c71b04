/*
 * Carries one Address. It is set once by the constructor and read back through getAddress, and
 * there is no setter to replace it.
 */
package gr.bribenor.com.clickdelivery.events;

import gr.bribenor.com.clickdelivery.data.model.Address;

public class AddressHolder {
    private Address mAddress;

    public AddressHolder(Address mAddress) {
        this.mAddress = mAddress;
    }

    public Address getAddress() {
        return this.mAddress;
    }
}
