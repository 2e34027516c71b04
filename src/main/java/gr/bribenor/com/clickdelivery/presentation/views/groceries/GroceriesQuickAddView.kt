/*
 * A plus/minus quantity control for one product that animates between a collapsed and an expanded
 * constraint layout. setupWith must run first: it attaches the click handlers, stores the
 * listeners and the product limit, and picks the starting layout. Each increment is checked
 * against the cart-wide counters in the companion object first and then against the product limit.
 * When either limit is hit, the view shakes and ProductItemListener is told, and the quantity
 * stays the same. Every real change is reported to QuantityUpdateListener, and the view only reads
 * the cart counters.
 */
package gr.bribenor.com.clickdelivery.presentation.views.groceries

import android.content.Context
import android.util.AttributeSet
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintSet
import androidx.transition.AutoTransition
import androidx.transition.TransitionManager
import com.donesi.smart.R
import gr.bribenor.com.clickdelivery.ViewIds
import gr.bribenor.com.clickdelivery.groceries.cartinfo.QuantityLimitType
import gr.bribenor.com.clickdelivery.groceries.categoryitems.ProductItemListener
import gr.bribenor.com.clickdelivery.groceries.categoryitems.QuantityUpdateListener
import gr.bribenor.com.clickdelivery.presentation.ui.restaurant.groceries.events.GroceriesCartInfoUpdate
import gr.bribenor.com.clickdelivery.presentation.views.BaseFrameLayoutView
import gr.bribenor.com.clickdelivery.view.extensions.bounceIn
import gr.bribenor.com.clickdelivery.view.extensions.shakeAnimation
import timber.log.Timber

class GroceriesQuickAddView(context: Context, attrs: AttributeSet?) :
    BaseFrameLayoutView(context, attrs) {

    // Cart-wide quantity state shared by all quick add views.
    companion object {
        var maxCartQuantity: Int = 500
        /**
         * Only read here, so callers must keep it current for the cart limit check to hold.
         */
        var currentCartQuantity: Int = 0
    }

    /**
     * Input to setupWith: the quantity to start from and this product's cap.
     */
    data class QuantityDataModel(val quantity: Int, val maximumQuantityLimit: Int)

    private var quantity: Int = 0
    /**
     * Per-product cap; increments stop once quantity equals it.
     */
    private var maxQuantity: Int = 0

    private var listener: ProductItemListener? = null
    private var quantityListener: QuantityUpdateListener? = null

    /**
     * One transition shared by every constraint change, so collapse and expand both animate over
     * 100 ms.
     */
    private val transition = AutoTransition().apply { setDuration(100) }

    override fun getLayout() = R.layout.view_groceries_quick_add_start

    override fun initView(attrs: AttributeSet?) {
    }

    private fun initListeners() {
        // Setting a click listener replaces the previous one, so calling this again does not stack
        // handlers.
        findViewById<ImageView>(ViewIds.groceriesMinusIconView)?.setOnClickListener {
            Timber.d("MinusIconView")
            decrementQuantityProduct()
        }
        findViewById<ImageView>(ViewIds.groceriesPlusIconView)?.setOnClickListener {
            Timber.d("PlusIconView")
            incrementQuantityProduct()
        }
    }

    fun setupWith(
        dataModel: QuantityDataModel,
        listener: ProductItemListener?,
        quantityListener: QuantityUpdateListener?
    ) {
        initListeners()
        this.quantityListener = quantityListener
        this.listener = listener
        quantity = dataModel.quantity
        maxQuantity = dataModel.maximumQuantityLimit
        findViewById<TextView>(ViewIds.groceriesProductQuantity)?.text = quantity.toString()
        // A positive start such as 3 shows the expanded count layout, and 0 shows the collapsed
        // add layout.
        if (quantity > 0) {
            openAnimateView()
        } else {
            closeAnimateView()
        }
    }

    fun disableAddButton(disabled: Boolean) {
        // Half opacity marks the disabled state. Re-enabling attaches the handlers again.
        alpha = if (disabled) 0.5f else 1f
        if (!disabled) {
            initListeners()
            return
        }
        // Clicks stay detached until re-enabled or the next setupWith.
        findViewById<ImageView>(ViewIds.groceriesMinusIconView)?.setOnClickListener(null)
        findViewById<ImageView>(ViewIds.groceriesPlusIconView)?.setOnClickListener(null)
    }

    fun onAddToCartClicked() {
        // Acts only from empty: the first tap adds one, and later taps are left to the plus
        // button.
        if (quantity == 0) {
            incrementQuantityProduct()
        }
    }

    private fun decrementQuantityProduct() {
        quantity--

        if (quantity <= 0) {
            quantity = 0
            closeAnimateView()
        } else {
            findViewById<TextView>(ViewIds.groceriesProductQuantity)?.text = quantity.toString()
            findViewById<TextView>(ViewIds.groceriesProductQuantity)?.bounceIn()
        }
        quantityListener?.onQuantityUpdate(quantity)
    }

    private fun incrementQuantityProduct() {
        // The cart limit is checked first, so when both limits are reached only the cart event is
        // sent.
        if (isReachedMaxCartQuantity()) {
            findViewById<TextView>(ViewIds.groceriesProductQuantity)?.shakeAnimation()
            findViewById<TextView>(ViewIds.groceriesAddBtnTextView)?.shakeAnimation()
            onMaxCartQuantityReached()
        } else if (this.isReachedMaxProductQuantity(quantity, maxQuantity)) {
            findViewById<TextView>(ViewIds.groceriesProductQuantity)?.shakeAnimation()
            listener?.onMaxQuantityReached(
                GroceriesCartInfoUpdate(
                    QuantityLimitType.PRODUCT_MAXIMUM_QUANTITY,
                    quantity
                )
            )
        } else {
            // The view expands before the increment, so going from 0 to 1 reveals the count. The
            // bounce is saved for 2 and above, where the view is already open.
            openAnimateView()
            quantity++
            findViewById<TextView>(ViewIds.groceriesProductQuantity)?.text = quantity.toString()
            if (quantity > 1) {
                findViewById<TextView>(ViewIds.groceriesProductQuantity)?.bounceIn()
            }
            quantityListener?.onQuantityUpdate(quantity)
        }
    }

    private fun isReachedMaxProductQuantity(current: Int, maximum: Int) = current == maximum

    private fun isReachedMaxCartQuantity() = maxCartQuantity == currentCartQuantity

    private fun closeAnimateView() {
        updateConstraints(R.layout.view_groceries_quick_add_start)
    }

    private fun onMaxCartQuantityReached() {
        listener?.onMaxQuantityReached(
            GroceriesCartInfoUpdate(
                QuantityLimitType.CART_MAXIMUM_QUANTITY,
                maxCartQuantity
            )
        )
    }

    private fun openAnimateView() {
        updateConstraints(R.layout.view_groceries_quick_add_end)
    }

    /**
     * Clones the constraints of the given layout resource and applies them to the parent.
     * beginDelayedTransition animates the move from the old constraints to the new ones. The work
     * is posted to run later on the UI thread, so the parent is looked up again inside the
     * callback.
     */
    private fun updateConstraints(id: Int) {
        findViewById<ConstraintLayout>(ViewIds.groceriesProductsParent)?.post {
            findViewById<ConstraintLayout>(ViewIds.groceriesProductsParent)?.let {
                TransitionManager.beginDelayedTransition(it, transition)
                ConstraintSet().let { constraintSet ->
                    constraintSet.clone(context, id)
                    constraintSet.applyTo(it)
                }
            }
        }
    }
}
