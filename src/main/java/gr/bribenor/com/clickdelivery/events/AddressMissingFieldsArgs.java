/*
 * Bundles an Address with a screen type and a missing-fields string into one event argument. All
 * three are set in the constructor and exposed only through getters.
 */
package gr.bribenor.com.clickdelivery.events;

import gr.bribenor.com.clickdelivery.data.model.Address;

public class AddressMissingFieldsArgs {

    private Address mAddress;
    private String mMissingFields;
    private String mScreenType;

    /**
     * Argument order differs from field order: screen type comes before missing fields, so callers
     * must not swap the two strings.
     */
    public AddressMissingFieldsArgs(Address address, String screenType, String missingFields) {
        mAddress = address;
        mScreenType = screenType;
        mMissingFields = missingFields;
    }

    public Address getAddress() {
        return mAddress;
    }

    public String getMissingFields() {
        return mMissingFields;
    }

    public String getScreenType() {
        return mScreenType;
    }
}
