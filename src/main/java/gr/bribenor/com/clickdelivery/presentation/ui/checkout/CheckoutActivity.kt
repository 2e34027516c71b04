/*
 * Drives the checkout screen: it renders the cart model, delivery method, payment method, coupon,
 * donations, reminders, discounts and order attributes that a presenter pushes in, and forwards
 * every user action back to that presenter. Most presenter-bound actions pass through
 * validateUserAuth with a CheckoutStep, and the last step is kept so it can be retried after the
 * user signs in or verifies. Sub-screens are opened for a result, and their answers go through
 * CheckoutResultHandler into the callback methods here. EventBus is registered only between
 * onStart and onStop, and the sticky handlers remove their event so that it is handled once. A
 * finished order opens the completion screen only while the activity is in the foreground;
 * otherwise the order is held until onResume.
 */
package gr.bribenor.com.clickdelivery.presentation.ui.checkout

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.core.view.OnApplyWindowInsetsListener
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.core.widget.NestedScrollView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.transition.AutoTransition
import androidx.transition.TransitionManager
import androidx.transition.TransitionSet

import com.donesi.smart.R
import com.bribenor.domain.model.models_from_main_project.Cart
import com.bribenor.domain.model.models_from_main_project.CartProduct
import com.bribenor.domain.model.models_from_main_project.CsrType
import com.bribenor.domain.model.models_from_main_project.DeliveryMethodOption
import com.bribenor.domain.model.models_from_main_project.OrderAttribute
import com.bribenor.domain.model.models_from_main_project.Provisioning
import com.bribenor.domain.model.models_from_main_project.SelectedTransportMethod

import gr.bribenor.com.clickdelivery.App
import gr.bribenor.com.clickdelivery.cart2.CartContents
import gr.bribenor.com.clickdelivery.cart2.CartErrorState
import gr.bribenor.com.clickdelivery.cart.CartManager
import gr.bribenor.com.clickdelivery.cart.PinataManager
import gr.bribenor.com.clickdelivery.remote.model.contact.OrderStage
import gr.bribenor.com.clickdelivery.pinata.model.PinataInfo
import gr.bribenor.com.clickdelivery.pinata.model.PinataState
import gr.bribenor.com.clickdelivery.data.domain.DiscountModel
import gr.bribenor.com.clickdelivery.data.domain.ShopListLayout
import gr.bribenor.com.clickdelivery.data.mapper.cart.CartMapModel
import gr.bribenor.com.clickdelivery.data.mapper.cart.CartSummary
import gr.bribenor.com.clickdelivery.data.model.Address
import gr.bribenor.com.clickdelivery.data.model.CartOffer
import gr.bribenor.com.clickdelivery.data.model.CreditCard
import gr.bribenor.com.clickdelivery.data.model.OrderStatus
import gr.bribenor.com.clickdelivery.data.model.PayPalAccount
import gr.bribenor.com.clickdelivery.data.model.UserStatistics
import gr.bribenor.com.clickdelivery.data.model.response.Action
import gr.bribenor.com.clickdelivery.data.model.response.DeliveryMethod
import gr.bribenor.com.clickdelivery.data.model.response.ErrorData
import gr.bribenor.com.clickdelivery.di.component.CheckoutComponent as DaggerCheckoutComponent
import gr.bribenor.com.clickdelivery.di.factory.CheckoutPresenterModule
import gr.bribenor.com.clickdelivery.events.CartProductShopData
import gr.bribenor.com.clickdelivery.events.ClickEventMarker
import gr.bribenor.com.clickdelivery.events.DeliveryCartInfo
import gr.bribenor.com.clickdelivery.events.EmptyEvent
import gr.bribenor.com.clickdelivery.events.OrderAttributeSelection
import gr.bribenor.com.clickdelivery.events.PageTypeInfo
import gr.bribenor.com.clickdelivery.events.PaymentMethodData
import gr.bribenor.com.clickdelivery.events.ReminderPageEvent
import gr.bribenor.com.clickdelivery.events.RemindersPageEvent
import gr.bribenor.com.clickdelivery.offerdetails.OfferDetailsFragment
import gr.bribenor.com.clickdelivery.pinata.twobutton.PinataTwoButtonSheet
import gr.bribenor.com.clickdelivery.groceries.productdetails.GroceriesProductDetailsFragment
import gr.bribenor.com.clickdelivery.presentation.global.AppRemoteConfig
import gr.bribenor.com.clickdelivery.presentation.global.AppSettings as AppState
import gr.bribenor.com.clickdelivery.presentation.global.CartPanelListener
import gr.bribenor.com.clickdelivery.presentation.ui.account.auth.AuthActivity
import gr.bribenor.com.clickdelivery.presentation.ui.address.activity.AddressActivity
import gr.bribenor.com.clickdelivery.presentation.ui.base.notification.mvp.BaseNotificationMvpActivity
import gr.bribenor.com.clickdelivery.presentation.ui.base.bottomsheet.BaseBottomSheet
import gr.bribenor.com.clickdelivery.presentation.ui.base.bottomsheet.confirmation.ConfirmationAnswer
import gr.bribenor.com.clickdelivery.presentation.ui.base.bottomsheet.GenericErrorDialog
import gr.bribenor.com.clickdelivery.presentation.ui.base.bottomsheet.GenericInfoBottomSheet
import gr.bribenor.com.clickdelivery.presentation.ui.checkout.cart.ItemAction
import gr.bribenor.com.clickdelivery.presentation.ui.checkout.cart.ItemActionListener
import gr.bribenor.com.clickdelivery.presentation.ui.checkout.coupon.CheckoutScreen
import gr.bribenor.com.clickdelivery.presentation.ui.checkout.coupon.CouponListener
import gr.bribenor.com.clickdelivery.presentation.ui.checkout.csr.CsrConsentBottomSheet
import gr.bribenor.com.clickdelivery.presentation.ui.checkout.csr.CsrManualAmountBottomSheet
import gr.bribenor.com.clickdelivery.presentation.ui.checkout.colortest.CsrListAdapter
import gr.bribenor.com.clickdelivery.presentation.ui.checkout.delivery.DeliveryMethodBottomSheet
import gr.bribenor.com.clickdelivery.presentation.ui.checkout.discount.ManualDiscountAdapter
import gr.bribenor.com.clickdelivery.presentation.ui.checkout.event.DeleteCreditCardEvent
import gr.bribenor.com.clickdelivery.presentation.ui.checkout.event.DeletePayPalAccountEvent
import gr.bribenor.com.clickdelivery.presentation.ui.checkout.listener.PaymentMethodsBottomSheet
import gr.bribenor.com.clickdelivery.presentation.ui.checkout.listener.PaymentMethodsListener
import gr.bribenor.com.clickdelivery.presentation.ui.checkout.orderattribute.OrderAttributeAdapter
import gr.bribenor.com.clickdelivery.presentation.ui.checkout.reminder.ReminderAdapter
import gr.bribenor.com.clickdelivery.presentation.ui.checkout.reminder.ReminderItemListActivity
import gr.bribenor.com.clickdelivery.presentation.ui.checkout.result.CheckoutResultHandler
import gr.bribenor.com.clickdelivery.presentation.ui.checkout.sca.ScaWebResultType
import gr.bribenor.com.clickdelivery.presentation.ui.checkout.slots.activity.SlotActivity
import gr.bribenor.com.clickdelivery.presentation.ui.checkout.takeaway.TakeawayMapFragment
import gr.bribenor.com.clickdelivery.presentation.ui.checkout.takeaway.TakeawayOffersSheet
import gr.bribenor.com.clickdelivery.presentation.ui.checkout.section.CheckoutStep
import gr.bribenor.com.clickdelivery.presentation.ui.order.completed.OrderCompletedActivity
import gr.bribenor.com.clickdelivery.presentation.ui.payment.PaymentActivity
import gr.bribenor.com.clickdelivery.presentation.ui.restaurant.options.ShopOptions
import gr.bribenor.com.clickdelivery.presentation.ui.shop.ShopActivity
import gr.bribenor.com.clickdelivery.presentation.ui.splash.SplashActivity
import gr.bribenor.com.clickdelivery.presentation.views.AllergensView
import gr.bribenor.com.clickdelivery.presentation.views.CustomSimpleToolbar
import gr.bribenor.com.clickdelivery.presentation.views.OrderItemExtraView
import gr.bribenor.com.clickdelivery.presentation.views.TooltipView
import gr.bribenor.com.clickdelivery.presentation.views.cart.CartProductsView
import gr.bribenor.com.clickdelivery.presentation.views.cart.CheckoutBottomPanelView
import gr.bribenor.com.clickdelivery.presentation.views.cart.CheckoutHeaderView
import gr.bribenor.com.clickdelivery.presentation.views.cart.adapter.AttributeAdapter
import gr.bribenor.com.clickdelivery.presentation.views.contact.ContactModelGenerator
import gr.bribenor.com.clickdelivery.presentation.views.contact.ContactView
import gr.bribenor.com.clickdelivery.presentation.views.unavailableitems.UnavailableItemsBottomSheet
import gr.bribenor.com.clickdelivery.util.AppUtils
import gr.bribenor.com.clickdelivery.view.extensions.addKeyToStoredAttributes
import gr.bribenor.com.clickdelivery.view.extensions.clearProductsAndOffers
import gr.bribenor.com.clickdelivery.view.extensions.generateAddressMapModel
import gr.bribenor.com.clickdelivery.view.extensions.getOrderAttributesForCart
import gr.bribenor.com.clickdelivery.view.extensions.getOrderAttributesPrice
import gr.bribenor.com.clickdelivery.view.extensions.makeStatusBarTransparent
import gr.bribenor.com.clickdelivery.view.extensions.setMarginTop
import gr.bribenor.com.clickdelivery.view.extensions.showSnackBar
import gr.bribenor.com.clickdelivery.view.extensions.singleClick
import gr.bribenor.com.clickdelivery.view.extensions.visible

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe

