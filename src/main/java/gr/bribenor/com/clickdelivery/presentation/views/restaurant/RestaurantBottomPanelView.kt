/*
 * Draws the bottom area of a restaurant screen from a RestaurantState. Depending on the panel
 * state, it shows a closed, no-address or not-serving info panel with an action button, shows the
 * cart summary button, or clears everything, and it keeps a pinata view in step. Callers drive it
 * through update, the pinata methods, the loading toggles and
 * showMaximumQuantityLimitNotificationView, and they receive cart taps through the
 * CartClickCallback field. update also compares the CartManager singleton's delivery cost with its
 * previous value; on a change it slides in a banner that later re-runs update with
 * latestPanelState. Two handlers own the delayed work for the quantity notice and that banner, and
 * both are cleared on detach.
 */
package gr.bribenor.com.clickdelivery.presentation.views.restaurant

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.util.AttributeSet
import android.view.Gravity
import android.view.View
import androidx.annotation.StringRes
import androidx.core.content.ContextCompat
import com.donesi.smart.R
import gr.bribenor.com.clickdelivery.data.mapper.cart.CartSummary
import gr.bribenor.com.clickdelivery.cart.CartManager
import gr.bribenor.com.clickdelivery.pinata.model.PinataInfo
import gr.bribenor.com.clickdelivery.restaurant.model.RestaurantBasicInfoPanel
import gr.bribenor.com.clickdelivery.restaurant.model.RestaurantPanelState
import gr.bribenor.com.clickdelivery.restaurant.model.RestaurantState
import gr.bribenor.com.clickdelivery.events.ProductItemMessageShown
import gr.bribenor.com.clickdelivery.presentation.ui.address.activity.AddressActivity
import gr.bribenor.com.clickdelivery.presentation.ui.exploreShops.ExploreShopsActivity
import gr.bribenor.com.clickdelivery.presentation.views.BaseFrameLayoutView
import gr.bribenor.com.clickdelivery.groceries.cartinfo.QuantityLimitType
import gr.bribenor.com.clickdelivery.util.AppUtils
import gr.bribenor.com.clickdelivery.util.ViewUtils
import gr.bribenor.com.clickdelivery.view.extensions.Placement
import gr.bribenor.com.clickdelivery.view.extensions.addShadow
import gr.bribenor.com.clickdelivery.view.extensions.fadeInView
import gr.bribenor.com.clickdelivery.view.extensions.fadeOutView
import gr.bribenor.com.clickdelivery.view.extensions.newTaskOrClearTask
import gr.bribenor.com.clickdelivery.view.extensions.scaleAnimation
import gr.bribenor.com.clickdelivery.view.extensions.slideDown
import gr.bribenor.com.clickdelivery.view.extensions.slideUp
import gr.bribenor.com.clickdelivery.view.extensions.visible
import kotlinx.android.synthetic.main.view_restaurant_bottom_panel.view.*
import org.greenrobot.eventbus.EventBus

/**
 * Child views are reached through Kotlin synthetic properties of view_restaurant_bottom_panel,
 * mostly through safe calls, so a step on a missing view does nothing.
 */
class RestaurantBottomPanelView(context: Context, private val attributeSet: AttributeSet) : BaseFrameLayoutView(context, attributeSet) {

    /**
     * Read at click time, so it can be set or replaced after updateCartPaneView has made its click
     * subscription.
     */
    var restaurantPanelViewCallBack: CartClickCallback? = null

    interface CartClickCallback {

        fun onCartClicked()
    }

    /**
     * Holds only the delayed fade-out of the quantity notice, and animateMaxQuantityView clears it
     * before each post. Repeated notices therefore restart the 2200 ms timer rather than stacking
     * fade-outs.
     */
    private val animationHandler = Handler()

    /**
     * Runs the two chained delays of the delivery-cost banner in showCartInfoMessage.
     */
    private val cartInfoHandler = Handler()

