/*
 * Extends OrderIdBase with the order id plus a string giving why SCA failed, both set at
 * construction.
 */
package gr.bribenor.com.clickdelivery.events;

public class ScaFailureArgs extends OrderIdBase {

    private String scaFailedReason;

    public ScaFailureArgs(long orderId, String scaFailedReason) {
        super(orderId);
        this.scaFailedReason = scaFailedReason;
    }

    public String getScaFailedReason() {
        return scaFailedReason;
    }
}
