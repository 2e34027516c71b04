/*
 * Pairs an Address with a screen type string as one event argument; both values are fixed by the
 * constructor, since no setters exist.
 */
package gr.bribenor.com.clickdelivery.events;

import gr.bribenor.com.clickdelivery.data.model.Address;

public class AddressScreenArgs {

    private Address mAddress;
    private String mScreenType;

    public AddressScreenArgs(Address address, String screenType) {
        mAddress = address;
        mScreenType = screenType;
    }

    public Address getAddress() {
        return mAddress;
    }

    public String getScreenType() {
        return mScreenType;
    }
}