    /**
     * The last state passed to update. The delayed banner callback redraws from it, so a state
     * that arrived during the banner is not overwritten by the older one captured at show time.
     */
    private var latestPanelState: RestaurantState? = null

    override fun getLayout(): Int {
        return R.layout.view_restaurant_bottom_panel
    }

    override fun initView(attrs: AttributeSet?) {
        // The header and the delivery-cost banner both get a shadow on their top edge, using the
        // medium and small spacing dimensions.
        headerRestaurantPanelView?.addShadow(R.dimen.generic_medium_horizontal_spacing, R.dimen.generic_small_horizontal_spacing, Placement.TOP)
        cartInfoTextViewContainer?.addShadow(R.dimen.generic_medium_horizontal_spacing, R.dimen.generic_small_horizontal_spacing, Placement.TOP)
    }

    private fun showInfoPanelContainer() {
        restaurantInfoPanelButtonContainer?.visible(true)
        restaurantPanelButtonFullWidth?.visible(true)
    }

    /**
     * Used for NOT_ADDRESS and NOT_SERVING: it shows the head title and the full-width button. The
     * button opens AddressActivity for NOT_ADDRESS, opens the shop list for NOT_SERVING and does
     * nothing for any other state. Each call replaces the click listener.
     */
    private fun showInfoPaneContainerWithHead(title: String, @StringRes resInfoText: Int, panelState: RestaurantPanelState) {
        restaurantInfoPanelButtonContainer?.visible(true)
        restaurantInfoPanelButtonHeadContainer?.visible(true)
        restaurantInfoPanelButtonHeadContainer?.clipToPadding = false
        restaurantPanelButtonFullWidth?.setButtonTextValue(resInfoText)
        restaurantPanelButtonFullWidth?.visible(true)
        restaurantInfoPanelButtonHeadContainerTextView?.visible(true)
        restaurantInfoPanelButtonHeadTitle?.text = title
        restaurantPanelButtonFullWidth?.setOnClickListener {
            if (panelState === RestaurantPanelState.NOT_ADDRESS) {
                goToAddressActivity()
            } else if (panelState === RestaurantPanelState.NOT_SERVING) {
                goToRestaurantList()
            }
        }
    }

    private fun showInfoPaneContainerWithHead(@StringRes resInfoTitle: Int, @StringRes resInfoText: Int, panelState: RestaurantPanelState) {
        // Falls back to an empty title when context is null.
        val infoTitle = context?.getString(resInfoTitle) ?: ""
        showInfoPaneContainerWithHead(infoTitle, resInfoText, panelState)
    }

    /**
     * Text-only variant used by the quantity notice. It hides the full-width button and puts the
     * message in infoTextView inside the head container, leaving the outer container for
     * animateMaxQuantityView to fade in.
     */
    private fun showInfoPanelContainerWithHead(title: String) {
        restaurantInfoPanelButtonHeadContainer?.visible(true)
        restaurantInfoPanelButtonHeadContainer?.clipToPadding = false
        restaurantPanelButtonFullWidth?.visible(false)
        infoTextView?.visible(true)
        infoTextView?.text = title
    }

    /**
     * Same as the String overload, but takes a string resource id.
     */
    private fun showInfoPanelContainerWithHead(@StringRes resInfoText: Int) {
        restaurantInfoPanelButtonHeadContainer?.visible(true)
        restaurantInfoPanelButtonHeadContainer?.clipToPadding = false
        restaurantPanelButtonFullWidth?.visible(false)
        infoTextView?.visible(true)
        infoTextView?.setText(resInfoText)
    }


    private fun showCartPaneView() {
        // updateCartPaneView calls this only when the cart view is GONE.
        restaurantPanelButtonCartInfoView?.scaleAnimation()
    }