import java.util.ArrayList

/**
 * The activity is the view for the presenter and also the listener for its own sheets, adapters,
 * toolbar and cart panel, so most sheets and adapters are built with this as their callback. The
 * cart model kept in cardMapModel is the shared state that most methods read, and updateCartView
 * is the only method that replaces it.
 */
class CheckoutActivity : BaseNotificationMvpActivity<CheckoutView, CheckoutPresenterView>(), CheckoutView, CheckoutResultCallback, CustomSimpleToolbar.ToolbarBackListener, ItemActionListener, CouponListener, ReminderAdapter.ReminderClickListener, CheckoutEvents, OrderItemExtraView.DonationExtraViewListener, PaymentMethodsListener, DeliveryMethodBottomSheet.DeliveryMethodListener, ManualDiscountAdapter.ManualDiscountListener, CartPanelListener, GenericInfoBottomSheet.Listener {
    /**
     * Kept together with orderId and userStatistics so that onResume can open the completion
     * screen for an order that finished while the activity was paused.
     */
    private var address: Address? = null
    /**
     * Holds the latest cart model passed to updateCartView. Its amount has already been increased
     * there by the donation, bag and order-attribute prices, so any reader sees the full total and
     * not the plain cart amount.
     */
    private var cardMapModel: CartMapModel? = null
    private var couponBottomSheet: CheckoutScreen? = null
    private var csrAdapter: CsrListAdapter? = null
    private var csrBottomSheet: CsrConsentBottomSheet? = null
    private var deliveryMethodBottomSheet: DeliveryMethodBottomSheet? = null
    private var errorDrawerDialog: GenericErrorDialog? = null
    private var genericInfoBottomSheet: GenericInfoBottomSheet? = null
    /**
     * Set to true by showValidationLoading and back to false by dismissValidationLoading. While it
     * is true, product, offer and order-attribute taps are ignored, so the cart cannot be changed
     * during a validation request.
     */
    private var isRequestOnProgress: Boolean = false
    private var manualDiscountAdapter: ManualDiscountAdapter? = null
    private var orderAttributesAdapter: OrderAttributeAdapter? = null
    /**
     * Null until onOrderSubmitFinished sets it. A non-null value makes onResume go on to the
     * completion screen.
     */
    private var orderId: Long? = null
    private var paymentDrawer: PaymentMethodsBottomSheet? = null
    private var reminderCheckoutAdapter: ReminderAdapter? = null
    /**
     * Set to true when order validation fails because of the address, and to false when the user
     * simply edits the address. onResultAddressUpdate reads it to decide whether to submit the
     * order again after the edit.
     */
    private var shouldSubmitOrderOnAddressUpdate: Boolean = false
    private var userStatistics: UserStatistics? = null
    /**
     * Built when the activity object is created, with this activity as both arguments. It receives
     * every onActivityResult and turns the result into calls on the CheckoutResultCallback methods
     * of this class.
     */
    private var checkoutResultHelper: CheckoutResultHandler = CheckoutResultHandler(this, this)
    /**
     * The step most recently sent to validateUserAuth. onUserSuccessfullyUpdated sends it again,
     * so after login or phone verification the user goes on with the action that first asked for
     * authentication. It starts as SUBMIT_ORDER.
     */
    private var latestAutValidationState: CheckoutStep = CheckoutStep.SUBMIT_ORDER

    companion object {
        /**
         * The request codes passed to startActivityForResult. Each sub-screen uses its own code,
         * and the code comes back to onActivityResult, where checkoutResultHelper uses it to route
         * the result.
         */
        const val REQUEST_ADDRESS: Int = 103
        const val REQUEST_ADDRESS_EDIT: Int = 104
        const val REQUEST_CREDIT_CARD: Int = 105
        const val REQUEST_EDIT_CART_ITEM: Int = 100
        const val REQUEST_OPEN_SCA: Int = 109
        const val REQUEST_PAYPAL_ACCOUNT: Int = 106
        const val REQUEST_REMINDER_ITEM: Int = 107
        const val REQUEST_SLOT_SELECT: Int = 108
        const val REQUEST_USER: Int = 101
        const val REQUEST_USER_CONFIRMATION: Int = 102
        const val SLOT_ACTIVITY_DELIVERY_METHOD_EXTRAS: String = "slot_activity_delivery_method_extras"
        const val SLOT_ACTIVITY_SELECTED_SLOT_EXTRAS: String = "slot_activity_selected_slot_extras"
        /**
         * Length of the auto transition used when the donation list appears or disappears and when
         * the donation row in the cart changes, so both animations run at the same speed.
         */
        private const val CSR_TRANSITION_DURATION_MILLIS: Long = 500L
        /**
         * Lives in the companion, so one value is shared by every instance of this activity. It
         * starts as true, onPause sets it to false, and onResume sets it back to true only when no
         * finished order is waiting.
         */
        var isActivityOnForeground: Boolean = true
    }

    /**
     * Reopens the shop page when the cart model has a shop id: a new ShopActivity gets ShopOptions
     * with that id and the shop type, and this screen finishes. With no id it falls back to
     * backToShopProfile, which goes back and finishes.
     */
    private fun backToShopProfileNewInstance() {
        val shopId: Long? = this.cardMapModel?.shop?.id
        if (shopId != null) {
            val intent = Intent(this, ShopActivity::class.java)
            val option = ShopOptions(shopId)
            option.shopType = this.cardMapModel?.shop?.shopType
            intent.putExtra("options", option)
            this.startActivity(intent)
            this.finish()
        } else {
            this.backToShopProfile()
        }
    }

    /**
     * Returns the hasVariations flag of the catalog item whose code matches. Every category of the
     * viewing shop is scanned, so when the code appears in several categories the last match wins.
     * The result is false when there is no viewing shop, no catalog, or no matching item.
     */
    private fun findItemHasVariationsFromCartProductId(code: String): Boolean {
        var hasVariations = false
        val shop = CartManager.getInstance().viewingShop
        shop?.catalog?.categories?.map { category ->
            val item = category.allItems.firstOrNull { it.code == code }
            if (item != null) {
                hasVariations = item.hasVariations
            }
        }
        return hasVariations
    }

    private fun hideTooltip() {
        findViewById<TooltipView>(R.id.tooltipView)?.visibility = View.GONE
    }

    /**
     * Starts a delayed auto transition on the donation container, so the next change in its
     * visibility or layout is animated over CSR_TRANSITION_DURATION_MILLIS. It must be called
     * before the visibility change it should animate.
     */
    private fun initAddCsrAnimations() {
        findViewById<ConstraintLayout>(R.id.csrContainer)?.let {
            val transition: TransitionSet = AutoTransition()
            transition.setDuration(CheckoutActivity.CSR_TRANSITION_DURATION_MILLIS)
            TransitionManager.beginDelayedTransition(it, transition)
        }
    }

    /**
     * A null coupon clears the coupon shown in the header; any other value, an empty string
     * included, is shown as the current code.
     */
    private fun initCoupon(coupon: String?) {
        if (coupon != null) {
            this.findViewById<CheckoutHeaderView>(R.id.checkOutHeaderView)?.setCouponCode(coupon)
        } else {
            this.findViewById<CheckoutHeaderView>(R.id.checkOutHeaderView)?.setNoCouponCode()
        }
    }

    /**
     * Wires the cart views to this activity. A tap on the delivery-type row hides the tooltip, and
     * it opens the delivery-method sheet only after a cart model has arrived, so taps made before
     * the first updateCartView do nothing more than hide the tooltip.
     */
    private fun initListeners() {
        findViewById<CartProductsView>(R.id.cartProductsView)?.setDonationListener(this)
        findViewById<CheckoutBottomPanelView>(R.id.checkoutBottomPanelView)?.setListener(this)
        findViewById<AllergensView>(R.id.allergensView)?.setAllergensView(supportFragmentManager)
        findViewById<ConstraintLayout>(R.id.deliveryTypeSelectionView)?.let {
            // singleClick returns a stream that may be null. When it is, no click handler is
            // attached to the row.
            it.singleClick()?.subscribe {
                this.hideTooltip()
                if (this.cardMapModel != null) {
                    this.showDeliveryMethodBottomSheet()
                }
            }
        }
    }

