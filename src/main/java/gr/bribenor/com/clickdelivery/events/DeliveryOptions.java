/*
 * Holds a delivery method string and a delivery slot string. Both are stored as passed with no
 * check, so either may be null or empty.
 */
package gr.bribenor.com.clickdelivery.events;

public class DeliveryOptions {

    private String deliveryMethod;

    private String deliverySlot;

    public DeliveryOptions(String deliveryMethod, String deliverySlot) {
        this.deliveryMethod = deliveryMethod;
        this.deliverySlot = deliverySlot;
    }

    public String getDeliveryMethod() {
        return deliveryMethod;
    }

    public String getDeliverySlot() {
        return deliverySlot;
    }
}
