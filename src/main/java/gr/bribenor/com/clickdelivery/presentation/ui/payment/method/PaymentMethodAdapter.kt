/*
 * Shows payment methods as radio rows whose checked state comes from one adapter-level
 * selectedMethod that all view holders read and write. Binding styles each row as disabled,
 * unselected or selected. A tap on an enabled row stores its method in selectedMethod and calls
 * the listener callback for cash, credit card or PayPal. It then rebinds every row through
 * notifyDataSetChanged, which moves the check mark to the tapped row.
 */
package gr.bribenor.com.clickdelivery.presentation.ui.payment.method

import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.RadioButton
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.donesi.smart.R
import com.bribenor.domain.model.models_from_main_project.Cart
import gr.bribenor.com.clickdelivery.ViewIds.notAvailable
import gr.bribenor.com.clickdelivery.ViewIds.paymentItemIcon
import gr.bribenor.com.clickdelivery.ViewIds.paymentItemTitle
import gr.bribenor.com.clickdelivery.ViewIds.paymentRadio
import gr.bribenor.com.clickdelivery.data.model.payment.PaymentMethodItem
import gr.bribenor.com.clickdelivery.presentation.ui.base.list.BaseListAdapter
import gr.bribenor.com.clickdelivery.presentation.ui.checkout.listener.PaymentMethodsListener
import gr.bribenor.com.clickdelivery.util.ViewUtils
import gr.bribenor.com.clickdelivery.view.extensions.setTextStyleBoldAndGreyDark
import gr.bribenor.com.clickdelivery.view.extensions.setTextStyleRegularAndGrey
import gr.bribenor.com.clickdelivery.view.extensions.visible

/**
 * selectedMethod is mutable because row clicks overwrite it. Every bind compares each item against
 * it.
 */
class PaymentMethodAdapter(internal val listener: PaymentMethodsListener?,
                           internal var selectedMethod: Cart.PaymentMethod?) : BaseListAdapter<PaymentMethodItem>() {

    override fun createItemViewHolder(parent: ViewGroup, viewType: Int): BaseListAdapter<PaymentMethodItem>.BaseViewHolder {
        return PaymentMethodViewHolder(inflate(R.layout.list_item_payment_method_radio, parent))
    }

    internal inner class PaymentMethodViewHolder(override val containerView: View) : BaseViewHolder(containerView) {

        /**
         * Example: tapping a PayPal row sets selectedMethod to PAYPAL, calls
         * onPayPalSelectedBottomSheet and redraws all rows.
         */
        private fun clickListener(paymentMethod: PaymentMethodItem?) {
            containerView.setOnClickListener {
                // This assignment runs before the branch, so it also takes effect for methods that
                // reach the else branch. A null item or method is stored as CASH.
                this@PaymentMethodAdapter.selectedMethod = paymentMethod?.paymentMethod ?: Cart.PaymentMethod.CASH
                when (paymentMethod?.paymentMethod) {
                    Cart.PaymentMethod.CASH -> {
                        listener?.onCashSelectedBottomSheet()
                    }
                    Cart.PaymentMethod.CREDIT_CARD -> {
                        listener?.onCreditCartSelectedBottomSheet()
                    }
                    Cart.PaymentMethod.PAYPAL -> {
                        listener?.onPayPalSelectedBottomSheet()
                    }
                    else -> {
                        // Leaves the click handler before notifyDataSetChanged, so no row is
                        // redrawn in this case.
                        return@setOnClickListener
                    }
                }

                this@PaymentMethodAdapter.notifyDataSetChanged()
            }
        }

        /**
         * The row's click listener stays attached and only clickability is turned off. A later
         * bind that calls clickListener makes the row clickable again, because setOnClickListener
         * sets the view clickable.
         */
        private fun disableMethod() {
            containerView.findViewById<RadioButton>(paymentRadio)?.isChecked = false
            containerView.findViewById<TextView>(notAvailable)?.visible(true)
            containerView?.isClickable = false
            containerView?.isFocusable = false
            // The not_available text is drawn as a badge with greyLighter and grey colours on the
            // notAvailable view.
            ViewUtils.createCustomBadge(containerView.findViewById<TextView>(notAvailable), R.string.not_available, R.color.greyLighter, R.color.grey)
        }

        private fun selectedMethod() {
            containerView.findViewById<RadioButton>(paymentRadio)?.isChecked = true
            containerView.findViewById<TextView>(notAvailable)?.visible(false)
            containerView.findViewById<TextView>(paymentItemTitle)?.setTextStyleBoldAndGreyDark()
            // The selected row's icon is tinted greyDark, while unselected rows use grey.
            containerView.findViewById<ImageView>(paymentItemIcon)?.setColorFilter(ContextCompat.getColor(context, R.color.greyDark))
        }

        private fun unSelectedMethod() {
            containerView.findViewById<RadioButton>(paymentRadio)?.isChecked = false
            containerView.findViewById<TextView>(notAvailable)?.visible(false)
            containerView.findViewById<TextView>(paymentItemTitle)?.setTextStyleRegularAndGrey()
            containerView.findViewById<ImageView>(paymentItemIcon)?.setColorFilter(ContextCompat.getColor(context, R.color.grey))
        }

        override fun onBindData(paymentMethodItem: PaymentMethodItem?) {
            // With no listener the row is left as the recycled view last showed
            // it.
            if (listener == null)
                return

            // A null title or icon falls back to the credit card string or drawable.
            paymentMethodItem?.let {
                containerView.findViewById<TextView>(paymentItemTitle)?.
                        setText(paymentMethodItem.title ?: R.string.payment_with_credit_card)
                containerView.findViewById<ImageView>(paymentItemIcon)?.
                        setImageResource(paymentMethodItem.icon ?: R.drawable.ic_credit_card)
            }

            // A PayPal item is shown as selected when the selected method is the vaulted PayPal one
            if (paymentMethodItem?.isEnablePaymentMethod == false)
                // The disabled check runs first, so a disabled item never shows as selected even
                // when it matches selectedMethod.
                disableMethod()
            else if (paymentMethodItem?.paymentMethod != selectedMethod
                    && !(paymentMethodItem?.paymentMethod == Cart.PaymentMethod.PAYPAL
                            && selectedMethod == Cart.PaymentMethod.PAYPAL_VAULT)) {
                // Example: with selectedMethod CASH, a CREDIT_CARD row lands here and is drawn
                // unchecked and regular.
                unSelectedMethod()
                clickListener(paymentMethodItem)
            } else {
                selectedMethod()
                // Both enabled branches attach the listener, so tapping the already selected row
                // fires its callback again.
                clickListener(paymentMethodItem)
            }
        }
    }
}
