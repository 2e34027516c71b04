/*
 * Maps each OrderStage ordinal to a case number: CHECKOUT gives 1, ORDER_ACCEPTED 2,
 * ORDER_REJECTED 3 and ORDER_SUSPENDED 4. Unlisted stages read as the default 0.
 */
package gr.bribenor.com.clickdelivery.presentation.views.contact;

import gr.bribenor.com.clickdelivery.remote.model.contact.OrderStage;

public final class OrderStageSwitchMap {
    public static final int[] orderStageOrdinals = new int[OrderStage.values().length];

    static {
        orderStageOrdinals[OrderStage.CHECKOUT.ordinal()] = 1;
        orderStageOrdinals[OrderStage.ORDER_ACCEPTED.ordinal()] = 2;
        orderStageOrdinals[OrderStage.ORDER_REJECTED.ordinal()] = 3;
        orderStageOrdinals[OrderStage.ORDER_SUSPENDED.ordinal()] = 4;
    }
}