    /**
     * Points the header at this activity and lets the toolbar react to scrolling of the nested
     * scroll view against the title header. onDestroy removes that scroll listener.
     */
    private fun initToolbar() {
        val toolbar = findViewById<CustomSimpleToolbar>(R.id.checkoutToolbar)
        toolbar?.setToolBarTitle(this.getString(R.string.order))
        findViewById<CustomSimpleToolbar>(R.id.checkoutToolbar)?.let {
            it.setScrollView(
                findViewById<NestedScrollView>(R.id.checkoutNestedScrollView),
                findViewById<ConstraintLayout>(R.id.checkoutTitleHeader)
            )
        }
        val headerView = findViewById<CheckoutHeaderView>(R.id.checkOutHeaderView)
        headerView?.setCheckOutHeaderListener(this)
        val checkoutToolbar = findViewById<CustomSimpleToolbar>(R.id.checkoutToolbar)
        checkoutToolbar?.setListener(this)
    }

    /**
     * Hides the allergens and VAT rows at first and builds the contact view for the checkout stage
     * from whatever cart model is held at this point.
     */
    private fun initView() {
        findViewById<AllergensView>(R.id.allergensView)?.visible(false)
        findViewById<TextView>(R.id.vatIncludedTextView)?.visible(false)
        findViewById<ContactView>(R.id.contactView)?.initView(
            ContactModelGenerator.generateContactModel(
                OrderStage.CHECKOUT,
                cardMapModel
            )
        )
        val currentProvisioning: Provisioning? = AppState.getInstance().provisioning
        val checkout: Provisioning.Features.Checkout? = currentProvisioning?.features?.checkout
        // Chat is offered only when both the provisioning chat flag and the checkout showChat flag
        // are true. A missing provisioning or checkout block counts as false, and the same holds
        // for the phone option.
        findViewById<ContactView>(R.id.contactView)?.updateState(
            currentProvisioning?.mChatEnabled == true && checkout?.getShowChat() == true,
            checkout?.getShowCcPhone() == true
        )
        if (AppRemoteConfig.getInstance().checkoutRemindersViewType == AppRemoteConfig.CheckoutRemindersViewType.BG_COLOR) {
            findViewById<ConstraintLayout>(R.id.csrReminderContainer)?.setBackgroundColor(ContextCompat.getColor(this, R.color.yellowLight))
        }
    }

    /**
     * Runs after the error sheet is dismissed. The two payment-failure codes reload the cart, a
     * closed shop reopens the shop page, and an unvalidated mobile starts SMS verification. Any
     * other code, and a null code, dismisses the error dialog.
     */
    private fun onErrorBottomSheetDismiss(errorCode: String?) {
        if (errorCode != null) {
            when (errorCode) {
                "piraeus_payment_failed", "invalid_payment_method" -> this.presenter?.updateCart()
                "restaurant_is_closed" -> {
                    this.backToShopProfileNewInstance()
                    return
                }
                "mobile_not_validated" -> {
                    this.showAuthSmsVerification()
                    return
                }
                else -> {
                    this.errorDrawerDialog?.dismiss()
                    return
                }
            }
        } else this.errorDrawerDialog?.dismiss()
    }

    /**
     * Every auth flow uses REQUEST_USER, so the result handler cannot tell login, SMS verification
     * and mobile confirmation apart by request code; pAction is passed only as an intent extra.
     */
    private fun openAuthActivity(pAction: Int) {
        val intent = Intent(this, AuthActivity::class.java)
        intent.putExtra("auth_action_extra", pAction)
        // The result comes back through checkoutResultHelper in onActivityResult.
        this.startActivityForResult(intent, REQUEST_USER)
    }

    /**
     * Opens the payment screen with action 1 and the credit-card type. The result comes back under
     * REQUEST_CREDIT_CARD and reaches onResultPaymentMethodCreditCartUpdate.
     */
    private fun openCreditCardsList() {
        val extras = Bundle(2)
        extras.putInt("extra_action", 1)
        extras.putParcelable("extra_payment_type", Cart.PaymentMethod.CREDIT_CARD)
        val intent = Intent(this, PaymentActivity::class.java)
        intent.putExtras(extras)
        this.startActivityForResult(intent, REQUEST_CREDIT_CARD)
    }

    /**
     * Nothing opens when the offer or its inner offer is null. The index is passed on so that the
     * details screen edits that entry of the cart.
     */
    private fun openEditOfferFragment(offer: CartOffer?, offerIndex: Int) {
        offer?.offer?.let {
            openFragment(
                OfferDetailsFragment.newInstance(it.id, offer, offerIndex), true
            )
        }
    }

    /**
     * Opens product details for an existing cart line. The final flag is true for any index other
     * than -1, and onCartProductCopied passes -1 for a copied item.
     */
    private fun openEditProductActivity(product: CartProduct?, idx: Int) {
        product?.let {
            openFragment(
                GroceriesProductDetailsFragment.newInstance(
                    it.productId, it,
                    null, null, idx, idx != -1
                ),
                true
            )
        }
    }

    /**
     * The cart model is put into the intent before the cart manager clears the viewing shop's
     * products and offers and resets itself, so the completion screen gets the order as it was
     * submitted. This activity then finishes, and the user does not come back to an empty
     * checkout.
     */
    private fun openOrderCompletedActivity(orderId: Long, userStatistics: UserStatistics?, address: Address?) {
        val intent = Intent(this, OrderCompletedActivity::class.java)
        intent.putExtra("extra_order_id", orderId)
        intent.putExtra("extra_order_screen_origin", mScreenName)
        intent.putExtra("extra_order_cart_model", this.cardMapModel)
        intent.putExtra("extra_user_statistics", userStatistics)
        intent.putExtra("extra_address", address)

        val cartManager: CartManager = CartManager.getInstance()
        cartManager.clearProductsAndOffers(cartManager.viewingShop?.info?.id)
        cartManager.reset(false)

        this.startActivity(intent)

        this.finish()
    }

    /**
     * Same flow as openCreditCardsList, but with the PayPal type and REQUEST_PAYPAL_ACCOUNT. The
     * answer arrives in onResultPaymentMethodPayPalUpdate.
     */
    private fun openPayPalAccountsList() {
        val extras = Bundle(2)
        extras.putInt("extra_action", 1)
        extras.putParcelable("extra_payment_type", Cart.PaymentMethod.PAYPAL)
        val intent = Intent(this, PaymentActivity::class.java)
        intent.putExtras(extras)
        this.startActivityForResult(intent, REQUEST_PAYPAL_ACCOUNT)
    }

    /**
     * Opens the take-away map as a fragment with the cart shop and the selected address. Nothing
     * comes back through onActivityResult for it.
     */
    private fun openTakeAwayFragment() {
        openFragment(
            TakeawayMapFragment.newInstance(cardMapModel?.shop, CartManager.getInstance().selectedAddress),
            true
        )
    }

    /**
     * Opens the address screen with action 2. The address it returns reaches
     * onResultAddressUpdate, which may also submit the order, depending on
     * shouldSubmitOrderOnAddressUpdate.
     */
    private fun requestEditAddress() {
        val extras = Bundle(2)
        extras.putInt("action", 2)
        extras.putParcelable("extra_address", CartManager.getInstance().selectedAddress)
        val intent = Intent(this, AddressActivity::class.java)
        intent.putExtras(extras)
        // The currently selected address is passed in for editing.
        this.startActivityForResult(intent, REQUEST_ADDRESS_EDIT)
    }

    /**
     * Sets the top padding of the wrapper around the donation and reminder blocks. When both
     * blocks are GONE the padding is 0; when either is VISIBLE it is 8 dp converted to pixels. If
     * one block is INVISIBLE and the other GONE, neither branch runs and the old padding stays.
     */
    private fun setSpacingBetweenCsrAndReminderUpdatePadding() {
        if (findViewById<ConstraintLayout>(R.id.reminderContainer).visibility == View.GONE && findViewById<ConstraintLayout>(
                R.id.csrContainer
            ).visibility == View.GONE
        ) {
            findViewById<ConstraintLayout>(R.id.csrReminderContainer)?.let {
                val top = AppUtils.convertDpToPixel(0)
                val bottom = AppUtils.convertDpToPixel(0)
                it.setPadding(it.paddingLeft, top, it.paddingRight, bottom)
            }
        } else if (findViewById<ConstraintLayout>(R.id.reminderContainer).visibility == View.VISIBLE || findViewById<ConstraintLayout>(
                R.id.csrContainer
            ).visibility == View.VISIBLE
        ) {
            findViewById<ConstraintLayout>(R.id.csrReminderContainer)?.let {
                val top = AppUtils.convertDpToPixel(8)
                val bottom = AppUtils.convertDpToPixel(0)
                it.setPadding(it.paddingLeft, top, it.paddingRight, bottom)
            }
        }
    }

