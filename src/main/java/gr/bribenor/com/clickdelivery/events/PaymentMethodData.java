/*
 * Wraps one Cart.PaymentMethod value.
 */
package gr.bribenor.com.clickdelivery.events;

import com.bribenor.domain.model.models_from_main_project.Cart;

public class PaymentMethodData {

    /**
     * The field has package-private access, so other classes in this package can read or replace
     * it without the getter.
     */
    Cart.PaymentMethod mPaymentMethod;

    public PaymentMethodData(Cart.PaymentMethod paymentMethod) {
        mPaymentMethod = paymentMethod;
    }

    public Cart.PaymentMethod getPaymentMethod() {
        return mPaymentMethod;
    }
}
