/*
 * Records which OrderAttribute.Value was picked for an OrderAttribute. Both are stored as given
 * and returned unchanged by the getters, with no setters to alter the pair later.
 */
package gr.bribenor.com.clickdelivery.events;

import com.bribenor.domain.model.models_from_main_project.OrderAttribute;

public class OrderAttributeSelection {
    private OrderAttribute orderAttribute;
    private OrderAttribute.Value selectedValue;

    public OrderAttributeSelection(OrderAttribute orderAttribute, OrderAttribute.Value selectedValue) {
        this.orderAttribute = orderAttribute;
        this.selectedValue = selectedValue;
    }

    public OrderAttribute getOrderAttribute() {
        return this.orderAttribute;
    }

    public OrderAttribute.Value getSelectedValue() {
        return this.selectedValue;
    }
}