    /**
     * The transition is started only when the list was GONE before, so calling this again while
     * the list is already showing does not animate anything.
     */
    private fun showAddCsr() {
        findViewById<ConstraintLayout>(R.id.csrContainer)?.visible(true)
        if (findViewById<RecyclerView>(R.id.csrRecyclerView)?.visibility == View.GONE) {
            initAddCsrAnimations()
        }
        findViewById<RecyclerView>(R.id.csrRecyclerView)?.visible(true)
        setSpacingBetweenCsrAndReminderUpdatePadding()
    }

    private fun showAuthMobileVerification() {
        openAuthActivity(AuthActivity.ACTION_MOBILE_CONFIRM)
    }

    private fun showAuthSmsVerification() {
        openAuthActivity(AuthActivity.ACTION_SMS_VERIFICATION)
    }

    private fun showToolTipIfNeeded() {
    }

    private fun startSplashActivityAndHandleDeepLink(deepLinkUri: Uri) {
        val intent = Intent(this, SplashActivity::class.java)
        intent.data = deepLinkUri
        this.startActivity(intent)
    }

    /**
     * The header gets the whole cart model and draws its address part. The "checkout" string is
     * passed along with it.
     */
    private fun updateAddress(cartMapModel: CartMapModel?) {
        findViewById<CheckoutHeaderView>(R.id.checkOutHeaderView)?.setAddress(cartMapModel, "checkout")
    }

    /**
     * Chooses donation visibility from the cart model. If donations are not allowed for the
     * selected payment method, any chosen donation is removed and the block is hidden. With no
     * donation chosen, which is also the case when there is no model yet, the block is shown and
     * any chosen donation is cleared. A single-amount donation hides the block, and a
     * multiple-amount one keeps it open.
     */
    private fun updateCsrView() {
        if (cardMapModel != null && cardMapModel?.isCsrAvailableForSelectedPaymentMethod == false) {
            findViewById<CartProductsView>(R.id.cartProductsView)?.removeSelectedDonation()
            hideAddCsr()
        } else if (cardMapModel?.csr == null) {
            showAddCsr()
            findViewById<CartProductsView>(R.id.cartProductsView)?.removeSelectedDonation()
        } else if (cardMapModel?.csr != null && cardMapModel?.csr?.csrType == CsrType.SINGLE_AMOUNT) {
            hideAddCsr()
        } else if (cardMapModel?.csr != null && cardMapModel?.csr?.csrType == CsrType.MULTIPLE_AMOUNTS) {
            showAddCsr()
        }
    }

    /**
     * Shows the delivery row only when the cart manager has a selected transport method. The
     * second line starts as the method's subtitle and is replaced by the matching delivery
     * method's description when that description is not empty. For example, subtitle "Today" and
     * description "18:00-18:30" shows "18:00-18:30", and an empty description keeps "Today".
     */
    private fun updateDeliveryMethod() {
        val transportMethod = CartManager.getInstance().selectedTransportMethod
        if (transportMethod != null) {
            findViewById<ConstraintLayout>(R.id.deliveryTypeSelectionView).visible(true)
            findViewById<TextView>(R.id.deliveryMethodTextView).text = transportMethod.shortName
            var subtitle: CharSequence? = transportMethod.subtitle

            val selectedMethod =
                CartManager.getInstance().deliveryMethods?.find { method -> method.selected?.option?.key == transportMethod.option?.key }
            selectedMethod?.selectedTransportMethodDescription(
                transportMethod
            )?.let {
                if (it.isNotEmpty()) {
                    subtitle = it
                }
            }

            // When both texts are null or empty, the slot line is hidden instead of showing a
            // blank row.
            if (subtitle.isNullOrEmpty()) {
                findViewById<TextView>(R.id.deliverySlotTextView).visible(false)
            } else {
                findViewById<TextView>(R.id.deliverySlotTextView).visible(true)
                findViewById<TextView>(R.id.deliverySlotTextView).text = subtitle
            }
            showToolTipIfNeeded()
        } else {
            findViewById<ConstraintLayout>(R.id.deliveryTypeSelectionView).visible(false)
        }
    }

    /**
     * Runs the normal back handling and then finishes, so the activity closes even if back
     * handling alone would not end it.
     */
    override fun backToShopProfile() {
        this.onBackPressed()
        this.finish()
    }

    override fun dismissGenericInfoBottomSheet() {
        this.genericInfoBottomSheet?.onSafeDismiss()
    }

    /**
     * Releases the tap lock set by showValidationLoading and stops both loading indicators.
     */
    override fun dismissValidationLoading() {
        this.isRequestOnProgress = false
        findViewById<CartProductsView>(R.id.cartProductsView)?.dismissPriceLoading()
        findViewById<CheckoutBottomPanelView>(R.id.checkoutBottomPanelView)?.dismissLoading()
    }

    /**
     * The list is animated out only when it is visible at this moment. After that the wrapper
     * padding is recomputed, because the donation block may now be GONE.
     */
    override fun hideAddCsr() {
        findViewById<ConstraintLayout>(R.id.csrContainer)?.visible(false)
        if (findViewById<RecyclerView>(R.id.csrRecyclerView).visibility == View.VISIBLE) {
            initAddCsrAnimations()
            findViewById<RecyclerView>(R.id.csrRecyclerView)?.visible(false)
        }
        setSpacingBetweenCsrAndReminderUpdatePadding()
    }

    /**
     * Builds the checkout component on top of the application component. If the application is not
     * an App, a null application component is passed to the builder.
     */
    override fun injectDependencies() {
        val checkoutPresenterModule: CheckoutPresenterModule =
            CheckoutPresenterModule()
        val component = DaggerCheckoutComponent.builder()
            .applicationComponent((this.application as? App)?.component)
            .checkoutActivityModule(checkoutPresenterModule)
            .build()
        component.inject(this)
    }

    /**
     * Every result, whatever the request code, goes to checkoutResultHelper, which calls back the
     * matching onResult method of this class.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        this.checkoutResultHelper.onActivityResult(requestCode, resultCode, data)
    }

    override fun onAddManualDiscountListener(discountId: Long?) {
        this.presenter?.updateDiscount(discountId)
    }

    override fun onCartPanelAddMoreClicked() {
        this.backToShopProfile()
    }

    /**
     * The order is not submitted here. Authentication is checked first for SUBMIT_ORDER, and the
     * step is remembered so that it can be retried after login.
     */
    override fun onCartPanelSubmitClicked() {
        this.latestAutValidationState = CheckoutStep.SUBMIT_ORDER
        this.presenter?.validateUserAuth(CheckoutStep.SUBMIT_ORDER)
    }

    override fun onCartProductCopied(item: CartProduct) {
        this.openEditProductActivity(item, -1)
    }

    /**
     * A non-sticky subscription, so it fires only for events posted while the activity is
     * registered between onStart and onStop. The sheet lists the unavailable products and offers,
     * and its callback tells the presenter about the invalid items.
     */
    @Subscribe
    fun onCartValidationErrorProductsEvent(event: CartContents?) {
        if (event != null) {
            UnavailableItemsBottomSheet(event.products, event.offers, this.cardMapModel?.shopType) {
                presenter?.onInvalidItem()
            }.show(supportFragmentManager, null)
        }
    }

    /**
     * The payment method is sent to the presenter only when cash is not already selected. Both
     * tracking events are posted in every case, even when cash was already the choice.
     */
    override fun onCashSelectedBottomSheet() {
        this.paymentDrawer?.dismiss()
        if (CartManager.getInstance().selectedPaymentMethod != Cart.PaymentMethod.CASH) {
            this.presenter?.updatePaymentMethod(Cart.PaymentMethod.CASH, true)
        }
        EventBus.getDefault().post(PaymentMethodData(Cart.PaymentMethod.CASH))
        EventBus.getDefault().post(EmptyEvent())
    }

    /**
     * The coupon and payment-method taps follow the same pattern: record the step, then let the
     * presenter check authentication before the matching sheet is opened.
     */
    override fun onCheckoutCouponClicked() {
        this.latestAutValidationState = CheckoutStep.COUPON
        this.presenter?.validateUserAuth(CheckoutStep.COUPON)
    }

    override fun onCheckoutPaymentMethodClicked() {
        this.latestAutValidationState = CheckoutStep.PAYMENT_METHOD
        this.presenter?.validateUserAuth(CheckoutStep.PAYMENT_METHOD)
    }

