/*
 * Like PinataDeliveryDetails, it extends PinataWithAddress and only forwards the pinata, offer and
 * address to its constructor.
 */
package gr.bribenor.com.clickdelivery.events;

import gr.bribenor.com.clickdelivery.data.model.Address;
import gr.bribenor.com.clickdelivery.data.model.Pinata;
import gr.bribenor.com.clickdelivery.data.model.PinataOffer;

public class PinataDeliveryInfo extends PinataWithAddress {
    public PinataDeliveryInfo(Pinata pinata, PinataOffer offer, Address address) {
        super(pinata, offer, address);
    }
}
