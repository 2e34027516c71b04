/*
 * Shows a cart's bottom panel in one of several mutually exclusive states. One state is a
 * minimum-charge notice with a dark add-more button. The others show the submit button, alone or
 * together with the pinata panel or a recent-order message. update hides all four sections before
 * choosing a branch, so it can be called again with fresh data and no earlier state is left
 * behind. Clicks on the two buttons go to cartInfoPanelCallBack, which is read only when a click
 * happens, so the listener may be set after the click handlers are wired. The loading methods lock
 * the submit button while a request is in progress.
 */
package gr.bribenor.com.clickdelivery.presentation.views.cart

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import com.donesi.smart.R

import gr.bribenor.com.clickdelivery.Styleables
import gr.bribenor.com.clickdelivery.ViewIds.checkoutPanelButtonFullWidth
import gr.bribenor.com.clickdelivery.ViewIds.checkoutPanelButtonSubmitCart
import gr.bribenor.com.clickdelivery.ViewIds.minimChargeIcon
import gr.bribenor.com.clickdelivery.ViewIds.minimChargeTextIconContainer
import gr.bribenor.com.clickdelivery.ViewIds.minimChargeTextMessage
import gr.bribenor.com.clickdelivery.ViewIds.pinataPanelView
import gr.bribenor.com.clickdelivery.data.mapper.cart.CartSummary
import gr.bribenor.com.clickdelivery.data.model.OrderStatus
import gr.bribenor.com.clickdelivery.pinata.model.PinataInfo
import gr.bribenor.com.clickdelivery.pinata.model.PinataState
import gr.bribenor.com.clickdelivery.presentation.global.CartPanelListener
import gr.bribenor.com.clickdelivery.presentation.views.BaseFrameLayoutView
import gr.bribenor.com.clickdelivery.presentation.views.ButtonCartInfoView
import gr.bribenor.com.clickdelivery.presentation.views.ButtonCenterFullWidthView
import gr.bribenor.com.clickdelivery.presentation.views.pinata.PinataBottomPanelView
import gr.bribenor.com.clickdelivery.util.AppUtils
import gr.bribenor.com.clickdelivery.util.ViewUtils
import gr.bribenor.com.clickdelivery.view.extensions.singleClick
import gr.bribenor.com.clickdelivery.view.extensions.visible

class CheckoutBottomPanelView(context: Context, attrs: AttributeSet?): BaseFrameLayoutView(context, attrs) {

    /**
     * Public and nullable. Clicks that arrive while it is null are dropped.
     */
    var cartInfoPanelCallBack: CartPanelListener? = null

    override fun getLayout(): Int {
        return R.layout.view_checkout_bottom_panel
    }

    /**
     * Reads the optional button text from the styleable attributes, then wires the clicks and
     * recycles the TypedArray. recycle comes last because getString must run before the array is
     * released.
     */
    override fun initView(attrs: AttributeSet?) {
        context?.obtainStyledAttributes(attrs, Styleables.CheckoutBottomPanelView).apply {
            setButtonText(this?.getString(R.styleable.CheckoutBottomPanelView_checkoutPanelButtonText))
            initListener()
            this?.recycle()
        }
    }

    /**
     * Both subscriptions look up the listener at click time, so a listener set after this runs
     * still gets the clicks. A missing view is skipped without an error.
     */
    private fun initListener() {
        findViewById<ButtonCartInfoView>(checkoutPanelButtonSubmitCart)?.let {
            ViewUtils.singleClick(it).subscribe {
                cartInfoPanelCallBack?.onCartPanelSubmitClicked()
            }
        }
        findViewById<ButtonCenterFullWidthView>(checkoutPanelButtonFullWidth)?.singleClick()?.subscribe {
            cartInfoPanelCallBack?.onCartPanelAddMoreClicked()
        }
    }

    fun setListener(cartInfoPanelCallBack: CartPanelListener) {
        this.cartInfoPanelCallBack = cartInfoPanelCallBack
    }

    /**
     * Resets all four sections so that each branch of update starts from a hidden state and only
     * turns on what it needs.
     */
    private fun hideAllViews() {
        findViewById<LinearLayout>(minimChargeTextIconContainer)?.visible(false)
        findViewById<ButtonCenterFullWidthView>(checkoutPanelButtonFullWidth)?.visible(false)
        findViewById<PinataBottomPanelView>(pinataPanelView)?.visible(false)
        findViewById<ButtonCartInfoView>(checkoutPanelButtonSubmitCart)?.visible(false)
    }

    fun setButtonText(text: Int) {
        findViewById<ButtonCartInfoView>(checkoutPanelButtonSubmitCart)?.setButtonText(text)
    }

    fun setButtonText(text: String?) {
        findViewById<ButtonCartInfoView>(checkoutPanelButtonSubmitCart)?.setButtonText(text)
    }

