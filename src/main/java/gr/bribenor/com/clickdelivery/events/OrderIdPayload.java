/*
 * Passes the order id to OrderIdBase and adds no members of its own.
 */
package gr.bribenor.com.clickdelivery.events;

public class OrderIdPayload extends OrderIdBase {

    public OrderIdPayload(long orderId) {
        super(orderId);
    }

}
