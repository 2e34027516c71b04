/*
 * Shows either an information panel or a caller-supplied action button, depending on cart state
 * held by CartManager: whether an address is selected, whether a shop is being viewed, and whether
 * that shop is open and serves the address. Each setButtonStatus call first hides both views and
 * then picks one case. For a panel case it fills the panel button's text and tint, sets the header
 * and records in clickAction what a tap should do. The tap handler set in init reads clickAction
 * and either calls a registered listener or falls back to opening AddressActivity or going back.
 */
package gr.bribenor.com.clickdelivery.presentation.views

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.donesi.smart.R
import gr.bribenor.com.clickdelivery.Styleables
import gr.bribenor.com.clickdelivery.ViewIds
import gr.bribenor.com.clickdelivery.cart.CartManager
import gr.bribenor.com.clickdelivery.presentation.ui.address.activity.AddressActivity
import gr.bribenor.com.clickdelivery.view.extensions.visible

class ItemInfoPanelView : FrameLayout {

    /**
     * When set, a panel tap in the OPEN_ADDRESSES state calls this instead of opening
     * AddressActivity.
     */
    var mChooseAddressListener: AddressChooseListener? = null
    /**
     * When set, a panel tap in the BACK state calls this instead of goBack.
     */
    var mClosedListener: RestaurantClosedListener? = null

    /**
     * Set by setAddAddressButton, setRestaurantClosedButton or setAddAddressNotServedButton; it
     * stays NOTHING until one of them runs, and in that state a tap does nothing.
     */
    var clickAction = ClickAction.NOTHING

