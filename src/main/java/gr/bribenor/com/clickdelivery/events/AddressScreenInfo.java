/*
 * Bundles an Address with a screen type, a delivery status and an optional location method. The
 * two constructors differ only in whether a location method is passed, and hasLocationMethod lets
 * readers tell which form was used.
 */
package gr.bribenor.com.clickdelivery.events;

import gr.bribenor.com.clickdelivery.data.model.Address;

public class AddressScreenInfo {
    private Address mAddress;
    private String mDeliveryStatus;
    private String mLocationMethod;
    private String mScreenType;

    public AddressScreenInfo(Address address, String screenType, String deliveryStatus) {
        this.mAddress = address;
        this.mScreenType = screenType;
        this.mDeliveryStatus = deliveryStatus;
        // The three-argument form leaves the location method null, which is what makes
        // hasLocationMethod return false.
        this.mLocationMethod = null;
    }

    public Address getAddress() {
        return this.mAddress;
    }

    public String getDeliveryStatus() {
        return this.mDeliveryStatus;
    }

    public String getLocationMethod() {
        return this.mLocationMethod;
    }

    public String getScreenType() {
        return this.mScreenType;
    }

    public boolean hasLocationMethod() {
        return this.mLocationMethod != null;
    }

    public AddressScreenInfo(Address address, String screenType, String deliveryStatus, String locationMethod) {
        this.mAddress = address;
        this.mScreenType = screenType;
        this.mDeliveryStatus = deliveryStatus;
        this.mLocationMethod = locationMethod;
    }
}