    /**
     * A failed coupon is cleared in the header and removed from the cart. Unlike the success path,
     * the coupon sheet stays open here.
     */
    override fun onCouponValidateFail(couponCode: String?) {
        this.findViewById<CheckoutHeaderView>(R.id.checkOutHeaderView)?.setNoCouponCode()
        this.presenter?.removeCoupon()
    }

    /**
     * The header is updated before the presenter adds the coupon, and the sheet is closed with
     * state loss allowed, so closing it does not throw after the activity state has been saved.
     */
    override fun onCouponValidateSuccess(couponCode: String?) {
        this.findViewById<CheckoutHeaderView>(R.id.checkOutHeaderView)?.setCouponCode(couponCode)
        this.presenter?.addCoupon(couponCode)
        this.couponBottomSheet?.dismissAllowingStateLoss()
    }

    /**
     * Loads user statistics and pinata state only on a first creation, not when the activity is
     * recreated with saved state. The views, toolbar and listeners are set up before the presenter
     * is asked for features and the cart.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        this.mScreenName = "checkout"
        if (savedInstanceState == null) {
            this.presenter?.initUserStatistics()
            this.presenter?.initPiniataEvent()
        }
        makeStatusBarTransparent()
        // The inset listener makes room for the status bar under the transparent bar. The toolbar
        // gets the status bar height as its top margin, and the cart container gets that height
        // added to its own margin. For example, a 16 px margin and a 24 px status bar give 40 px.
        ViewCompat.setOnApplyWindowInsetsListener(
            this.findViewById<ConstraintLayout>(R.id.checkoutRootView), object : OnApplyWindowInsetsListener {
                override fun onApplyWindowInsets(view: View, compatView: WindowInsetsCompat): WindowInsetsCompat {
                    val statusBarHeight: Int = compatView.getSystemWindowInsetTop()
                    val toolbar = this@CheckoutActivity.findViewById<CustomSimpleToolbar>(R.id.checkoutToolbar)
                    toolbar.setMarginTop(statusBarHeight)
                    val cartContainer = this@CheckoutActivity.findViewById<ConstraintLayout>(R.id.cartContainer)
                    // A container without margin layout params counts as having a top margin of 0.
                    val cartContainerMarginTop: Int = this@CheckoutActivity.findViewById<ConstraintLayout>(R.id.cartContainer).layoutParams.run { (this as? ViewGroup.MarginLayoutParams)?.topMargin } ?: 0
                    cartContainer.setMarginTop(cartContainerMarginTop + statusBarHeight)
                    // Insets only need to be applied once
                    ViewCompat.setOnApplyWindowInsetsListener(this@CheckoutActivity.findViewById<ConstraintLayout>(R.id.checkoutRootView), null)
                    // Consuming the insets stops child views from applying the same status bar
                    // offset again.
                    return compatView.consumeSystemWindowInsets()
                }
            }
        )
        this.initToolbar()
        this.initView()
        this.initListeners()
        this.presenter?.checkAvailableFeatures()
        this.presenter?.updateCart()
        EventBus.getDefault().post(ClickEventMarker())
    }

    /**
     * The same order as the PayPal case: the list screen is started, then the payment drawer is
     * closed.
     */
    override fun onCreditCartSelectedBottomSheet() {
        this.openCreditCardsList()
        this.paymentDrawer?.dismiss()
    }

    /**
     * Sticky subscription: a delete event posted while this activity was not registered is
     * delivered on the next onStart. Removing the sticky event by its class stops it from being
     * handled again on a later registration.
     */
    @Subscribe(sticky = true)
    fun onDeleteCreditCartEvent(event: DeleteCreditCardEvent) {
        EventBus.getDefault().removeStickyEvent(event.javaClass)
        this.presenter?.onDeletePaymentMethod(event.creditCard)
    }

    @Subscribe(sticky = true)
    fun onDeletePayPalAccountEvent(event: DeletePayPalAccountEvent) {
        EventBus.getDefault().removeStickyEvent(event.javaClass)
        this.presenter?.onDeletePaymentMethod(event.payPalAccount)
    }

    /**
     * Delivery and take-away address taps both check authentication under the ADDRESS step before
     * the presenter opens the matching address flow.
     */
    override fun onDeliveryAddressClicked() {
        this.latestAutValidationState = CheckoutStep.ADDRESS
        this.presenter?.validateUserAuth(CheckoutStep.ADDRESS)
    }

    /**
     * The presenter receives the choice, together with whether the slot picker should open. The
     * sheet is closed, and a tracking event is posted with the option key and value, the shop id
     * and the cart amount, which is 0.0 when there is no model.
     */
    override fun onDeliveryMethodSelected(selectedTransportMethod: SelectedTransportMethod, isOpenSlotSelection: Boolean) {
        this.presenter?.updateSelectedDeliveryMethod(selectedTransportMethod, isOpenSlotSelection)
        this.deliveryMethodBottomSheet?.dismissAllowingStateLoss()
        EventBus.getDefault().post(
            DeliveryCartInfo(
                selectedTransportMethod.option?.key,
                selectedTransportMethod.option?.value, cardMapModel?.shop?.id, cardMapModel?.amount ?: 0.0
            )
        )
    }

    /**
     * Removes the toolbar scroll listener that initToolbar set, after the base class has done its
     * own teardown.
     */
    override fun onDestroy() {
        super.onDestroy()
        this.findViewById<CustomSimpleToolbar>(R.id.checkoutToolbar)?.removeScrollViewListener()
    }

    fun onDisabledDeliveryMethodSelected(selectedTransportMethod: SelectedTransportMethod) {
    }

    /**
     * Removing a donation goes through the presenter, which is expected to send a new cart model
     * back.
     */
    override fun onDonationDeleteListener() {
        this.presenter?.removeCsr()
    }

    /**
     * Submitting an empty coupon clears the coupon in the same way as a failed validation, and
     * also closes the sheet.
     */
    override fun onEmptyCouponSubmited() {
        this.findViewById<CheckoutHeaderView>(R.id.checkOutHeaderView)?.setNoCouponCode()
        this.presenter?.removeCoupon()
        this.couponBottomSheet?.dismissAllowingStateLoss()
    }

    /**
     * The button of the info sheet carries an action from the error data, and the presenter
     * handles it as a strong-customer-authentication error result.
     */
    override fun onGenericInfoBottomSheetButtonActionListener(action: Action?) {
        this.presenter?.onErrorScaResult(action)
    }

    /**
     * Ignored while a validation request is running. EDIT opens the offer details and DELETE asks
     * the presenter to remove the offer; any other action does nothing.
     */
    override fun onOfferClicked(offer: CartOffer?, offerIndex: Int, action: ItemAction) {
        if (this.isRequestOnProgress) {
            return
        }
        when (action) {
            ItemAction.EDIT -> {
                this.openEditOfferFragment(offer, offerIndex)
            }
            ItemAction.DELETE -> this.presenter?.deleteOffer(offer)
            else -> {}
        }
    }

    /**
     * The chosen slot comes back under REQUEST_SLOT_SELECT, and the result handler passes it to
     * onSlotSelected.
     */
    override fun onOpenSlotScreen(selectedDeliveryMethod: DeliveryMethod, selectedTransportMethod: SelectedTransportMethod?) {
        val intent = Intent(this, SlotActivity::class.java)
        val extras = Bundle()
        extras.putParcelable("slot_activity_delivery_method_extras", selectedDeliveryMethod)
        extras.putParcelable("slot_activity_selected_slot_extras", selectedTransportMethod)
        intent.putExtras(extras)
        // The extra keys match SLOT_ACTIVITY_DELIVERY_METHOD_EXTRAS and
        // SLOT_ACTIVITY_SELECTED_SLOT_EXTRAS.
        this.startActivityForResult(intent, REQUEST_SLOT_SELECT)
    }

    /**
     * The order id, statistics and address are always stored. When the activity is paused the
     * completion screen is not opened yet: onResume opens it later. For example, if the payment
     * returns while another screen is in front, the order waits here until the user comes back.
     */
    override fun onOrderSubmitFinished(orderId: Long, userStatistics: UserStatistics?, address: Address?) {
        this.orderId = orderId
        this.userStatistics = userStatistics
        this.address = address

        if (isActivityOnForeground) {
            this.openOrderCompletedActivity(orderId, userStatistics, address)
        }
    }

    /**
     * Clearing the shared flag here lets onOrderSubmitFinished know that it must wait for onResume
     * before leaving.
     */
    override fun onPause() {
        super.onPause()
        isActivityOnForeground = false
    }

    override fun onPayPalSelectedBottomSheet() {
        this.openPayPalAccountsList()
        this.paymentDrawer?.dismiss()
    }