    /**
     * Only a positive value counts. For example, 2.5 shows the notice, while 0 or a negative value
     * falls through to the other branches.
     */
    private fun isOnMinimumCharge(cartSummary: CartSummary) = cartSummary.minimumCharge > 0

    /**
     * Hides the submit button and the pinata panel, then fills the shared message row with a cash
     * icon and the formatted amount. The full-width button is restyled dark each time it is shown.
     */
    private fun showMinimumChargeContent(minCharge: Double) {
        findViewById<ButtonCartInfoView>(checkoutPanelButtonSubmitCart)?.visible(false)
        findViewById<PinataBottomPanelView>(pinataPanelView)?.visible(false)

        findViewById<LinearLayout>(minimChargeTextIconContainer)?.visible(true)
        findViewById<ImageView>(minimChargeIcon)?.setImageResource(R.drawable.ic_cash)
        findViewById<TextView>(minimChargeTextMessage)?.text = context.getString(R.string.cart_amount_for_minimum, AppUtils.formatPrice(minCharge))
        findViewById<ButtonCenterFullWidthView>(checkoutPanelButtonFullWidth)?.visible(true)
        findViewById<ButtonCenterFullWidthView>(checkoutPanelButtonFullWidth)?.setButtonStyle(ButtonCenterFullWidthView.ButtonStyle.DARK)
    }

    /**
     * Reuses the same icon and message row as the minimum-charge notice, with a check icon and the
     * restaurant name. It must run after showButtonCartInfo, which hides that row.
     */
    private fun showRecentOrder(orderStatus: OrderStatus) {
        findViewById<LinearLayout>(minimChargeTextIconContainer)?.visible(true)
        findViewById<ImageView>(minimChargeIcon)?.setImageResource(R.drawable.ic_check_circle_24dp)
        findViewById<TextView>(minimChargeTextMessage)?.text = AppUtils.getText(context, R.string.cart_active_order,
            orderStatus.restaurantName)
    }

    /**
     * Swaps the message row and the full-width button for the submit button, then passes the
     * summary to it for display.
     */
    private fun showButtonCartInfo(summary: CartSummary) {
        findViewById<LinearLayout>(minimChargeTextIconContainer)?.visible(false)
        findViewById<ButtonCenterFullWidthView>(checkoutPanelButtonFullWidth)?.visible(false)
        findViewById<ButtonCartInfoView>(checkoutPanelButtonSubmitCart)?.visible(true)
        findViewById<ButtonCartInfoView>(checkoutPanelButtonSubmitCart)?.update(summary)
    }

    /**
     * Does nothing when pinataInfo is null. Otherwise it shows the panel if it is GONE, which
     * hideAllViews always leaves it as when called from update, and then pushes the new info.
     */
    private fun updatePinataPanelInfo(pinataInfo: PinataInfo?) {
        pinataInfo?.let {
                val layout = findViewById<PinataBottomPanelView?>(pinataPanelView)
                if (layout != null && layout.visibility == View.GONE) {
                    findViewById<PinataBottomPanelView>(pinataPanelView).visible(true)
                }
                findViewById<PinataBottomPanelView?>(pinataPanelView)?.update(it)
        }
    }

    /**
     * The button is also made unclickable so that repeated taps cannot submit twice while loading.
     * dismissLoading undoes both changes.
     */
    fun showLoading() {
        findViewById<ButtonCartInfoView>(checkoutPanelButtonSubmitCart)?.showLoading()
        findViewById<ButtonCartInfoView>(checkoutPanelButtonSubmitCart)?.isClickable = false
    }

    fun dismissLoading() {
        findViewById<ButtonCartInfoView>(checkoutPanelButtonSubmitCart)?.dismissLoading()
        findViewById<ButtonCartInfoView>(checkoutPanelButtonSubmitCart)?.isClickable = true
    }

    /**
     * A null cartSummary leaves every section hidden. A pinata whose state is NONE counts as no
     * pinata, so the recent-order or plain branch is chosen instead.
     */
    fun update(cartSummary: CartSummary?, pinataInfo: PinataInfo?, recentOrder: OrderStatus?) {
        hideAllViews()
        // minimum charge first, then pinata, then the recent order
        cartSummary?.let {
            when {
                isOnMinimumCharge(it) -> {
                    showMinimumChargeContent(it.minimumCharge)
                }
                pinataInfo != null && pinataInfo.pinataState != PinataState.NONE -> {
                    showButtonCartInfo(it)
                    updatePinataPanelInfo(pinataInfo)
                }
                recentOrder != null -> {
                    showButtonCartInfo(it)
                    showRecentOrder(recentOrder)
                }
                else -> {
                    showButtonCartInfo(it)
                }
            }
        }
    }

    /**
     * Only forwards the value to the pinata panel and does not change its visibility.
     */
    fun updatePinataPanelViewTimer(time: Long) {
        findViewById<PinataBottomPanelView>(pinataPanelView)?.setTime(time)
    }


}
