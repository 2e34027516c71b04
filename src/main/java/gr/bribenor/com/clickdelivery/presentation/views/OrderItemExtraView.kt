/*
 * Shows one extra line of an order, with an icon, a title and a price, plus an optional
 * swipe-to-reveal delete action for a donation. The layout is inflated into the view itself, and
 * its children are looked up by id on every call, so each setter does nothing when its child is
 * absent. Swipe starts disabled. setDonationDeleteListener stores the callback, turns swipe on and
 * only then wires the trash tap and long-press, because initListener checks that swipe is enabled
 * first.
 */
package gr.bribenor.com.clickdelivery.presentation.views

import android.content.Context
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import com.daimajia.swipe.SwipeLayout
import com.donesi.smart.R
import gr.bribenor.com.clickdelivery.Styleables
import gr.bribenor.com.clickdelivery.ViewIds
import gr.bribenor.com.clickdelivery.view.extensions.setProductPrice

class OrderItemExtraView : FrameLayout {

    /**
     * Set only through setDonationDeleteListener and read at tap time, so a trash tap does nothing
     * while this is null.
     */
    private var donationExtraViewListener: DonationExtraViewListener? = null

    interface DonationExtraViewListener {
        fun onDonationDeleteListener()
    }

    constructor(context: Context) : super(context)

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        init(context, attrs)
    }

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    ) {
        init(context, attrs)
    }

    /**
     * Inflates with attachToRoot true so the children become descendants reachable by
     * findViewById, then applies the XML attributes by index into the styleable array; recycle
     * releases the TypedArray and must stay last, after every read.
     */
    private fun init(context: Context, attrs: AttributeSet?) {
        LayoutInflater.from(context).inflate(R.layout.view_order_extra_item, this, true)
        context.obtainStyledAttributes(attrs, Styleables.OrderItemExtraView).apply {
            setIcon(getDrawable(0))
            setTitle(getString(3))
            setPrice(getString(1))
            setSwipe(false)
            recycle()
        }
    }

    private fun initListener() {
        // Wiring is skipped unless swipe is already enabled, so calling this before setSwipe(true)
        // leaves the trash and the long-press inert.
        if (findViewById<SwipeLayout>(ViewIds.productExtraSwipe)?.isSwipeEnabled() == true) {
            findViewById<ImageView>(ViewIds.productExtraTrash)?.setOnClickListener {
                donationExtraViewListener?.onDonationDeleteListener()
            }
            // Long-press opens the swipe to reveal the trash; returning true consumes the event so
            // no click follows it.
            findViewById<SwipeLayout>(ViewIds.productExtraSwipe)?.setOnLongClickListener {
                findViewById<SwipeLayout>(ViewIds.productExtraSwipe)?.open()
                true
            }
        }
    }

    /**
     * Applies one flag to swiping, clickability and focusability together, so a disabled row
     * neither swipes nor takes touches or focus.
     */
    private fun setSwipe(isEnabled: Boolean = false) {
        findViewById<SwipeLayout>(ViewIds.productExtraSwipe)?.setSwipeEnabled(isEnabled)
        findViewById<SwipeLayout>(ViewIds.productExtraSwipe)?.isClickable = isEnabled
        findViewById<SwipeLayout>(ViewIds.productExtraSwipe)?.isFocusable = isEnabled
    }

    fun closeSwipe() {
        findViewById<SwipeLayout>(ViewIds.productExtraSwipe)?.close()
    }

    fun setDonationDeleteListener(donationExtraViewListener: DonationExtraViewListener) {
        this.donationExtraViewListener = donationExtraViewListener
        setSwipe(true)
        initListener()
    }

    fun setIcon(drawable: Drawable?) {
        findViewById<ImageView>(ViewIds.productExtraIcon)?.setImageDrawable(drawable)
    }

    fun setPrice(price: String?) {
        val textView = findViewById<TextView>(ViewIds.productExtraPrice)
        textView?.setProductPrice(price)
    }

    fun setTitle(title: String?) {
        val textView = findViewById<TextView>(ViewIds.productExtraTitle)
        textView?.text = title
    }

    fun setPrice(amount: Double) {
        val textView = findViewById<TextView>(ViewIds.productExtraPrice)
        textView?.setProductPrice(amount)
    }

    /**
     * Float amounts are widened to Double and passed to the same formatter the Double overload
     * uses.
     */
    fun setPrice(amount: Float) {
        val textView = findViewById<TextView>(ViewIds.productExtraPrice)
        textView?.setProductPrice(amount.toDouble())
    }

    fun setPrice(amount: String?, currencySymbol: String?) {
        val textView = findViewById<TextView>(ViewIds.productExtraPrice)
        textView?.setProductPrice(amount, currencySymbol)
    }

    fun setPrice(amount: Int?, currencySymbol: String?) {
        val textView = findViewById<TextView>(ViewIds.productExtraPrice)
        textView?.setProductPrice(amount, currencySymbol)
    }

    fun setPrice(amount: Double, currencySymbol: String?) {
        val textView = findViewById<TextView>(ViewIds.productExtraPrice)
        textView?.setProductPrice(amount, currencySymbol)
    }

    fun setPrice(amount: Float, currencySymbol: String?) {
        val textView = findViewById<TextView>(ViewIds.productExtraPrice)
        textView?.setProductPrice(amount.toDouble(), currencySymbol)
    }
}
