/*
 * Captures the delivery type, delivery slot, shop id and cart value for one cart. Each is set once
 * through the constructor, in that argument order, and read through getters.
 */
package gr.bribenor.com.clickdelivery.events;

public class DeliveryCartInfo {
    private double cartValue;
    private String deliverySlot;
    private String deliveryType;
    /**
     * Boxed Long that may be null, while cartValue is a primitive and always holds a number.
     */
    private Long shopId;

    public DeliveryCartInfo(String deliveryType, String deliverySlot, Long shopId, double cartValue) {
        this.deliveryType = deliveryType;
        this.shopId = shopId;
        this.cartValue = cartValue;
        this.deliverySlot = deliverySlot;
    }

    public double getCartValue() {
        return this.cartValue;
    }

    public String getDeliverySlot() {
        return this.deliverySlot;
    }

    public String getDeliveryType() {
        return this.deliveryType;
    }

    public Long getShopId() {
        return this.shopId;
    }
}
