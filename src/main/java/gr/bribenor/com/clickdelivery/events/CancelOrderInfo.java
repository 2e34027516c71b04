/*
 * Holds an OrderCompletedDataModel as the payload of a cancel-order event. It reuses the
 * completed-order model type and has no setter.
 */
package gr.bribenor.com.clickdelivery.events;

import gr.bribenor.com.clickdelivery.presentation.ui.order.completed.OrderCompletedDataModel;

public class CancelOrderInfo {
    private OrderCompletedDataModel cancelOrderEventDataModel;

    public CancelOrderInfo(OrderCompletedDataModel cancelOrderEventDataModel) {
        this.cancelOrderEventDataModel = cancelOrderEventDataModel;
    }

    public OrderCompletedDataModel getCancelOrderEventDataModel() {
        return this.cancelOrderEventDataModel;
    }
}