    constructor(context: Context) : super(context)

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        init(context, attrs)
    }

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        init(context, attrs)
    }

    /**
     * Inflates the layout into this view, applies the XML attributes and installs the panel tap
     * handler; the header text defaults to cart_select_address and the header is shown unless the
     * attribute turns it off.
     */
    fun init(context: Context, attrs: AttributeSet?) {
        val inflater = LayoutInflater.from(context)
        inflater.inflate(R.layout.view_item_info_panel, this, true)

        val ta = context.obtainStyledAttributes(attrs, Styleables.ItemInfoPanelView)
        // settup button
        setButtonText(ta.getString(R.styleable.ItemInfoPanelView_infoPanelButtonText))
        // setup header
        setHeaderText(ta.getResourceId(R.styleable.ItemInfoPanelView_infoPanelHeaderText, R.string.cart_select_address))
        // setup header visibility
        setHeaderVisibility(ta.getBoolean(R.styleable.ItemInfoPanelView_infoPanelHeaderVisible, true))

        // Recycled only after every attribute has been read, since the typed array must not be
        // used afterwards.
        ta.recycle()

        // The handler reads clickAction at tap time, so later setButtonStatus calls change what a
        // tap does without registering the handler again.
        findViewById<LinearLayout>(ViewIds.parentView).setOnClickListener {
            when (clickAction) {
                ClickAction.OPEN_ADDRESSES -> {
                    if (mChooseAddressListener != null) mChooseAddressListener?.onNeedsToAddAddressClick()
                    else openAddresses()
                }
                ClickAction.BACK -> {
                    if (mClosedListener != null) mClosedListener?.onRestaurantIsClosedClick()
                    else goBack()
                }
                else -> {}
            }
        }
    }

    private fun openAddresses() {
        // A disabled view ignores the tap on this fallback path; the listener path in the tap
        // handler does not check isEnabled.
        if (!isEnabled) return
        val bundle = Bundle(1)
        bundle.putInt("action", 1)
        val act = context
        // Nothing starts when the view's context is not itself an Activity, for example when it is
        // a wrapped context.
        if (act is Activity) {
            val myIntent = Intent(act, AddressActivity::class.java)
            myIntent.putExtras(bundle)
            act.startActivity(myIntent)
        }
    }



    /**
     * Uses the hosting Activity's back handling and does nothing when the context is not an
     * Activity.
     */
    private fun goBack() {
        val act = context
        if (act is Activity) {
            act.onBackPressed()
        }
    }

    private fun setButtonText(text: String?) {
        findViewById<ButtonCenterFullWidthView?>(ViewIds.itemInfoPanelVieButton)?.setButtonTextValue(text)
    }

    private fun setHeaderText(headerText: String) {
        findViewById<TextView?>(ViewIds.headerText)?.text = headerText
    }

    private fun setHeaderText(headerResourceId: Int) {
        findViewById<TextView?>(ViewIds.headerText)?.setText(headerResourceId)
    }


    private fun setHeaderVisibility(headerVisibile: Boolean) {
        findViewById<LinearLayout>(ViewIds.headerContainer).visible(headerVisibile)
    }

    /**
     * True for both VISIBLE and INVISIBLE; only GONE counts as hidden.
     */
    private fun hasHeaderVisibility() = findViewById<LinearLayout>(ViewIds.headerContainer).visibility != View.GONE


    /**
     * Stores both listeners, replacing any earlier ones, then recomputes the state; passing null
     * for either brings back its built-in fallback.
     */
    fun setButtonStatus(button: View, restaurantClosedListener: RestaurantClosedListener?, addressChooseListener: AddressChooseListener?) {
        mClosedListener = restaurantClosedListener
        mChooseAddressListener = addressChooseListener
        setButtonStatus(button)
    }

    /**
     * Cases are checked in order and the first match wins: no address, no viewing shop, shop
     * closed, shop not serving, otherwise available. For example, a closed shop that also does not
     * serve the address shows the closed message, because isOpen is tested first.
     */
    fun setButtonStatus(buttonToHide: View) {
        findViewById<LinearLayout>(ViewIds.parentView).visible(false)
        buttonToHide.visible(false)

        val instance = CartManager.getInstance()
        if (!instance.hasSelectedAddress()) {
            // no selected address
            buttonToHide.visible(false)
            setHeaderVisibility(true)
            findViewById<LinearLayout>(ViewIds.parentView).visible(true)
            setAddAddressButton()
            return
        }
        // without a viewing shop both stay hidden
        if (!instance.hasViewingShop()) return

        // Only an explicit false counts as closed; a null info or a null isOpen falls through to
        // the next check.
        if (instance.viewingShop?.info?.isOpen == false) {
            // shop is closed
            setHeaderVisibility(false)
            setRestaurantClosedButton()
            findViewById<LinearLayout>(ViewIds.parentView).visible(true)
            return
        }
        if (instance.hasSelectedAddress() && instance.viewingShop?.info?.isServing == false) {
            // non served
            setHeaderVisibility(true)
            setAddAddressNotServedButton()
            findViewById<LinearLayout>(ViewIds.parentView).visible(true)
            return
        }

        // In the available case the panel stays hidden and the caller's own button is shown.
        findViewById<LinearLayout>(ViewIds.parentView).visible(false)
        buttonToHide.visible(true)
    }

    /**
     * True only when an address is selected, viewingShop is non-null, and neither isOpen nor
     * isServing is false; null flags count as available, matching the checks in setButtonStatus.
     */
    fun isRestaurantRestaurantAvailable(): Boolean {
        val instance = CartManager.getInstance()
        return !(instance?.hasSelectedAddress() == null ||
                instance.viewingShop == null ||
                !instance.hasSelectedAddress() ||
                (instance.hasViewingShop() && instance.viewingShop?.info?.isOpen == false) ||
                (instance.hasSelectedAddress() && instance.hasViewingShop() && instance.viewingShop?.info?.isServing == false))
    }

    /**
     * Yellow prompt for choosing an address; panel taps then follow OPEN_ADDRESSES.
     */
    private fun setAddAddressButton() {
        val addAddressMessage = resources.getString(R.string.home_delivery_without_selected_address)
        findViewById<ButtonCenterFullWidthView>(ViewIds.itemInfoPanelVieButton).setButtonTextValue(addAddressMessage)
        findViewById<ButtonCenterFullWidthView>(ViewIds.itemInfoPanelVieButton).setButtonTintColor(resources.getColor(R.color.yellow))

        // Re-applies the header's current visibility, so the header state the caller set is kept.
        setHeaderVisibility(hasHeaderVisibility())
        setHeaderText(R.string.cart_select_address)

        clickAction = ClickAction.OPEN_ADDRESSES
    }

    private fun setAddAddressNotServedButton() {
        // Runs after the caller's setHeaderVisibility(true), so the visibility set here and
        // re-applied below is what remains.
        setHeaderVisibility(false)
        findViewById<ButtonCenterFullWidthView>(ViewIds.itemInfoPanelVieButton).setButtonTextValue(resources.getString(R.string.cart_restaurant_not_served))
        findViewById<ButtonCenterFullWidthView>(ViewIds.itemInfoPanelVieButton).setButtonTintColor(ContextCompat.getColor(context, R.color.greyLighter))

        setHeaderVisibility(hasHeaderVisibility())

        clickAction = ClickAction.BACK
    }

    /**
     * Grey panel for a closed shop with the header hidden; panel taps then follow BACK.
     */
    private fun setRestaurantClosedButton() {
        findViewById<ButtonCenterFullWidthView>(ViewIds.itemInfoPanelVieButton).setButtonTextValue(resources.getString(R.string.restaurant_closed))
        findViewById<ButtonCenterFullWidthView>(ViewIds.itemInfoPanelVieButton).setButtonTintColor(ContextCompat.getColor(context, R.color.greyLighter))

        setHeaderVisibility(false)
        clickAction = ClickAction.BACK
    }

    /*
   * Listeners
   * */

    interface RestaurantClosedListener {
        /**
         * Called on a panel tap while clickAction is BACK; when a listener is registered, goBack
         * is not called.
         */
        fun onRestaurantIsClosedClick()
    }

    interface AddressChooseListener {
        /**
         * Called on a panel tap while clickAction is OPEN_ADDRESSES, in place of opening
         * AddressActivity.
         */
        fun onNeedsToAddAddressClick()
    }

    /**
     * NOTHING makes the panel tap a no-op.
     */
    enum class ClickAction{OPEN_ADDRESSES, BACK, NOTHING}
}
