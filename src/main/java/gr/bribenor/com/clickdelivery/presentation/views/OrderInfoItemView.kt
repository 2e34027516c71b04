/*
 * A row view showing an icon, a title, a subtitle with an optional icon and an optional comment,
 * inflated from a layout and first filled from XML attributes. Every setter writes straight into
 * one child view. The payment helpers isCash, isCreditCardUnknown and isPayPal set the subtitle
 * text for a payment method, and the last two also set the icon. The subtitle icon and the comment
 * are made visible here but are never hidden again.
 */
package gr.bribenor.com.clickdelivery.presentation.views

import android.content.Context
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import com.donesi.smart.R
import com.bribenor.domain.model.models_from_main_project.PaymentType
import gr.bribenor.com.clickdelivery.Styleables
import gr.bribenor.com.clickdelivery.ViewIds
import gr.bribenor.com.clickdelivery.view.extensions.setProductPrice
import gr.bribenor.com.clickdelivery.view.extensions.visible

class OrderInfoItemView : FrameLayout {
    /**
     * This constructor skips init, so no layout is inflated and the setters find no children.
     */
    constructor(context: Context) : super(context)

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        init(context, attrs)
    }

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        init(context, attrs)
    }

    private fun init(context: Context, attrs: AttributeSet?) {
        // Attaching the children to this frame is what lets the findViewById lookups below
        // resolve.
        LayoutInflater.from(context).inflate(R.layout.view_order_info_item, this, true)

        val attributes = context.obtainStyledAttributes(attrs, Styleables.OrderInfoItemView)
        setIcon(attributes.getDrawable(Styleables.OrderInfoItemView_icon))
        setSubtitleIcon(attributes.getDrawable(Styleables.OrderInfoItemView_subtitleIcon))
        setTitle(attributes.getString(Styleables.OrderInfoItemView_title))
        setSubtitle(attributes.getString(Styleables.OrderInfoItemView_subtitle))
        setSubtitleComment(attributes.getString(Styleables.OrderInfoItemView_subtitleComment))
        attributes.recycle()
    }

    fun isCash() {
        // Only the subtitle changes; the icon keeps whatever was set before.
        setSubtitle(context.resources.getString(R.string.cart_pay_with_cash))
    }

    fun isCreditCardUnknown(subtitle: String? = null) {
        // A caller-supplied subtitle takes precedence over the default string, but the icon is
        // replaced with the credit-card drawable in both cases.
        if (subtitle != null) {
            setSubtitle(subtitle)
        } else {
            setSubtitle(getResources()?.getString(R.string.cart_credit_card))
        }
        setIcon(resources?.getDrawable(R.drawable.ic_credit_card))
    }

    fun isPayPal(subtitle: String? = null) {
        // This works the same way as isCreditCardUnknown, using the PayPal string and icon.
        if (subtitle != null) {
            setSubtitle(subtitle)
        } else {
            setSubtitle(getResources()?.getString(R.string.cart_pay_with_paypal))
        }
        setIcon(resources?.getDrawable(R.drawable.ic_paypal))
    }

    fun isPaymentInfo(paymentType: PaymentType) {
        // No payment type currently updates the view
        when (paymentType) {
            else -> {}
        }
    }

    fun setIcon(drawable: Drawable?) {
        findViewById<ImageView>(ViewIds.itemIcon)?.setImageDrawable(drawable)
    }

    fun setPriceSubtitle(price: Double) {
        // How the price is formatted is left to the setProductPrice extension.
        findViewById<TextView>(ViewIds.itemSubtitle)?.setProductPrice(price)
    }

    fun setSubtitle(subtitle: String?) {
        findViewById<TextView>(ViewIds.itemSubtitle)?.text = subtitle
    }

    fun setSubtitleComment(subtitleComment: String?) {
        // A null or empty comment leaves the comment view's current text and visibility untouched.
        if (subtitleComment.isNullOrEmpty()) {
            return
        }

        findViewById<TextView>(ViewIds.itemSubtitleComment)?.text = subtitleComment
        findViewById<TextView>(ViewIds.itemSubtitleComment).visible(true)
    }

    fun setSubtitleIcon(drawable: Drawable?) {
        // A null drawable leaves the subtitle icon and its visibility as they were.
        if (drawable != null) {
            findViewById<ImageView>(ViewIds.itemSubtitleIcon)?.visible(true)
            findViewById<ImageView>(ViewIds.itemSubtitleIcon)?.setImageDrawable(drawable)
        }
    }

    fun setTitle(title: String?) {
        findViewById<TextView>(ViewIds.itemTitle)?.text = title
    }
}
