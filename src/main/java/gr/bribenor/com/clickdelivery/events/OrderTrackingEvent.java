/*
 * Snapshot of one order's tracking data: shop id and name, order id, timestamp and origin strings,
 * a ShopListLayout, an OrderStatus and a delay flag. The constructor copies its eight arguments
 * into fields, and the getters return them unchanged.
 */
package gr.bribenor.com.clickdelivery.events;

import gr.bribenor.com.clickdelivery.data.domain.ShopListLayout;
import gr.bribenor.com.clickdelivery.domain.data.delay.OrderStatus;

public class OrderTrackingEvent {

    private Long shopId;

    private String shopName;

    private Long orderId;

    private String userTimeStamp;

    private String eventOrigin;

    private ShopListLayout verticalType;

    private OrderStatus orderTrackingState;

    private Boolean isDelayed;

    /**
     * shopId and orderId are both Long and sit two positions apart, so passing them in swapped
     * order still compiles; keep the argument order in step with the assignments below.
     */
    public OrderTrackingEvent(Long shopId,
                              String shopName,
                              Long orderId,
                              String userTimeStamp,
                              String eventOrigin,
                              ShopListLayout verticalType,
                              OrderStatus orderTrackingState,
                              Boolean isDelayed) {

        this.shopId = shopId;
        this.shopName = shopName;
        this.orderId = orderId;
        this.userTimeStamp = userTimeStamp;
        this.eventOrigin = eventOrigin;
        this.verticalType = verticalType;
        this.orderTrackingState = orderTrackingState;
        this.isDelayed = isDelayed;
    }


    public String getEventOrigin() {
        return eventOrigin;
    }

    public Long getOrderId() {
        return orderId;
    }

    public OrderStatus getOrderTrackingState() {
        return orderTrackingState;
    }

    public Long getShopId() {
        return shopId;
    }

    public String getShopName() {
        return shopName;
    }

    public String getUserTimeStamp() {
        return userTimeStamp;
    }

    public ShopListLayout getVerticalType() {
        return verticalType;
    }

    /**
     * Returns the boxed Boolean as stored, which may be null; using it directly in a condition
     * unboxes it and throws NullPointerException when it is null.
     */
    public Boolean isDelayed() {
        return isDelayed;
    }
}
