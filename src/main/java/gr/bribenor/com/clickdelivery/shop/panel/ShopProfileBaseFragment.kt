/*
 * Base for shop profile fragments that intercepts back presses so the user is not taken silently
 * away from a shop that has an active pinata. A back-press callback is registered against the view
 * lifecycle in onViewCreated and enabled in onStart; goBack and onDestroy disable and remove it.
 * When back is pressed with an empty back stack and PinataManager reports a pinata for the viewed
 * shop, a two-button sheet is shown instead of leaving. Choosing to leave posts events, rejects
 * the pinata and then goes back. Subclasses supply the panel updates and the shop-load error
 * handling.
 */
package gr.bribenor.com.clickdelivery.shop.panel

import android.animation.Animator
import android.os.Bundle
import android.view.View
import androidx.activity.OnBackPressedCallback
import com.airbnb.lottie.LottieAnimationView
import com.donesi.smart.R
import gr.bribenor.com.clickdelivery.ViewIds
import gr.bribenor.com.clickdelivery.cart.CartManager
import gr.bribenor.com.clickdelivery.cart.PinataManager
import gr.bribenor.com.clickdelivery.pinata.model.PinataInfo
import gr.bribenor.com.clickdelivery.restaurant.model.RestaurantPanelState
import gr.bribenor.com.clickdelivery.restaurant.model.RestaurantState
import gr.bribenor.com.clickdelivery.events.PinataOfferAddressArgs
import gr.bribenor.com.clickdelivery.events.PinataOfferSelection
import gr.bribenor.com.clickdelivery.events.PinataWithOffer
import gr.bribenor.com.clickdelivery.presentation.ui.base.notification.mvp.NotificationPresenterContract
import gr.bribenor.com.clickdelivery.presentation.ui.base.bottomsheet.confirmation.ConfirmationAnswer
import gr.bribenor.com.clickdelivery.presentation.ui.base.notification.mvp.BaseNotificationMvpFragment as BaseMvpFragment
import gr.bribenor.com.clickdelivery.pinata.twobutton.PinataDecisionListener
import gr.bribenor.com.clickdelivery.pinata.twobutton.PinataTwoButtonSheet
import gr.bribenor.com.clickdelivery.view.extensions.visible
import org.greenrobot.eventbus.EventBus

