/*
 * Carries an Address, a screen type and an int position as one event argument, set only through
 * the constructor.
 */
package gr.bribenor.com.clickdelivery.events;

import gr.bribenor.com.clickdelivery.data.model.Address;

public class AddressScreenPositionArgs {

    private Address address;
    private String screenType;
    /**
     * Stored as given with no range check, so negative or out-of-range positions pass through
     * unchanged.
     */
    private int addressPosition;

    public AddressScreenPositionArgs(Address address, String screenType, int addressPosition) {
        this.address = address;
        this.screenType = screenType;
        this.addressPosition = addressPosition;
    }

    public Address getAddress() {
        return address;
    }

    public int getAddressPosition() {
        return addressPosition;
    }

    public String getScreenType() {
        return screenType;
    }
}