    private fun animateMaxQuantityView(maxQuantity: Int?) {

        // Cancels a fade-out left pending by an earlier notice, so the new notice gets the full
        // hold time.
        animationHandler.removeCallbacksAndMessages(null)

        restaurantInfoPanelButtonContainer?.apply {
            // isShown is false when the container or any ancestor is not visible. Only then is
            // ProductItemMessageShown posted and the fade-in run, so a notice that arrives while
            // one is on screen posts no second event.
            if (!isShown) {
                EventBus.getDefault().post(ProductItemMessageShown(context.getString(R.string.groceries_product_details_maximum_quantity_info, maxQuantity)))
                restaurantInfoPanelButtonContainer?.fadeInView()
            }
        }

        // The fade-out starts 2200 ms after the latest call. For example, calls at 0 ms and 1000
        // ms give a single fade-out at 3200 ms.
        animationHandler.postDelayed({
            restaurantInfoPanelButtonContainer?.fadeOutView(200)
        }, 2200)

    }

    private fun updateCartPaneView(cartInfoMapModel: CartSummary?) {
        // Any info panel is hidden first, even when the summary is null. With a null summary, the
        // cart view is left as it is.
        dismissInfoPaneContainer()
        cartInfoMapModel?.run {
            if (productsCount > 0) {
                if (restaurantPanelButtonCartInfoView.visibility == View.GONE) {
                    showCartPaneView()
                }
                restaurantPanelButtonCartInfoView?.apply {
                    // Clicks pass through ViewUtils.singleClick with 1000, and each emission calls
                    // onCartClicked on the current callback. A new subscription is made on every
                    // update that has products.
                    ViewUtils.singleClick(this, 1000).subscribe {
                        restaurantPanelViewCallBack?.onCartClicked()
                    }
                }

                restaurantPanelButtonCartInfoView?.update(this)
            } else {
                // An empty cart (productsCount 0 or below) hides the cart button.
                restaurantPanelButtonCartInfoView?.visible(false)
            }
        }
    }

    fun updatePinataPanelView(pinataMapModel: PinataInfo, restaurantPanelState: RestaurantPanelState = RestaurantPanelState.NONE) {
        // The NONE default lets callers omit the state. CART, NONE and CLOSED refresh the pinata
        // data without changing its visibility, NOT_SERVING and NOT_ADDRESS hide it, and other
        // states are ignored.
        when (restaurantPanelState) {
            RestaurantPanelState.CART, RestaurantPanelState.NONE, RestaurantPanelState.CLOSED -> {
                restaurantPanelPinataView?.update(pinataMapModel)
            }

            RestaurantPanelState.NOT_SERVING, RestaurantPanelState.NOT_ADDRESS -> dismissPinataPanelView()
            else -> Unit
        }
    }

    fun updatePinataPanelViewTimer(mSeconds: Long) {
        // A timer tick is the call that makes the pinata view visible again.
        showPinataPanelView()
        restaurantPanelPinataView?.setTime(mSeconds)
    }

    private fun dismissPinataPanelView() {
        restaurantPanelPinataView?.visible(false)
    }

    fun showMaximumQuantityLimitNotificationView(maxQuantityCount: Int?, cartErrorState: QuantityLimitType) {
        // Both limit types show the same maximum-quantity text. Any other type gets no text but
        // still receives the red, centred style and the animation below.
        when (cartErrorState) {
            QuantityLimitType.PRODUCT_MAXIMUM_QUANTITY -> showInfoPanelContainerWithHead(context.getString(R.string.groceries_product_details_maximum_quantity_info, maxQuantityCount))
            QuantityLimitType.CART_MAXIMUM_QUANTITY -> showInfoPanelContainerWithHead(context.getString(R.string.groceries_product_details_maximum_quantity_info, maxQuantityCount))
            else -> Unit
        }
        // update hides this red, centred text again whenever it shows no delivery-cost banner.
        infoTextView.setTextColor(ContextCompat.getColor(context, R.color.red))
        infoTextView?.gravity = Gravity.CENTER
        animateMaxQuantityView(maxQuantityCount)

    }


