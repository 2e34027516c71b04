/*
 * Holds one payment method entry as Gson-exposed fields: title and icon are nullable Int values,
 * the method defaults to cash, and isEnablePaymentMethod defaults to false.
 */
package gr.bribenor.com.clickdelivery.data.model.payment

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import com.bribenor.domain.model.models_from_main_project.Cart

data class PaymentMethodItem(

    @Expose @SerializedName("title") var title: Int? = null,
    @Expose @SerializedName("icon") var icon: Int? = null,
    @Expose @SerializedName("paymentMethod") var paymentMethod: Cart.PaymentMethod = Cart.PaymentMethod.CASH,
    @Expose @SerializedName("isEnablePaymentMethod") var isEnablePaymentMethod: Boolean = false

) {


    /**
     * Reports the name PaymentMethodsModel rather than this class's own name.
     */
    override fun toString(): String {
        return "PaymentMethodsModel(title=$title, icon=$icon, paymentMethod=$paymentMethod, isEnablePaymentMethod=$isEnablePaymentMethod)"
    }
}
