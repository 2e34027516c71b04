package gr.bribenor.com.clickdelivery.events;

/**
 * Carries one order id; its subtypes differ only by type.
 */
public class OrderIdBase {

    private long mOrderId;

    public OrderIdBase(long orderId) {
        mOrderId = orderId;
    }

    public long getOrderId() {
        return mOrderId;
    }
}