    private fun dismissCartPaneView() {
        // clearAnimation stops a running scale animation before the view is hidden.
        restaurantPanelButtonCartInfoView?.clearAnimation()
        restaurantPanelButtonCartInfoView?.visible(false)
    }

    private fun dismissInfoPaneContainer() {
        // infoTextView is not touched here.
        restaurantInfoPanelButtonContainer?.visible(false)
        restaurantInfoPanelButtonHeadContainer?.visible(false)
        restaurantPanelButtonFullWidth?.visible(false)
        restaurantInfoPanelButtonHeadContainerTextView?.visible(false)
    }

    private fun dismissAllBottomPanelView() {
        dismissInfoPaneContainer()
        dismissCartPaneView()
        dismissPinataPanelView()
    }

    private fun restaurantIsClose(isLoadedFromRestaurantsListing: Boolean) {
        // Everything is hidden first, so neither the pinata view nor the cart stays above the
        // closed panel.
        dismissAllBottomPanelView()
        showClosedInfoPanel(R.string.suggested_restaurants_view, isLoadedFromRestaurantsListing)
    }

    private fun restaurantNotAddress() {
        // The info container is not dismissed first because showInfoPaneContainerWithHead makes
        // all of its parts visible.
        dismissCartPaneView()
        dismissPinataPanelView()
        showInfoPaneContainerWithHead(R.string.cart_select_address, R.string.restaurant_choose_address, RestaurantPanelState.NOT_ADDRESS)
    }

    private fun restaurantNotServe(restaurantBasicInfo: RestaurantBasicInfoPanel?) {
        dismissCartPaneView()
        dismissPinataPanelView()
        // A null context, null info or non-chain restaurant keeps the generic not-served title.
        // restaurantIsChain is nullable, so only true selects the chain text built from chainName
        // and selectedAddress.
        var infoTitle = context?.getString(R.string.cart_restaurant_not_served) ?: ""
        val isChainRestaurant = restaurantBasicInfo?.restaurantIsChain
        if (context != null && restaurantBasicInfo != null && isChainRestaurant == true)
            infoTitle = String.format(context!!.getString(R.string.chain_is_not_serving, restaurantBasicInfo.chainName, restaurantBasicInfo.selectedAddress))

        showInfoPaneContainerWithHead(infoTitle, R.string.suggested_restaurants_view, RestaurantPanelState.NOT_SERVING)

    }

    fun update(restaurantBottomPanelMapModel: RestaurantState) {
        // Stored before drawing, so a banner scheduled by an earlier call redraws this state.
        latestPanelState = restaurantBottomPanelMapModel
        when (restaurantBottomPanelMapModel.restaurantPanelState) {

            // A missing basic info or flag counts as loaded from the listing, so the button goes
            // back rather than opening the shop list.
            RestaurantPanelState.CLOSED -> restaurantIsClose(restaurantBottomPanelMapModel.restaurantBasicInfo?.isLoadedFromRestaurantsListing
                    ?: true)

            RestaurantPanelState.NOT_ADDRESS -> restaurantNotAddress()

            RestaurantPanelState.NOT_SERVING -> restaurantNotServe(restaurantBottomPanelMapModel.restaurantBasicInfo)

            RestaurantPanelState.CART -> updateCartPaneView(restaurantBottomPanelMapModel.cartInfoMapModel)

            RestaurantPanelState.NONE -> dismissAllBottomPanelView()

            else -> Unit
        }

        // Runs after every state branch. The banner shows only when the delivery cost is positive
        // and differs from the stored previous cost; for example, 1.50 after 0 shows it, but 1.50
        // after 1.50 does not.
        val cartManager = CartManager.getInstance()
        if (cartManager.deliveryCost > 0 && cartManager.deliveryCost != cartManager.getPreviousDeliveryCost()) {
            showCartInfoMessage(context.getString(R.string.delivery_cost_info, context.getString(R.string.price, AppUtils.formatPrice(cartManager.deliveryCost))), restaurantBottomPanelMapModel)
            // After 500 ms the current cost becomes the previous one. The update that the banner
            // re-runs about 4 s later therefore takes the else branch, unless the cost has changed
            // again.
            Handler().postDelayed({
                CartManager.getInstance().previousDeliveryCost = CartManager.getInstance().getDeliveryCost()
            }, 500)
        } else {
            // With no new cost, infoTextView is hidden, which also removes a quantity notice left
            // in it.
            infoTextView?.visible(false)
        }
    }

