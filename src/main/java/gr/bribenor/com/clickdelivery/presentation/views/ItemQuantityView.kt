/*
 * A compound control that pairs an add-to-cart button with a quantity counter, increment and
 * decrement images, a progress wheel and a divider, all inflated from one layout and styled from
 * XML attributes. The count lives in mQuantity. Increment and decrement taps change it, redraw the
 * children through refresh and updateViews, and then notify the QuantityChangeListener.
 * Add-to-cart taps go to the AddToCartListener. updateViews is where progress state and quantity
 * become enabled flags and texts, and updateAddToCartView applies a data model on top of that,
 * overriding colours and enabled states.
 */
package gr.bribenor.com.clickdelivery.presentation.views

import android.content.Context
import android.content.res.ColorStateList
import android.graphics.Color
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.Button
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.annotation.ColorInt
import androidx.annotation.StringRes
import androidx.core.content.ContextCompat
import com.donesi.smart.R
import com.pnikosis.materialishprogress.ProgressWheel
import gr.bribenor.com.clickdelivery.Styleables
import gr.bribenor.com.clickdelivery.ViewIds
import gr.bribenor.com.clickdelivery.cart.CartManager
import gr.bribenor.com.clickdelivery.view.extensions.visible

class ItemQuantityView : FrameLayout {
    /**
     * When true, updateViews shows the loader and disables the button and both arrows; only
     * setProgress changes it.
     */
    private var mInProgress: Boolean = false
    private var mAddToCartListener: AddToCartListener? = null
    private var mQuantityChangeListener: QuantityChangeListener? = null
    /**
     * The tap handlers change this with no bounds check and no upper limit, relying on updateViews
     * to disable decrement once the count reaches quantityViewDecrementLimit.
     */
    private var mQuantity = 1
    private var mUnitPrice = 0.0
    /**
     * Decrement stays enabled only while mQuantity is strictly greater than this value; with the
     * default 1 and quantity 2, one tap gives 1 and disables decrement, so the count cannot drop
     * below 1.
     */
    private var quantityViewDecrementLimit = 1