abstract class ShopProfileBaseFragment<V : PinataPanelView, T : NotificationPresenterContract<in V>>
    : BaseMvpFragment<V, T>(), PinataPanelView {

    /**
     * Set to true only in showEnterPinataShopProfileAnimation and never reset in this class;
     * subclasses read it.
     */
    protected var startedWithPinata = false

    /**
     * Starts enabled and is never reassigned here, so the null checks below always find it.
     */
    private var backPressedCallback: OnBackPressedCallback? =
        object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                onBackPressShopProfileIsVisible()
            }
        }

    // Asks for confirmation before leaving a shop that still has an active pinata.
    private fun onBackPressShopProfileIsVisible() {
        // Falls back to -1 when no shop or shop info is being viewed, and that id is still passed
        // to hasPinata.
        val restaurantId =
            CartManager.getInstance().viewingShop?.info?.id
                ?: -1L

        activity?.supportFragmentManager?.let {
            // The sheet is offered only when this fragment sits at the root of the activity's back
            // stack; with entries present, back just pops.
            if (it.backStackEntryCount == 0 && PinataManager.getInstance().hasPinata(restaurantId)) {
                val pinataTwoButtonBottomSheet =
                    PinataTwoButtonSheet(
                        R.string.pinata_abandonment_title,
                        R.string.pinata_abandonment_description,
                        R.string.pinata_stay,
                        R.string.pinata_leave
                    )

                // Posted as soon as the sheet is about to show, before the user has answered.
                EventBus.getDefault().post(
                    PinataOfferSelection(PinataManager.getInstance().pinata, PinataManager.getInstance().selectedOffer)
                )

                activity?.supportFragmentManager?.let { fragmentManager ->
                    pinataTwoButtonBottomSheet.show(fragmentManager, pinataTwoButtonBottomSheet.tag)
                    pinataTwoButtonBottomSheet.setRejectPinataListener(
                        PinataRejectListener(pinataTwoButtonBottomSheet)
                    )
                    // Returning skips goBack, so the screen stays until the sheet's listener acts;
                    // if the activity is gone the code falls through to goBack.
                    return
                }
            }
        }
        goBack()
    }

    private fun goBack() {
        // The callback must be disabled and removed before activity.onBackPressed, or the
        // dispatcher would hand the press back to this same callback and reopen the sheet.
        if (activity?.supportFragmentManager?.backStackEntryCount == 0) {
            removeShopProfileBackPressOverrideCallback()
            activity?.onBackPressed()
        } else {
            activity?.supportFragmentManager?.popBackStack()
        }
    }

    /**
     * PinataWithOffer and PinataOfferAddressArgs both read pinata and selectedOffer before
     * reject() runs, because reject is the last step before leaving.
     */
    internal fun onRejectPinataBackPress() {
        EventBus.getDefault().post(
            PinataWithOffer(PinataManager.getInstance().pinata, PinataManager.getInstance().selectedOffer)
        )
        rejectPinata()
        goBack()
    }

    private fun overrideBackPress() {
        backPressedCallback?.let {
            // Tied to viewLifecycleOwner, so the dispatcher drops the callback when the view is
            // destroyed.
            activity?.onBackPressedDispatcher?.addCallback(viewLifecycleOwner, it)
        }
    }

    private fun rejectPinata() {
        EventBus.getDefault().post(
            PinataOfferAddressArgs(
                PinataManager.getInstance().pinata,
                PinataManager.getInstance().selectedOffer,
                CartManager.getInstance().selectedAddress
            )
        )
        PinataManager.getInstance().reject()
    }

    /**
     * Called from onStart, so interception is enabled again each time the fragment starts.
     */
    open fun overrideShopProfileBackPress() {
        backPressedCallback?.isEnabled = true
    }

    open fun removeShopProfileBackPressOverrideCallback() {
        backPressedCallback?.isEnabled = false
        // After remove, only a new overrideBackPress call in onViewCreated registers the callback
        // again.
        backPressedCallback?.remove()
    }

    open fun showEnterPinataShopProfileAnimation() {
        startedWithPinata = true

        // view!! throws if this is called while the fragment has no view.
        view!!.findViewById<View>(ViewIds.shopProfilePinataAcceptAnimationView)?.visible(true)
        view!!.findViewById<LottieAnimationView>(ViewIds.pinataAcceptAnimation)?.addAnimatorListener(
            object : Animator.AnimatorListener {
                override fun onAnimationStart(animator: Animator) {}
                override fun onAnimationEnd(animator: Animator) {
                    // The overlay is hidden only when the animation ends; cancel and repeat leave
                    // it visible.
                    view!!.findViewById<View>(ViewIds.shopProfilePinataAcceptAnimationView)?.visible(false)
                }
                override fun onAnimationCancel(animator: Animator) {}
                override fun onAnimationRepeat(animator: Animator) {}
            }
        )
    }

    abstract fun onLoadShopError()

    override fun onAddedToFavourite() {}

    override fun onRemovedToFavourite() {}

    /**
     * Removes the callback before the superclass teardown.
     */
    override fun onDestroy() {
        removeShopProfileBackPressOverrideCallback()
        super.onDestroy()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setViewFullScreen(true)
    }

    override fun onStart() {
        super.onStart()
        overrideShopProfileBackPress()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setViewPaddingTop(view)
        overrideBackPress()
    }

    // Handles the answer given in the pinata abandonment sheet.
    inner class PinataRejectListener(private val pinataTwoButtonBottomSheet: PinataTwoButtonSheet) :
        PinataDecisionListener {
        /**
         * Staying closes the sheet with an ACCEPT answer and leaves the shop profile open.
         */
        override fun onPinataAccepted() {
            pinataTwoButtonBottomSheet.onSafeDismiss(ConfirmationAnswer.ACCEPT)
        }

        override fun onPinataReject() {
            // The sheet is closed first, then the reject-and-leave path runs.
            pinataTwoButtonBottomSheet.dismiss()
            onRejectPinataBackPress()
        }
    }

    abstract override fun updatePinataPanel(pinataInfo: PinataInfo, panelState: RestaurantPanelState)
    abstract override fun updatePanelMapModel(restaurantState: RestaurantState)
}
