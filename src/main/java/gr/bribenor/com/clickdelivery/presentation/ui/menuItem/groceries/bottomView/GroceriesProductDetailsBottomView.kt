/*
 * A compound view for the bottom of a product details screen. Its layout is inflated into itself,
 * and updateBottomLayout sends each DataModel down one of two paths: offer items only get the
 * offer button's status set, while other items configure the add-to-cart quantity view and its
 * listeners. After that, a maximum-quantity message slides up from the bottom edge or back down.
 * Whether the message is currently shown is stored in its tag, which both the immediate path and
 * the delayed hide callback read.
 */
package gr.bribenor.com.clickdelivery.presentation.ui.menuItem.groceries.bottomView

import android.content.Context
import android.os.Handler
import android.util.AttributeSet
import android.view.LayoutInflater

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.core.view.doOnLayout

import com.donesi.smart.R

import gr.bribenor.com.clickdelivery.presentation.views.ItemInfoPanelView
import gr.bribenor.com.clickdelivery.presentation.views.ItemQuantityView
import gr.bribenor.com.clickdelivery.view.extensions.Placement
import gr.bribenor.com.clickdelivery.view.extensions.addShadow
import gr.bribenor.com.clickdelivery.view.extensions.visible

import kotlinx.android.synthetic.main.view_groceries_product_details_bottom.view.*

class GroceriesProductDetailsBottomView : ConstraintLayout {

    // Delegates to the two-argument constructor, so init runs exactly once.
    constructor(context: Context) : this(context, null)

    constructor(context: Context, attributeSet: AttributeSet?) : super(context, attributeSet) {
        init(context, attributeSet)
    }

    constructor(context: Context, attributeSet: AttributeSet?, defStyleAttr: Int) : super(context, attributeSet, defStyleAttr) {
        init(context, attributeSet)
    }

    data class DataModel(
        val maximumQuantityLimit: Int,
        val offerDescription: String,
        val quantity: Int,
        val isInEditMode: Boolean,
        val shouldDisableInteraction: Boolean,
        val price: Double,
        val isInOffer: Boolean,
        val maximumQuantityExceeded: Boolean,
        val shouldHideSnackViewAfterDelay: Boolean
    )

    // Inflating with attachToRoot set to true makes the layout's children part of this view, so
    // the synthetic properties below resolve to them.
    private fun init(context: Context, attributeSet: AttributeSet?) {
        LayoutInflater.from(context).inflate(R.layout.view_groceries_product_details_bottom, this, true)
        maximumQuantityLimitTextView?.addShadow(R.dimen.generic_medium_horizontal_spacing, R.dimen.generic_small_horizontal_spacing, Placement.TOP)
        /**
         * During construction the view has not been measured yet, so this offset is normally zero;
         * the real offset is applied in doOnLayout when the message is shown.
         */
        maximumQuantityLimitTextView?.animate()?.setDuration(0)?.translationY(maximumQuantityLimitTextView.height.toFloat())?.start()
    }

    fun updateBottomLayout(
        dataModel: DataModel,
        addToCartListener: ItemQuantityView.AddToCartListener?,
        quantityChangeListener: ItemQuantityView.QuantityChangeListener?,
        restaurantClosedListener: ItemInfoPanelView.RestaurantClosedListener? = null,
        addressChooseListener: ItemInfoPanelView.AddressChooseListener? = null
    ) {
        // In the offer path, the listeners and the quantity fields of the model go unused.
        if (dataModel.isInOffer) {
            itemInfoPanelView.setButtonStatus(addOfferButton)
            // For example, with limit 5, maximumQuantityExceeded true and no auto-hide, the offer
            // button turns grey and stops accepting clicks.
            if (dataModel.maximumQuantityLimit > 0 && dataModel.maximumQuantityExceeded && !dataModel.shouldHideSnackViewAfterDelay) {
                addOfferButton?.setButtonTintColor(ContextCompat.getColor(context, R.color.greyLighter))
                addOfferButton?.isClickable = false
            }
        } else {
            // Only the non-offer path forwards the closed-restaurant and address listeners and the
            // edit mode, quantity and interaction flags.
            itemInfoPanelView.setButtonStatus(addItemToCartView, restaurantClosedListener, addressChooseListener)

            addItemToCartView.updateAddToCartView(
                ItemQuantityView.AddToCartDataModel(
                    dataModel.isInEditMode,
                    dataModel.quantity,
                    dataModel.shouldDisableInteraction
                ),
                addToCartListener,
                quantityChangeListener
            )
        }
        // Runs after both paths, so button visibility is refreshed even for offers.
        addItemToCartView?.setAddToCartButtonVisibility()

        // The tag is 1 while the limit message is shown and 0 otherwise
        if (dataModel.maximumQuantityLimit > 0 && dataModel.maximumQuantityExceeded) {
            maximumQuantityLimitTextView?.text = context.getString(R.string.groceries_product_details_maximum_quantity_info, dataModel.maximumQuantityLimit)
            // When the message is already shown, a repeated update only refreshes the limit number
            // in the text and does not animate it again.
            if (maximumQuantityLimitTextView?.tag != 1) {
                maximumQuantityLimitTextView?.tag = 1
                maximumQuantityLimitTextView?.visible(true)
                // The message starts gone, so its height is known only once it is laid out.
                maximumQuantityLimitTextView?.doOnLayout {
                    it.translationY = it.height.toFloat()
                    it.animate().setDuration(500).translationY(0f).start()
                }
                if (dataModel.shouldHideSnackViewAfterDelay) {
                    // Hides the message after 3500 ms. The tag check skips the hide if the other
                    // branch has already cleared the tag.
                    Handler().postDelayed({
                        if (maximumQuantityLimitTextView?.tag == 1) {
                            maximumQuantityLimitTextView?.animate()
                                ?.setDuration(500)
                                ?.translationY(maximumQuantityLimitTextView.height.toFloat())
                                ?.withEndAction {
                                    maximumQuantityLimitTextView?.visible(false)
                                    // While the slide-out is running the tag stays 1, so a show
                                    // request during those 500 ms only updates the text.
                                    maximumQuantityLimitTextView?.tag = 0
                                }
                                ?.start()
                        }
                    }, 3500)
                }
            }
        } else {
            // Slides the message out only if it is shown. The tag is cleared right away below, so
            // any pending delayed hide finds 0 and does nothing.
            if (maximumQuantityLimitTextView?.tag == 1) {
                maximumQuantityLimitTextView?.animate()
                    ?.setDuration(500)
                    ?.translationY(maximumQuantityLimitTextView.height.toFloat())
                    ?.withEndAction { maximumQuantityLimitTextView?.visible(false) }
                    ?.start()
            }
            maximumQuantityLimitTextView?.tag = 0
        }
    }
}