    /**
     * Handles the end of the pinata timer. It removes this exact sticky event, closes any open
     * pinata two-button sheet, opens the expired screen, and lets the presenter update the cart.
     * orderValidationFailedPinata also calls it directly with a new event object.
     */
    @Subscribe(sticky = true)
    fun onPinataTimerFinishedEvent(event: PinataManager.PinataFinishedEvent) {
        EventBus.getDefault().removeStickyEvent(event)

        val supportFragmentManager = supportFragmentManager
        val fragments = supportFragmentManager.fragments
        val pinataFragment = fragments.firstOrNull { it is PinataTwoButtonSheet } as? PinataTwoButtonSheet
        pinataFragment?.onSafeDismiss()

        openPinataExpiredFragment()

        presenter?.onPinataExpired()
    }

    /**
     * The tick event is not removed, so after re-registering in onStart the panel receives the
     * last tick at once and shows the remaining milliseconds.
     */
    @Subscribe(sticky = true)
    fun onPinataTimerTickEvent(event: PinataManager.PinataTickEvent) {
        findViewById<CheckoutBottomPanelView>(R.id.checkoutBottomPanelView)?.updatePinataPanelViewTimer(event.millisLeft)
    }

    /**
     * Ignored while a validation request is running. COPY needs a non-null product. DELETE also
     * posts a tracking event with the shop name and id, where -1 stands in when the shop id is
     * unknown.
     */
    override fun onProductClicked(product: CartProduct?, productIndex: Int, itemAction: ItemAction) {
        if (this.isRequestOnProgress) {
            return
        }
        when (itemAction) {
            ItemAction.EDIT -> {
                this.openEditProductActivity(product, productIndex)
            }
            ItemAction.COPY -> {
                if (product != null) {
                    this.presenter?.copyProduct(product, productIndex)
                }
            }
            ItemAction.DELETE -> {
                this.presenter?.deleteProduct(product, productIndex)
                EventBus.getDefault().post(
                    CartProductShopData(
                        product, this.cardMapModel?.shop?.name,
                        this.cardMapModel?.shop?.id ?: -1L
                    )
                )
            }
            else -> {}
        }
    }

    /**
     * Sticky: a cart error state posted while the activity was stopped makes the cart validate
     * again on the next onStart. It is removed by class so that it runs only once.
     */
    @Subscribe(sticky = true)
    fun onRefreshCartInfoPanelEvent(event: CartErrorState) {
        EventBus.getDefault().removeStickyEvent(event.javaClass)
        this.presenter?.validateCart()
    }

    /**
     * Does nothing without a shop in the cart model or without reminder items for the tag. The
     * page event is posted as soon as the tag matches, even if the item list for that tag turns
     * out to be null and no screen opens.
     */
    override fun onReminderClicked(reminder: Provisioning.Reminder?) {
        this.cardMapModel?.shop?.let { shop ->
            if (shop.hasReminderItemsWithTag(reminder?.tag)) {
                val reminderPageEvent = ReminderPageEvent(reminder, "checkout")
                EventBus.getDefault().post(reminderPageEvent)
                val list = shop.reminderItems?.get(reminder?.tag)
                if (list != null) {
                    val extras = Bundle(2)
                    extras.putParcelable("extra_reminder", reminder)
                    // The items are copied into an ArrayList because putParcelableArrayList takes
                    // an ArrayList.
                    extras.putParcelableArrayList("extra_reminder_items", ArrayList(list))
                    val intent = Intent(this, ReminderItemListActivity::class.java)
                    intent.putExtras(extras)
                    // An added item leads to onResultRemiderItemAdded, which revalidates the cart.
                    this.startActivityForResult(intent, REQUEST_REMINDER_ITEM)
                }
            }
        }
    }

    override fun onRemoveManualDiscountListener() {
        this.presenter?.updateDiscount(null)
    }

    /**
     * A non-null address is mapped into the held cart model and redrawn in the header. The order
     * is submitted again whenever the flag is set, even if no address came back.
     */
    override fun onResultAddressUpdate(address: Address?) {
        if (address != null) {
            this.cardMapModel?.address = address.generateAddressMapModel()
            this.updateAddress(this.cardMapModel)
        }
        if (this.shouldSubmitOrderOnAddressUpdate) {
            this.presenter?.submitOrder()
        }
    }

    /**
     * The presenter gets the chosen card, and the same two tracking events as the cash path are
     * posted.
     */
    override fun onResultPaymentMethodCreditCartUpdate(creditCard: CreditCard?) {
        this.presenter?.updatePaymentMethod(Cart.PaymentMethod.CREDIT_CARD, creditCard, true)
        EventBus.getDefault().post(PaymentMethodData(Cart.PaymentMethod.CREDIT_CARD))
        EventBus.getDefault().post(EmptyEvent())
    }

    /**
     * isVaul picks PAYPAL_VAULT over plain PAYPAL both for the presenter update and for the posted
     * payment event. EmptyEvent is posted in both cases.
     */
    override fun onResultPaymentMethodPayPalUpdate(payPalAccount: PayPalAccount?, isVaul: Boolean) {
        if (isVaul) {
            this.presenter?.updatePaymentMethod(Cart.PaymentMethod.PAYPAL_VAULT, payPalAccount, true)
            EventBus.getDefault().post(PaymentMethodData(Cart.PaymentMethod.PAYPAL_VAULT))
        } else {
            this.presenter?.updatePaymentMethod(Cart.PaymentMethod.PAYPAL, payPalAccount, true)
            EventBus.getDefault().post(PaymentMethodData(Cart.PaymentMethod.PAYPAL))
        }
        EventBus.getDefault().post(EmptyEvent())
    }

    override fun onResultRemiderItemAdded() {
        this.presenter?.validateCart()
    }

    override fun onResultScaWebViewClient(scaWebResultType: ScaWebResultType, errorData: ErrorData?) {
        this.presenter?.handleScaWebViewClientResult(scaWebResultType, errorData)
    }

    /**
     * A stored order id means the order finished while the activity was in the background, so the
     * completion screen opens now and this activity finishes. In that case the foreground flag
     * stays false, and the submit panel is made unclickable until then.
     */
    override fun onResume() {
        super.onResume()
        EventBus.getDefault().post(PageTypeInfo("checkout"))

        val orderId = this.orderId
        if (orderId != null) {
            this.openOrderCompletedActivity(orderId, userStatistics, address)
        } else {
            isActivityOnForeground = true
        }

        // The panel becomes clickable only when the activity is truly back in the foreground,
        // which blocks a second submit while the completion screen is opening.
        findViewById<CheckoutBottomPanelView>(R.id.checkoutBottomPanelView)?.isClickable = isActivityOnForeground
    }

    override fun onSlotSelected(selectedDeliveryOption: DeliveryMethodOption) {
        this.presenter?.updateSelectedDeliveryMethodOption(selectedDeliveryOption)
    }

    /**
     * EventBus registration is tied to the started state, so sticky events posted while the
     * activity was stopped are delivered when this registration happens.
     */
    override fun onStart() {
        super<BaseNotificationMvpActivity>.onStart()
        EventBus.getDefault().register(this)
    }

    /**
     * Unregistering before the base onStop means no subscriber method runs on a stopped activity.
     */
    override fun onStop() {
        EventBus.getDefault().unregister(this)
        super<BaseNotificationMvpActivity>.onStop()
    }

    override fun onTakeAwayAddressClicked() {
        this.latestAutValidationState = CheckoutStep.ADDRESS
        this.presenter?.validateUserAuth(CheckoutStep.ADDRESS)
    }

    /**
     * Calls the base back handling directly and skips the extra finish that backToShopProfile
     * does.
     */
    override fun onToolbarBackPressed() {
        super.onBackPressed()
    }

    /**
     * Repeats the authentication check for the step recorded before the auth screen opened, for
     * example COUPON, so that the coupon sheet opens once login succeeds.
     */
    override fun onUserSuccessfullyUpdated() {
        this.presenter?.validateUserAuth(this.latestAutValidationState)
    }

    /**
     * Deep links are not handled here. They are passed to the splash screen, which starts with the
     * link as its data, and this activity stays open.
     */
    override fun openDeepLink(uri: Uri) {
        this.startSplashActivityAndHandleDeepLink(uri)
    }

    /**
     * Closes any info sheet that is already showing before opening a new one for the error, so at
     * most one stays on screen. Without error data the plain error sheet is shown instead.
     */
    override fun openGenericErrorBottomSheet(errorData: ErrorData?) {
        if (errorData != null) {
            this.genericInfoBottomSheet?.onSafeDismiss()
            this.genericInfoBottomSheet = GenericInfoBottomSheet(errorData, this)
            this.genericInfoBottomSheet?.show(this.supportFragmentManager, this.genericInfoBottomSheet?.tag)
        } else {
            showErrorBottomSheet(null)
        }
    }

    /**
     * Opens the payment screen with action 2 and the web URL for strong customer authentication.
     */
    override fun openScaWebViewFragment(webUrl: String) {
        val extras = Bundle(2)
        extras.putInt("extra_action", 2)
        extras.putString("extra_sca", webUrl)
        val intent: Intent = Intent(this, PaymentActivity::class.java)
        intent.putExtras(extras)
        // The outcome arrives in onResultScaWebViewClient.
        this.startActivityForResult(intent, REQUEST_OPEN_SCA)
    }