    private fun goToAddressActivity() {
        // Starts AddressActivity in the current task with a single "action" extra.
        val bundle = Bundle(1)
        bundle.putInt("action", 1)
        if (context != null) {
            val intent = Intent(context, AddressActivity::class.java).apply {
                putExtras(bundle)
            }
            context?.startActivity(intent)
        }
    }

    private fun goToRestaurantList() {
        val bundle = Bundle(1)
        // The bundle is empty, so putExtras adds nothing. The static shouldGoToHome flag is set
        // right after startActivity.
        if (context != null) {
            val intent = Intent(context, ExploreShopsActivity::class.java)
            intent.newTaskOrClearTask()
            intent.putExtras(bundle)
            context?.startActivity(intent)
            ExploreShopsActivity.shouldGoToHome = true
        }
    }

    private fun goBack() {
        if (context != null) {
            // A context that is not an Activity skips the back action.
            val activity = context as? Activity
            activity?.onBackPressed()
        }
    }

    /**
     * Timeline: slide up, hold for 3500 ms, slide down, then after another 500 ms hide the
     * container and re-run update with the latest state. That is about 4 s before the panel is
     * refreshed.
     */
    private fun showCartInfoMessage(infoText: String, restaurantBottomPanelMapModel: RestaurantState) {
        // Made visible before slideUp so the animation has a visible view to move.
        cartInfoTextViewContainer?.visible(true)
        cartInfoTextView?.text = infoText
        cartInfoTextViewContainer.slideUp()
        cartInfoHandler.postDelayed({
            cartInfoTextViewContainer.slideDown()
            cartInfoHandler.postDelayed({
                cartInfoTextViewContainer.visible(false)
                // Uses the state captured at show time only when latestPanelState is null.
                update(latestPanelState ?: restaurantBottomPanelMapModel)
            }, 500)

        }, 3500)
    }

    private fun showClosedInfoPanel(@StringRes resInfoText: Int, isLoadedFromRestaurantsListing: Boolean) {
        restaurantInfoPanelButtonContainer?.visible(true)
        // A closed restaurant shows no head title, and the button text appears without a divider.
        restaurantInfoPanelButtonHeadContainer?.visible(false)
        restaurantPanelButtonFullWidth?.visible(true)
        restaurantPanelButtonFullWidth?.showDivider(false)
        restaurantPanelButtonFullWidth?.setButtonTextValue(resInfoText)

        restaurantPanelButtonFullWidth?.setOnClickListener {
            // When opened from the listing it goes back by back navigation; otherwise it starts
            // the shop list.
            if (isLoadedFromRestaurantsListing)
                goBack()
            else goToRestaurantList()
        }
    }

    private fun showPinataPanelView() {
        restaurantPanelPinataView?.visible(true)
    }

    fun showCartPaneLoading() {
        // The cart view is not clickable while loading, and dismissCartPaneLoading restores it, so
        // the two calls should be paired.
        restaurantPanelButtonCartInfoView?.isClickable = false
        restaurantPanelButtonCartInfoView?.showLoading()
    }

    fun dismissCartPaneLoading() {
        restaurantPanelButtonCartInfoView?.isClickable = true
        restaurantPanelButtonCartInfoView?.dismissLoading()

    }

    /**
     * Cancels the pending fade-out and banner callbacks so they do not run on a detached view.
     */
    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        animationHandler.removeCallbacksAndMessages(null)
        cartInfoHandler.removeCallbacksAndMessages(null)
    }

}
