/*
 * Adds nothing to OrderIdBase; it passes the order id up to that constructor.
 */
package gr.bribenor.com.clickdelivery.events;

public class OrderIdArgs extends OrderIdBase{

    public OrderIdArgs(long orderId) {
        super(orderId);
    }

}