    override fun openSimpleWebView(url: String?, title: String?) {
        openFragment(SimpleWebViewFragment.newInstance(url, title), true)
    }

    /**
     * Both address failures make the user edit the address and then submit the order again,
     * through the flag read in onResultAddressUpdate.
     */
    override fun orderValidationFailedAddressNotStored() {
        this.shouldSubmitOrderOnAddressUpdate = true
        this.requestEditAddress()
    }

    /**
     * Card and PayPal failures only reopen the account list. When a new account is chosen, the
     * payment method is updated, but the order is not resubmitted from here.
     */
    override fun orderValidationFailedCreditCard() {
        this.openCreditCardsList()
    }

    override fun orderValidationFailedPartialAddress() {
        this.shouldSubmitOrderOnAddressUpdate = true
        this.requestEditAddress()
    }

    override fun orderValidationFailedPayPal() {
        this.openPayPalAccountsList()
    }

    /**
     * Reuses the timer-finished handler with a new event, so an expired pinata found during
     * validation closes the pinata sheet and updates the cart in the same way.
     */
    override fun orderValidationFailedPinata() {
        onPinataTimerFinishedEvent(PinataManager.PinataFinishedEvent())
    }

    override fun orderValidationFailedUnkownPhone() {
        this.showAuthMobileVerification()
    }

    override fun orderValidationFailedUnverifedUser() {
        this.showAuthSmsVerification()
    }

    override fun orderValidationFailedUserNotLoggedIn() {
        this.showAuthActivity()
    }

    /**
     * The adapter is created once and only when a presenter exists, because it takes the presenter
     * as its listener. The list is replaced on every call, and the wrapper padding is recomputed
     * afterwards.
     */
    override fun setCsrView(csrList: List<Provisioning.Csr>) {
        if (this.csrAdapter == null) {
            presenter?.let {
                this.csrAdapter =
                    CsrListAdapter(it)
            }
            val layoutManager = LinearLayoutManager(this)
            findViewById<RecyclerView>(R.id.csrRecyclerView)?.layoutManager = layoutManager
            // A change duration of zero turns off the cross-fade when an item changes, so rows
            // update in place without flicker. The other lists here do the same.
            findViewById<RecyclerView>(R.id.csrRecyclerView)?.itemAnimator?.changeDuration = 0
            findViewById<RecyclerView>(R.id.csrRecyclerView)?.adapter = this.csrAdapter
        }
        this.csrAdapter?.set(csrList)
        setSpacingBetweenCsrAndReminderUpdatePadding()
    }

    override fun setNoAvailableReminders() {
        findViewById<ConstraintLayout>(R.id.reminderContainer)?.visible(false)
    }

    /**
     * Shows the reminder block and fills it. The RemindersPageEvent is posted only when the
     * adapter is first created, so later list updates are not reported again.
     */
    override fun setRemindersList(remindersList: List<Provisioning.Reminder>) {
        findViewById<ConstraintLayout>(R.id.reminderContainer)?.visible(true)
        if (this.reminderCheckoutAdapter == null) {
            this.reminderCheckoutAdapter = ReminderAdapter(this)
            val layoutManager = LinearLayoutManager(this)
            findViewById<RecyclerView>(R.id.reminderRecyclerView)?.layoutManager = layoutManager
            findViewById<RecyclerView>(R.id.reminderRecyclerView)?.itemAnimator?.changeDuration = 0
            findViewById<RecyclerView>(R.id.reminderRecyclerView)?.adapter = this.reminderCheckoutAdapter
            EventBus.getDefault().post(RemindersPageEvent(remindersList, "checkout"))
        }
        this.reminderCheckoutAdapter?.set(remindersList)
        setSpacingBetweenCsrAndReminderUpdatePadding()
    }

    override fun showAuthActivity() {
        openAuthActivity(AuthActivity.ACTION_AUTH)
    }

    /**
     * Opens only when a cart model with a shop is held. Missing coupons become an empty string,
     * and a missing payment key falls back to the cash key.
     */
    override fun showCouponBottomSheet() {
        val cartMapModel = this.cardMapModel
        if (cartMapModel != null && cartMapModel.shop != null) {
            this.couponBottomSheet = CheckoutScreen(
                cartMapModel.coupons ?: "",
                cartMapModel.shop?.id ?: 0L,
                cartMapModel.paymentMethod.key ?: Cart.PaymentMethod.CASH.key,
                this
            )
            this.couponBottomSheet?.show(supportFragmentManager, this.couponBottomSheet?.tag)
        }
    }

    override fun showCsrAdded() {
        this.showSnackBar(
            this.getString(R.string.checkout_single_csr_add_message),
            anchorViewId = R.id.checkoutPanelButtonSubmitCart,
            snackTextColor = ContextCompat.getColor(this, R.color.greyDark),
            snackBackgroundColor = ContextCompat.getColor(this, R.color.white)
        )
    }

    /**
     * Needs both a presenter and a donation. The sheet is kept in csrBottomSheet, while the
     * manual-amount sheet below is not stored.
     */
    fun showCsrDefaultBottomSheet(csr: Provisioning.Csr?) {
        val presenter = presenter
        if (presenter != null && csr != null) {
            csrBottomSheet =
                CsrConsentBottomSheet(presenter, csr)
            csrBottomSheet?.show(supportFragmentManager, csrBottomSheet?.tag)
        }
    }

    override fun showCsrManualAmountBottomSheet(csr: Provisioning.Csr?) {
        val presenter = presenter
        if (presenter != null && csr != null) {
            val csrManualAmountBottomSheet =
                CsrManualAmountBottomSheet(csr, presenter)
            csrManualAmountBottomSheet.show(supportFragmentManager, csrManualAmountBottomSheet.tag)
        }
    }

    /**
     * A new sheet is created on every call. If it is dismissed while the cart manager still has no
     * selected transport method, the checkout finishes, because an order cannot go on without a
     * delivery method.
     */
    override fun showDeliveryMethodBottomSheet() {
        deliveryMethodBottomSheet = DeliveryMethodBottomSheet(this)
        deliveryMethodBottomSheet?.setBottomSheetDismissListener(object : BaseBottomSheet.BottomSheetDismissListener {
            override fun onBottomSheetDismiss(bottomSheetDismissState: ConfirmationAnswer) {
                if (CartManager.getInstance().selectedTransportMethod == null) {
                    finish()
                }
            }
        })
        deliveryMethodBottomSheet?.show(supportFragmentManager, deliveryMethodBottomSheet?.tag)
    }

    /**
     * Any dismissal of this error finishes the checkout. If show throws IllegalStateException, for
     * example after the activity state has been saved, the dialog is dismissed with state loss
     * allowed and the activity finishes anyway.
     */
    override fun showDeliveryMethodsError() {
        try {
            errorDrawerDialog = GenericErrorDialog().newInstance(
                resources.getString(R.string.user_privacy_generic_error),
                resources.getString(R.string.user_privacy_generic_error)
            )
            errorDrawerDialog?.show(supportFragmentManager, errorDrawerDialog?.tag)
            errorDrawerDialog?.setBottomSheetDismissListener(object : BaseBottomSheet.BottomSheetDismissListener {
                override fun onBottomSheetDismiss(bottomSheetDismissState: ConfirmationAnswer) {
                    onErrorBottomSheetDismiss(null)
                    finish()
                }
            })
        } catch (e: IllegalStateException) {
            errorDrawerDialog?.dismissAllowingStateLoss()
            finish()
        }
    }

    override fun showEditDeliveryAddressContent() {
        shouldSubmitOrderOnAddressUpdate = false
        requestEditAddress()
    }

    override fun showEditTakeAwayAddressContent() {
        openTakeAwayFragment()
    }

    /**
     * The message falls back to the generic text when it is null. The error code is kept in the
     * dismiss listener, and onErrorBottomSheetDismiss uses it later to choose the follow-up
     * action.
     */
    override fun showErrorBottomSheet(errorMessage: String?, errorCode: String?) {
        try {
            errorDrawerDialog = GenericErrorDialog().newInstance(
                resources.getString(R.string.user_privacy_generic_error),
                errorMessage ?: resources.getString(R.string.user_privacy_generic_error)
            )
            errorDrawerDialog?.show(supportFragmentManager, errorDrawerDialog?.tag)
            errorDrawerDialog?.setBottomSheetDismissListener(object : BaseBottomSheet.BottomSheetDismissListener {
                override fun onBottomSheetDismiss(bottomSheetDismissState: ConfirmationAnswer) {
                    onErrorBottomSheetDismiss(errorCode)
                }
            })
        } catch (e: IllegalStateException) {
            errorDrawerDialog?.dismissAllowingStateLoss()
        }
    }

