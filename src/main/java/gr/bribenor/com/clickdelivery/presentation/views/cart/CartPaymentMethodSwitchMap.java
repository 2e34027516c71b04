/*
 * Maps each Cart.PaymentMethod ordinal to a case number from 1 to 5, CASH through PAYPAL_VAULT in
 * listed order. The array is sized from values(), so an enum constant not listed here reads as 0.
 */
package gr.bribenor.com.clickdelivery.presentation.views.cart;

import com.bribenor.domain.model.models_from_main_project.Cart;

public final class CartPaymentMethodSwitchMap {
    public static final int[] paymentMethodOrdinals = new int[Cart.PaymentMethod.values().length];

    static {
        paymentMethodOrdinals[Cart.PaymentMethod.CASH.ordinal()] = 1;
        paymentMethodOrdinals[Cart.PaymentMethod.CREDIT_CARD.ordinal()] = 2;
        paymentMethodOrdinals[Cart.PaymentMethod.PIRAEUS_CREDIT_CARD.ordinal()] = 3;
        paymentMethodOrdinals[Cart.PaymentMethod.PAYPAL.ordinal()] = 4;
        paymentMethodOrdinals[Cart.PaymentMethod.PAYPAL_VAULT.ordinal()] = 5;
    }
}
