/*
 * Pairs an Address with a screen type string. Both are fixed at construction and exposed only
 * through getters, and either may be null because nothing checks them.
 */
package gr.bribenor.com.clickdelivery.events;

import gr.bribenor.com.clickdelivery.data.model.Address;

public class AddressScreenTypeInfo {
    private Address mAddress;
    private String mScreenType;

    public AddressScreenTypeInfo(Address address, String screenType) {
        this.mAddress = address;
        this.mScreenType = screenType;
    }

    public Address getAddress() {
        return this.mAddress;
    }

    public String getScreenType() {
        return this.mScreenType;
    }
}