    /**
     * Shown when offers in the cart do not fit the new delivery method. Accepting removes those
     * offers first and then applies the method again without opening the slot picker; rejecting
     * leaves the cart unchanged.
     */
    override fun showInvalidOffersBottomSheet(
        cartOffers: List<CartOffer>,
        transportMethod: SelectedTransportMethod
    ) {
        TakeawayOffersSheet(cartOffers, cardMapModel?.shopType ?: ShopListLayout.LIST,
            object : TakeawayOffersSheet.Listener {
                override fun onAcceptClick() {
                    presenter?.removeOffersForDeliveryMethod(transportMethod)
                    presenter?.updateSelectedDeliveryMethod(transportMethod, false)
                }

                override fun onRejectClick() {
                }
            }
        ).also {
            it.show(supportFragmentManager, it.tag)
        }
    }

    /**
     * The sheet starts with the current payment method marked, or with cash when there is no cart
     * model.
     */
    override fun showPaymentMethodsSelection() {
        paymentDrawer = PaymentMethodsBottomSheet(
            this,
            cardMapModel?.paymentMethod ?: Cart.PaymentMethod.CASH
        )
        paymentDrawer?.show(supportFragmentManager, paymentDrawer?.tag)
    }

    /**
     * Locks item and attribute taps through isRequestOnProgress until dismissValidationLoading
     * runs, and shows the loading state in the cart and the panel.
     */
    override fun showValidationLoading() {
        this.isRequestOnProgress = true
        findViewById<CartProductsView>(R.id.cartProductsView)?.showPriceLoading()
        findViewById<CheckoutBottomPanelView>(R.id.checkoutBottomPanelView)?.showLoading()
    }

    override fun updateCartBottomPanelViewView(
        cardModel: CartSummary?,
        showPromoCode: Boolean,
        pinataInfo: PinataInfo?,
        orderStatus: OrderStatus?
    ) {
        // The coupon row appears only when the pinata state is NONE and a promo code is allowed. A
        // null pinataInfo gives a null state, which is not NONE, so the row stays hidden.
        if (pinataInfo?.pinataState == PinataState.NONE && showPromoCode == true) {
            findViewById<CheckoutHeaderView>(R.id.checkOutHeaderView)?.updateCouponVisibility(true)
            this.initCoupon(this.cardMapModel?.coupons)
        } else {
            findViewById<CheckoutHeaderView>(R.id.checkOutHeaderView)?.updateCouponVisibility(false)
        }
        updateDeliveryMethod()
        findViewById<CheckoutBottomPanelView>(R.id.checkoutBottomPanelView)?.update(cardModel, pinataInfo, orderStatus)
    }

    override fun updateCartProducts() {
        this.presenter?.validateCart()
    }

    /**
     * Stores the model and then adds the donation, order-attribute and bag prices to its amount.
     * For example, 10.0 for the cart, 1.0 donation, 0.5 attributes and 0.2 bags store 11.7. The
     * stored model is the object that was passed in, so the views set up below also get the raised
     * amount.
     */
    override fun updateCartView(cartMapModel: CartMapModel?) {
        this.cardMapModel = cartMapModel
        var cartModelAmount: Double = cartMapModel?.amount ?: 0.0
        val csrAmount = this.cardMapModel?.csr?.amount ?: 0.0
        val bagsAmount: Double = this.cardMapModel?.bags?.amount ?: 0.0
        val orderAttributesAmount: List<OrderAttribute> = this.cardMapModel?.orderAttributes ?: ArrayList()
        val totalOrderAttributesAmount: Double = getOrderAttributesPrice(orderAttributesAmount)
        cartModelAmount += csrAmount
        this.cardMapModel?.amount = cartModelAmount + totalOrderAttributesAmount + bagsAmount
        this.updateAddress(cartMapModel)
        this.findViewById<CheckoutHeaderView>(R.id.checkOutHeaderView)?.setPaymentMethod(
            cartMapModel?.paymentMethod,
            cartMapModel?.paymentCardNumberPayPalEmail
        )
        // Starts a transition on the donation row inside the cart view before setCart, so the new
        // donation state is animated.
        findViewById<CartProductsView>(R.id.cartProductsView)?.let {
            it.findViewById<OrderItemExtraView>(R.id.orderDonation)?.let {
                val transition: TransitionSet = AutoTransition()
                transition.setDuration(CheckoutActivity.CSR_TRANSITION_DURATION_MILLIS)
                TransitionManager.beginDelayedTransition(it, transition)
            }
        }
        // Order attributes for the current payment method and transport option key are turned into
        // rows for the cart. A value that does not parse as a number becomes null, and a missing
        // title becomes an empty string.
        findViewById<CartProductsView>(R.id.cartProductsView)?.setCart(
            cartMapModel, cartMapModel?.shopType ?: ShopListLayout.LIST, getOrderAttributesForCart(
                    cartMapModel?.paymentMethod, cartMapModel?.transportMethod?.option?.key
                ).map {
                AttributeAdapter.AttributeItem(
                    it?.selectedValue?.value?.toDoubleOrNull(),
                    it?.messages?.icon, null, it?.messages?.title ?: ""
                )
            }.toMutableList()
        )
        findViewById<CartProductsView>(R.id.cartProductsView)?.setCartProductViewListener(this)
        // Donation visibility and the delivery row are refreshed last, because both read the model
        // stored at the start of this method.
        this.updateCsrView()
        this.updateDeliveryMethod()
    }

    /**
     * An empty list hides the whole discount block. The adapter is created on the first non-empty
     * list, so the total it gets is the one from that first call.
     */
    override fun updateManualDiscountView(manualDiscountsList: List<DiscountModel>, total: Int) {
        if (manualDiscountsList.isNotEmpty()) {
            if (this.manualDiscountAdapter == null) {
                this.manualDiscountAdapter = ManualDiscountAdapter(this, total)
                val layoutManager: LinearLayoutManager = LinearLayoutManager(this)
                findViewById<RecyclerView>(R.id.manualDiscountRecyclerView)?.layoutManager = layoutManager
                findViewById<RecyclerView>(R.id.manualDiscountRecyclerView)?.itemAnimator?.changeDuration = 0
                findViewById<RecyclerView>(R.id.manualDiscountRecyclerView)?.adapter = this.manualDiscountAdapter
            }
            findViewById<View>(R.id.includeLayoutManualDiscountView)?.visible(true)
            this.manualDiscountAdapter?.set(manualDiscountsList)
        } else {
            findViewById<View>(R.id.includeLayoutManualDiscountView)?.visible(false)
        }
    }

    /**
     * The adapter and its listener are created once. Every call updates the payment method and the
     * attribute list, with the payment method set before the list.
     */
    override fun updateOrderAttributes(orderAttributes: List<OrderAttribute>, paymentMethod: Cart.PaymentMethod?) {
        if (this.orderAttributesAdapter == null) {
            this.orderAttributesAdapter = OrderAttributeAdapter(object : OrderAttributeAdapter.OnAttributeSelectedListener {
                    override fun onSelectedAttribute(
                        orderAttribute: OrderAttribute?,
                        orderAttributeValue: OrderAttribute.Value?
                    ) {
                        // Selections made during a validation request are dropped, in the same way
                        // as product and offer taps.
                        if (isRequestOnProgress) {
                            return
                        }

                        val id = orderAttribute?.id
                        if (orderAttribute != null && id != null) {
                            EventBus.getDefault().post(
                                OrderAttributeSelection(orderAttribute, orderAttributeValue)
                            )
                            // The chosen value is stored under the attribute id before the
                            // presenter reloads the cart, so the reload and the validation both
                            // see the new selection.
                            addKeyToStoredAttributes(id, orderAttributeValue)
                            presenter?.updateCart()
                            // Without a presenter, fall back to the payment method flow
                            presenter?.validateCart() ?: onCheckoutPaymentMethodClicked()
                        } else {
                            // An attribute with no id is not stored. The payment-method step runs
                            // instead.
                            onCheckoutPaymentMethodClicked()
                        }
                    }
                })
            val layoutManager: LinearLayoutManager = LinearLayoutManager(this)
            findViewById<RecyclerView>(R.id.orderAttributesRecyclerView)?.layoutManager = layoutManager
            findViewById<RecyclerView>(R.id.orderAttributesRecyclerView)?.itemAnimator?.changeDuration = 0
            findViewById<RecyclerView>(R.id.orderAttributesRecyclerView).adapter = this.orderAttributesAdapter
        }
        this.orderAttributesAdapter?.paymentMethod = paymentMethod
        this.orderAttributesAdapter?.set(orderAttributes)
    }

    override fun updatePaymentMethodView(paymentMethod: Cart.PaymentMethod) {
        this.findViewById<CheckoutHeaderView>(R.id.checkOutHeaderView)?.setPaymentMethod(paymentMethod, null)
    }

    /**
     * The content view for this activity is the checkout layout.
     */
    override fun getLayout(): Int = R.layout.activity_checkout
}