    /**
     * This constructor does not call init, so nothing is inflated and no attributes or click
     * listeners are applied.
     */
    constructor(context: Context) : super(context)

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        init(context, attrs)
    }

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        init(context, attrs)
    }

    fun init(context: Context, attrs: AttributeSet?) {
        // Attaching to this frame makes the inflated children reachable through every findViewById
        // lookup in this class.
        LayoutInflater.from(context).inflate(R.layout.view_item_quantity_button, this, true)

        // Every attribute read happens before recycle below; reading after it is not allowed.
        val attributes = context.obtainStyledAttributes(attrs, Styleables.ItemQuantityView)

        setButtonTextValue(attributes.getString(R.styleable.ItemQuantityView_quantityButtonText))
        // Without XML values, the defaults are greyDark text, yellow tint and a visible divider.
        setButtonTextColor(
            attributes.getColor(
                R.styleable.ItemQuantityView_quantityButtonTextColor,
                resources.getColor(R.color.greyDark)
            )
        )
        setButtonTintColor(
            attributes.getColor(R.styleable.ItemQuantityView_quantityButtonTint, ContextCompat.getColor(context, R.color.yellow))
        )
        showDivider(attributes.getBoolean(R.styleable.ItemQuantityView_quantityShowDivider, true))

        // Outside the layout editor this text is replaced right away by mQuantity in updateViews.
        setQuantityTextValue(attributes.getString(R.styleable.ItemQuantityView_quantityText))
        attributes.recycle()

        // Layout previews skip updateViews, so the XML quantity text stays visible there.
        if (!isInEditMode) {
            updateViews()
        }

        // Taps go through DebouncedClickListener's onSingleClick rather than a plain click
        // listener.
        findViewById<Button>(ViewIds.quantityViewAddToCart)?.setOnClickListener(object: DebouncedClickListener() {
            override fun onSingleClick(v: View) {
                mAddToCartListener?.onAddToCartClicked()
            }
        })

        findViewById<ImageView>(ViewIds.quantityViewDecrement)?.setOnClickListener {
            mQuantity -= 1
            // The redraw runs before the callback, so the listener sees the new count and the new
            // decrement state already on screen.
            refresh()
            mQuantityChangeListener?.onQuantityChanged(mQuantity)
        }

        findViewById<ImageView>(ViewIds.quantityViewIncrement)?.setOnClickListener {
            mQuantity += 1
            refresh()
            mQuantityChangeListener?.onQuantityChanged(mQuantity)
        }
    }

    private fun setQuantity(quantity: Int) {
        // Negative values are ignored and the previous count is kept; zero is accepted.
        if (quantity < 0) {
            return
        }

        mQuantity = quantity
        updateViews()
    }

    private fun updateViews() {
        if (mInProgress) {
            // While loading, the count text is left as it was and the button text is made
            // transparent so the wheel shows over the button.
            findViewById<ProgressWheel>(ViewIds.quantityViewLoader).visibility = View.VISIBLE
            findViewById<Button>(ViewIds.quantityViewAddToCart).setTextColor(
                ContextCompat.getColor(context, R.color.transparent)
            )
            findViewById<Button>(ViewIds.quantityViewAddToCart).isEnabled = false
            findViewById<ImageView>(ViewIds.quantityViewIncrement).isEnabled = false
            findViewById<ImageView>(ViewIds.quantityViewDecrement).isEnabled = false
        } else {
            findViewById<TextView>(ViewIds.quantityViewText).text = mQuantity.toString()
            findViewById<ProgressWheel>(ViewIds.quantityViewLoader).visibility = View.GONE
            findViewById<Button>(ViewIds.quantityViewAddToCart).setTextColor(
                ContextCompat.getColor(context, R.color.button_common_text_selector)
            )
            findViewById<Button>(ViewIds.quantityViewAddToCart).isEnabled = true
            findViewById<ImageView>(ViewIds.quantityViewIncrement).isEnabled = true
            // For example, with limit 0 (set by updateAddToCartView) and quantity 1, decrement
            // stays enabled and can bring the count to 0.
            findViewById<ImageView>(ViewIds.quantityViewDecrement).isEnabled = (mQuantity > quantityViewDecrementLimit)
        }
    }

    fun getQuantity() = mQuantity

    fun hasProgress() = mInProgress

    fun refresh() {
        updateViews()
    }

    fun setAddToCartButtonVisibility() {
        // The view shows only when all four conditions hold; a missing shop or a null isOpen or
        // isServing counts as false.
        val viewIsVisible =
            (CartManager.getInstance().hasSelectedAddress()
                    && CartManager.getInstance().hasViewingShop()
                    && CartManager.getInstance().getViewingShop()?.info?.isOpen == true
                    && CartManager.getInstance().getViewingShop()?.info?.isServing == true
                    )
        this.visible(viewIsVisible)
    }

    fun setButtonTextColor(@ColorInt color: Int) {
        findViewById<Button>(ViewIds.quantityViewAddToCart)?.setTextColor(color)
    }

    fun setButtonTextColor(color: String) {
        // Color.parseColor throws IllegalArgumentException for strings it cannot parse.
        findViewById<Button>(ViewIds.quantityViewAddToCart)?.setTextColor(Color.parseColor(color))
    }

    fun setButtonTintColor(@ColorInt color: Int?) {
        // A null colour leaves the current tint unchanged.
        if (color != null) {
            val colorStateList = ColorStateList.valueOf(color)
            findViewById<Button>(ViewIds.quantityViewAddToCart)?.backgroundTintList = colorStateList
        }
    }

    fun setButtonTextValue(@StringRes text: Int?) {
        // A null resource id leaves the text unchanged, whereas the String overload below clears
        // the text on null.
        if (text != null) {
            findViewById<Button>(ViewIds.quantityViewAddToCart)?.setText(text)
        }
    }

    fun setButtonTextValue(text: String?) {
        if (text != null) {
            findViewById<Button>(ViewIds.quantityViewAddToCart)?.text = text
        } else {
            findViewById<Button>(ViewIds.quantityViewAddToCart)?.text = ""
        }
    }

    fun setOnAddToCartClickListener(listener: AddToCartListener) {
        this.mAddToCartListener = listener
    }

    fun setOnQuantityChangedListener(listener: QuantityChangeListener) {
        this.mQuantityChangeListener = listener
    }

    fun setProgress(inProgress: Boolean) {
        mInProgress = inProgress
        updateViews()
    }

    fun setQuantityTextColor(color: Int) {
        findViewById<TextView>(ViewIds.quantityViewText)?.setTextColor(color)
    }

    fun setQuantityTextValue(text: String?) {
        if (text != null) {
            findViewById<TextView>(ViewIds.quantityViewText)?.text = text
        } else {
            findViewById<TextView>(ViewIds.quantityViewText)?.text = ""
        }
    }

    fun setUnitPrice(unitPrice: Double?) {
        // A null price keeps the previous value, and the views are redrawn either way.
        unitPrice?.let {
            mUnitPrice = it
        }
        updateViews()
    }

    fun showDivider(visible: Boolean) {
        findViewById<View>(ViewIds.quantityViewDivider)?.visible(visible)
    }

    /**
     * setQuantity runs updateViews first, and the blocks below then override its enabled flags and
     * colours. Any later updateViews call, from a tap, refresh, setProgress or setUnitPrice,
     * resets the button and increment to enabled. Both listeners are replaced, and passing null
     * clears them.
     */
    fun updateAddToCartView(
        dataModel: AddToCartDataModel,
        addToCartListener: AddToCartListener?,
        changeListener: QuantityChangeListener?
    ) {
        mAddToCartListener = addToCartListener
        mQuantityChangeListener = changeListener
        // Lowering the limit to 0 lets the user decrement down to zero.
        quantityViewDecrementLimit = 0
        setQuantity(dataModel.quantity)
        if (dataModel.isInEditMode) {
            findViewById<Button>(ViewIds.quantityViewAddToCart)?.text =
                context.getString(R.string.groceries_product_details_edit_product_quantity)
        } else {
            findViewById<Button>(ViewIds.quantityViewAddToCart)?.text =
                context.getString(R.string.groceries_product_details_add_product_to_cart)
        }

        // Enable the Add to Cart if the product.isInEditMode()
        if (dataModel.quantity == 0 && !dataModel.isInEditMode) {
            // A zero quantity greys out and disables the button only outside edit mode; in edit
            // mode zero stays submittable.
            findViewById<Button>(ViewIds.quantityViewAddToCart).isEnabled = false
            setButtonTintColor(ContextCompat.getColor(context, R.color.greyLighter))
            setButtonTextColor(ContextCompat.getColor(context, R.color.greyLight))
        } else {
            findViewById<Button>(ViewIds.quantityViewAddToCart).isEnabled = true
            setButtonTintColor(ContextCompat.getColor(context, R.color.yellow))
            setButtonTextColor(ContextCompat.getColor(context, R.color.primaryText))
        }

        if (dataModel.isEnabled) {
            // A true isEnabled greys out and disables the button, the count and both arrows,
            // overriding the block above.
            findViewById<Button>(ViewIds.quantityViewAddToCart).isEnabled = false
            setButtonTintColor(ContextCompat.getColor(context, R.color.greyLighter))
            setButtonTextColor(ContextCompat.getColor(context, R.color.greyLight))
            findViewById<TextView>(ViewIds.quantityViewText).setTextColor(ContextCompat.getColor(context, R.color.greyLight))
            findViewById<ImageView>(ViewIds.quantityViewIncrement).setImageResource(R.drawable.ic_item_quantity_add_unselcted)
            findViewById<ImageView>(ViewIds.quantityViewIncrement).isEnabled = false
            findViewById<ImageView>(ViewIds.quantityViewDecrement).setImageResource(R.drawable.ic_item_quantity_minus_unselected)
            findViewById<ImageView>(ViewIds.quantityViewDecrement).isEnabled = false
        }

        // The frame itself is clickable only when isEnabled is false.
        isClickable = !dataModel.isEnabled
    }

    /**
     * Its quantity goes through setQuantity, so a negative value leaves the current count in
     * place.
     */
    class AddToCartDataModel(
        val isInEditMode: Boolean,
        val quantity: Int,
        val isEnabled: Boolean
    )

    interface AddToCartListener {
        fun onAddToCartClicked()
    }

    interface QuantityChangeListener {
        fun onQuantityChanged(quantity: Int)
    }
}
