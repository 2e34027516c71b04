/*
 * Cart button that shows a label, the number of products and a total price, with an optional
 * struck-through price from before the discount. update builds the total from the cart summary
 * plus the price of the order attributes for the payment and transport methods currently selected
 * in CartManager. showLoading and dismissLoading swap the price block for a progress wheel and
 * back.
 */
package gr.bribenor.com.clickdelivery.presentation.views

import android.content.Context
import android.util.AttributeSet
import android.widget.LinearLayout
import com.donesi.smart.R
import com.pnikosis.materialishprogress.ProgressWheel
import gr.bribenor.com.clickdelivery.Styleables
import gr.bribenor.com.clickdelivery.ViewIds
import gr.bribenor.com.clickdelivery.cart.CartManager
import gr.bribenor.com.clickdelivery.data.mapper.cart.CartSummary
import gr.bribenor.com.clickdelivery.view.extensions.addStrikeThrough
import gr.bribenor.com.clickdelivery.view.extensions.getOrderAttributesForCart
import gr.bribenor.com.clickdelivery.view.extensions.getOrderAttributesPrice
import gr.bribenor.com.clickdelivery.view.extensions.setProductPrice
import gr.bribenor.com.clickdelivery.view.extensions.visible

/**
 * Only the two-argument constructor exists, so the view must be built with an attribute set, as
 * when it is inflated from XML.
 */
class ButtonCartInfoView(context: Context, attrs: AttributeSet?) : BaseFrameLayoutView(context, attrs) {

    override fun getLayout(): Int = R.layout.view_button_cart_info

    override fun initView(attrs: AttributeSet?) {
        val attrsArray = context?.obtainStyledAttributes(attrs, Styleables.ButtonCartInfoView)

        // An unset attribute yields null, which clears the label.
        setButtonText(attrsArray?.getString(R.styleable.ButtonCartInfoView_cartInfoButtonText))
        // The strike-through is applied once here at construction, not in the price setters.
        findViewById<AutoResizeTextView>(ViewIds.cartInfoPriceWithoutDiscount) ?.let { priceWithoutDiscount ->
            priceWithoutDiscount.addStrikeThrough()
        }
        attrsArray?.recycle()
    }

    /**
     * Hides the prices while the wheel shows; call dismissLoading to bring them back.
     */
    fun showLoading() {
        findViewById<LinearLayout>(ViewIds.pricesContainer) ?.visible(false)
        findViewById<ProgressWheel>(ViewIds.cartInfoProgressWheel) ?.visible(true)
    }

    fun dismissLoading() {
        findViewById<ProgressWheel>(ViewIds.cartInfoProgressWheel) ?.visible(false)
        findViewById<LinearLayout>(ViewIds.pricesContainer) ?.visible(true)
    }

    fun update(cartInfoMapModel: CartSummary) {
        // Example: price 10, csrAmount 0.5 and bagsAmount 0.2 give a cartPrice of 10.7, and with
        // order attributes costing 1.5 the shown total is 12.2.
        val cartPrice = cartInfoMapModel.price.plus(cartInfoMapModel.csrAmount)
                .plus(cartInfoMapModel.bagsAmount)
        val selectedPin = CartManager.getInstance().selectedPaymentMethod
        val transportMethod = CartManager.getInstance().selectedTransportMethod
        // The transport key is null when no transport method or option is selected.
        val orderAttribute = getOrderAttributesForCart(selectedPin, transportMethod?.option?.key)
        var price = getOrderAttributesPrice(orderAttribute).plus(cartPrice)
        setProductsCount(cartInfoMapModel.productsCount.toString())
        setPrice(price)

        // The pre-discount price is shown only when the summary price is strictly lower, so equal
        // prices hide it. Example: priceWithoutDiscount 12 with the values above shows 12 + 0.5 +
        // 0.2 + 1.5 = 14.2 struck through.
        if (cartInfoMapModel.price.toDouble() < cartInfoMapModel.priceWithoutDiscount.toDouble()) {
            setVisiblePriceWithoutDiscount(true)
            price = cartInfoMapModel.priceWithoutDiscount.toDouble().plus(cartInfoMapModel.csrAmount)
                    .plus(cartInfoMapModel.bagsAmount)
            // The same attribute price is added again so that both totals include the same extras.
            price += getOrderAttributesPrice(getOrderAttributesForCart(CartManager.getInstance().selectedPaymentMethod, CartManager.getInstance().selectedTransportMethod?.option?.key))
            setPriceWithOutDiscount(price)
        } else {
            setVisiblePriceWithoutDiscount(false)
        }
    }

    fun setButtonText(textResId: Int) {
        findViewById<AutoResizeTextView>(ViewIds.cartInfoBtnText) ?.setText(textResId)
    }

    fun setButtonText(text: String?) {
        findViewById<AutoResizeTextView>(ViewIds.cartInfoBtnText) ?.text = text
    }

    fun setProductsCount(value: String) {
        findViewById<AutoResizeTextView>(ViewIds.cartInfoItemCount).text = value
    }

    fun setPrice(price: Double) {
        findViewById<AutoResizeTextView>(ViewIds.cartInfoPrice) ?.let { priceTextView ->
            priceTextView.setProductPrice(price)
        }
    }

    fun setPrice(price: String?) {
        findViewById<AutoResizeTextView>(ViewIds.cartInfoPrice) ?.let { priceTextView ->
            priceTextView.setProductPrice(price)
        }
    }

    fun setPriceWithOutDiscount(price: String?) {
        findViewById<AutoResizeTextView>(ViewIds.cartInfoPriceWithoutDiscount) ?.let { priceTextView ->
            priceTextView.setProductPrice(price)
        }
    }

    fun setPriceWithOutDiscount(price: Double) {
        findViewById<AutoResizeTextView>(ViewIds.cartInfoPriceWithoutDiscount) ?.let { priceTextView ->
            priceTextView.setProductPrice(price)
        }
    }

    /**
     * Defaults to false, so a call with no argument hides the pre-discount price.
     */
    fun setVisiblePriceWithoutDiscount(visibility: Boolean = false) {
        findViewById<AutoResizeTextView>(ViewIds.cartInfoPriceWithoutDiscount) ?.let { priceTextView ->
            priceTextView.visible(visibility)
        }
    }
}
