/*
 * Shows the checkout header: the delivery or take-away address, the coupon row and the payment
 * method row. Clicks on the coupon and payment rows, and address clicks reported by
 * AddressInfoView, are all forwarded to one CheckoutEvents listener. setAddress registers this
 * view as the address callback, so it translates those callbacks into listener calls. In the
 * payment row, the icon is shown only when a card number or PayPal string is given. Otherwise a
 * generic label is shown.
 */
package gr.bribenor.com.clickdelivery.presentation.views.cart

import android.content.Context
import android.util.AttributeSet
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import com.donesi.smart.R
import com.bribenor.domain.model.models_from_main_project.Cart

import gr.bribenor.com.clickdelivery.Styleables
import gr.bribenor.com.clickdelivery.ViewIds.addressInfoView
import gr.bribenor.com.clickdelivery.ViewIds.couponAddIcon
import gr.bribenor.com.clickdelivery.ViewIds.couponBtn
import gr.bribenor.com.clickdelivery.ViewIds.couponCode
import gr.bribenor.com.clickdelivery.ViewIds.paymentMethodBtn
import gr.bribenor.com.clickdelivery.ViewIds.paymentMethodIcon
import gr.bribenor.com.clickdelivery.ViewIds.paymentMethodValue
import gr.bribenor.com.clickdelivery.data.mapper.cart.CartMapModel
import gr.bribenor.com.clickdelivery.data.mapper.cart.ShopMapModel
import gr.bribenor.com.clickdelivery.presentation.ui.checkout.CheckoutAddressCallback
import gr.bribenor.com.clickdelivery.presentation.ui.checkout.CheckoutEvents
import gr.bribenor.com.clickdelivery.presentation.views.BaseFrameLayoutView
import gr.bribenor.com.clickdelivery.presentation.views.cart.adapter.AddressInfoView
import gr.bribenor.com.clickdelivery.view.extensions.singleClick
import gr.bribenor.com.clickdelivery.view.extensions.visible

class CheckoutHeaderView(context: Context, attrs: AttributeSet?): BaseFrameLayoutView(context, attrs),
    CheckoutAddressCallback {

    /**
     * Stays null until setCheckOutHeaderListener is called. Every forwarding call is skipped until
     * then.
     */
    private var listener: CheckoutEvents? = null

    override fun getLayout(): Int {
        return R.layout.view_checkout_header
    }

    /**
     * Fills the coupon and payment text from XML attributes before wiring clicks. An attribute
     * that is absent gives null, which shows the add-coupon icon and an empty payment text.
     */
    override fun initView(attrs: AttributeSet?) {
        context?.obtainStyledAttributes(attrs, Styleables.CheckoutHeaderView).apply {
            setCouponCode(this?.getString(R.styleable.CheckoutHeaderView_checkoutHeaderCouponCode))
            setPaymentMethod(this?.getString(R.styleable.CheckoutHeaderView_checkoutHeaderPaymentMethod))
            initListener()
            this?.recycle()
        }
    }

    private fun initListener() {
        findViewById<LinearLayout?>(couponBtn)?.singleClick()?.subscribe {
            listener?.onCheckoutCouponClicked()
        }
        findViewById<LinearLayout?>(paymentMethodBtn)?.singleClick()?.subscribe {
            listener?.onCheckoutPaymentMethodClicked()
        }
    }

    /**
     * Bridges the address view's callback to the checkout listener.
     */
    override fun onDeliveryAddressClicked() {
        listener?.onDeliveryAddressClicked()
    }

    /**
     * The shop argument is dropped. The listener call takes no arguments.
     */
    override fun onTakeAwayAddressClicked(shop: ShopMapModel?) {
        listener?.onTakeAwayAddressClicked()
    }

    /**
     * The callback is registered each time this is called, along with the new cart and page type.
     */
    fun setAddress(cart: CartMapModel?, pageType: String) {
        findViewById<AddressInfoView>(addressInfoView)?.setView(cart, pageType)
        findViewById<AddressInfoView>(addressInfoView)?.setAddressInfoListener(this)
    }

    /**
     * Both null and "" show the add icon instead of an empty code label.
     */
    fun setCouponCode(code: String?) {
        if(code.isNullOrEmpty())
            setNoCouponCode()
        else {
            findViewById<ImageView?>(couponAddIcon)?.visible(false)
            findViewById<TextView?>(couponCode)?.visible(true)
            findViewById<TextView?>(couponCode)?.text = code
        }
    }

    fun setNoCouponCode() {
        findViewById<TextView?>(couponCode)?.visible(false)
        findViewById<ImageView?>(couponAddIcon)?.visible(true)
    }

    /**
     * A null method changes nothing. For CASH the icon is hidden and only the label is set. Enum
     * values not listed below leave the row as it was.
     */
    fun setPaymentMethod(method: Cart.PaymentMethod?, cardNum: String?) {
        method?.let {
            when(it) {
                Cart.PaymentMethod.CASH -> {
                    findViewById<ImageView?>(paymentMethodIcon)?.visible(false)
                    findViewById<TextView?>(paymentMethodValue)?.text = context.resources.getText(R.string.payment_with_cash)
                }
                // Both card variants share one display: the card number with an icon, or the
                // generic credit-card label when no number is given.
                Cart.PaymentMethod.CREDIT_CARD, Cart.PaymentMethod.PIRAEUS_CREDIT_CARD -> {
                    setPaymentMethodCreditCard(cardNum)
                }
                Cart.PaymentMethod.PAYPAL, Cart.PaymentMethod.PAYPAL_VAULT -> {
                    setPaymentMethodPayPal(cardNum)
                }
                else -> {
                }
            }
        }
    }

    /**
     * Hides or shows the whole coupon row, including its click target.
     */
    fun updateCouponVisibility(visibility: Boolean) {
        findViewById<LinearLayout?>(couponBtn)?.visible(visibility)
    }

    /**
     * Sets raw text only. The icon's visibility stays as it was.
     */
    fun setPaymentMethod(value: String?) {
        findViewById<TextView?>(paymentMethodValue)?.text = value
    }

    /**
     * For example, a card number such as "**** 1234" shows the card icon and that text, while null
     * hides the icon and shows the generic label.
     */
    private fun setPaymentMethodCreditCard(cardNum: String?) {
        if(cardNum != null) {
            findViewById<ImageView?>(paymentMethodIcon)?.visible(true)
            findViewById<ImageView?>(paymentMethodIcon)?.setImageResource(R.drawable.ic_credit_card)
            findViewById<TextView?>(paymentMethodValue)?.text = cardNum
        } else {
            findViewById<ImageView?>(paymentMethodIcon)?.visible(false)
            findViewById<TextView?>(paymentMethodValue)?.text = context.resources.getText(R.string.payment_with_credit_card)
        }
    }

    /**
     * Works the same way as the credit-card case, with the PayPal icon and label.
     */
    private fun setPaymentMethodPayPal(paypal: String?) {
        if(paypal != null) {
            findViewById<ImageView?>(paymentMethodIcon)?.visible(true)
            findViewById<ImageView?>(paymentMethodIcon)?.setImageResource(R.drawable.ic_paypal)
            findViewById<TextView?>(paymentMethodValue)?.text = paypal
        } else {
            findViewById<ImageView?>(paymentMethodIcon)?.visible(false)
            findViewById<TextView?>(paymentMethodValue)?.text = context.resources.getText(R.string.payment_with_paypal)
        }
    }

    fun setCheckOutHeaderListener(listener: CheckoutEvents) {
        this.listener = listener
    }

}
