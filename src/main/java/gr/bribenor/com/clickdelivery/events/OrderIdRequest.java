/*
 * Only forwards the long order id to the OrderIdBase constructor.
 */
package gr.bribenor.com.clickdelivery.events;

public class OrderIdRequest extends OrderIdBase{

    public OrderIdRequest(long orderId) {
        super(orderId);
    }
}
