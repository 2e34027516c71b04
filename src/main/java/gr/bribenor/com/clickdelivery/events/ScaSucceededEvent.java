package gr.bribenor.com.clickdelivery.events;

/**
 * Posted when the SCA check of an order succeeds.
 */
public class ScaSucceededEvent extends OrderIdBase {

    public ScaSucceededEvent(long orderId) {
        super(orderId);
    }
}
