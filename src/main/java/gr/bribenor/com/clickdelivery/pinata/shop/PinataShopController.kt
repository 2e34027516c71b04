/*
 * Reacts to two EventBus events and turns them into pinata screens. A PinataHolder starts the
 * PinataManager timer and opens one of two sheets. If PinataManager already holds a selectedOffer,
 * it opens the two-button resume sheet; otherwise it opens a PinataFragment listing. A
 * PinataOfferAcceptedEvent stores the chosen offer, posts delivery details and opens that offer's
 * restaurant in ShopActivity. State is shared through the PinataManager and CartManager
 * singletons, and every info event posted here carries the cart's selectedAddress. The @Subscribe
 * methods receive events only while this instance is registered with the default EventBus.
 */
package gr.bribenor.com.clickdelivery.pinata.shop

import android.content.Intent
import android.widget.ImageView
import androidx.constraintlayout.widget.ConstraintLayout
import com.donesi.smart.R
import gr.bribenor.com.clickdelivery.cart.CartManager
import gr.bribenor.com.clickdelivery.cart.PinataManager
import gr.bribenor.com.clickdelivery.data.model.Pinata
import gr.bribenor.com.clickdelivery.data.model.PinataOffer
import gr.bribenor.com.clickdelivery.events.PinataAddressInfo
import gr.bribenor.com.clickdelivery.events.PinataAndOfferArgs
import gr.bribenor.com.clickdelivery.events.PinataDeliveryDetails
import gr.bribenor.com.clickdelivery.events.PinataDeliveryInfo
import gr.bribenor.com.clickdelivery.pinata2.PinataFragment
import gr.bribenor.com.clickdelivery.pinata.event.PinataOfferAcceptedEvent
import gr.bribenor.com.clickdelivery.pinata.twobutton.PinataDecisionListener
import gr.bribenor.com.clickdelivery.pinata.twobutton.PinataTwoButtonSheet
import gr.bribenor.com.clickdelivery.restaurant.list.model.PinataHolder
import gr.bribenor.com.clickdelivery.presentation.ui.base.BaseActivity
import gr.bribenor.com.clickdelivery.presentation.ui.base.bottomsheet.BaseBottomSheet
import gr.bribenor.com.clickdelivery.presentation.ui.base.bottomsheet.BaseBottomSheet2
import gr.bribenor.com.clickdelivery.presentation.ui.base.bottomsheet.confirmation.ConfirmationAnswer
import gr.bribenor.com.clickdelivery.presentation.ui.restaurant.options.ShopOptions
import gr.bribenor.com.clickdelivery.presentation.ui.shop.ShopActivity
import gr.bribenor.com.clickdelivery.view.extensions.visible
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe

class PinataShopController : PinataScreen() {

    /**
     * Lazy, so the sheet is built on the first resume and then reused. Each later call to
     * onPinataResumeWithSelectedOffer shows the same instance and replaces its listeners.
     */
    private val pinataTwoButtonBottomSheet by lazy {
        PinataTwoButtonSheet(
            R.string.pinata_title,
            R.string.pinata_resume_description,
            R.string.pinata_continue,
            R.string.pinata_reject
        )
    }

    companion object {
        const val DIALOG_TAG_PINATA = "pinata_dialog_tag"
        const val DIALOG_TAG_PINATA_ABANDON_CONFIRM = "pinata_abandon_dialog"
    }

    /**
     * Copies the pinata's acceptedOffer into the manager's selectedOffer before showing the sheet.
     * It then wires two paths: the dismiss listener and the decision callback. On the dismiss
     * path, ACCEPT posts PinataDeliveryInfo, REJECT calls rejectPinata and any other answer does
     * nothing. The decision callback also opens the offer's restaurant.
     */
    private fun onPinataResumeWithSelectedOffer(pinata: Pinata) {
        val offer = pinata.acceptedOffer
        PinataManager.getInstance().selectedOffer = offer
        pinataTwoButtonBottomSheet.show(supportFragmentManager, pinataTwoButtonBottomSheet.tag)
        pinataTwoButtonBottomSheet.setBottomSheetDismissListener(
            object : BaseBottomSheet.BottomSheetDismissListener {
                override fun onBottomSheetDismiss(bottomSheetDismissState: ConfirmationAnswer) {
                    when (bottomSheetDismissState) {
                        ConfirmationAnswer.ACCEPT -> {
                            EventBus.getDefault().post(
                                PinataDeliveryInfo(
                                    pinata,
                                    pinata.acceptedOffer,
                                    CartManager.getInstance().selectedAddress
                                )
                            )
                            pinataTwoButtonBottomSheet.dismiss()
                        }
                        ConfirmationAnswer.REJECT -> {
                            pinataTwoButtonBottomSheet.dismiss()
                            rejectPinata(pinata)
                        }
                        else -> {}
                    }
                }
            })
        pinataTwoButtonBottomSheet.pinataRejectCallBack = object : PinataDecisionListener {
            override fun onPinataAccepted() {
                // Uses the offer captured at the top of the method; when it is null, accepting
                // does nothing, and the sheet is not dismissed either.
                if (offer == null) return
                EventBus.getDefault().post(
                    PinataDeliveryInfo(
                        pinata,
                        offer,
                        CartManager.getInstance().selectedAddress
                    )
                )
                pinataTwoButtonBottomSheet.onSafeDismiss()
                val restaurant = offer.restaurant
                // With no restaurant on the offer, the delivery info has already been posted and
                // the sheet closed, but no shop screen opens.
                if (restaurant != null) {
                    openPinataRestaurant(restaurant)
                }
            }

            override fun onPinataReject() {
                rejectPinata(pinata)
                pinataTwoButtonBottomSheet.onSafeDismiss()
            }
        }
    }

    /**
     * Builds ShopOptions from the restaurant's id and shopType and hands them to openRestaurant.
     */
    private fun openPinataRestaurant(restaurant: PinataOffer.Restaurant) {
        val shopOptions = ShopOptions(restaurant.id)
        shopOptions.shopType = restaurant.shopType
        openRestaurant(shopOptions)
    }

    /**
     * Clears any expired-pinata fragment (only when the host is a BaseActivity) and any earlier
     * listing sheet, so only one pinata sheet is shown at a time. A null pinata stops after these
     * dismissals.
     */
    private fun openPinataShopListBottomSheet(pinata: Pinata?) {
        (activity as? BaseActivity)?.dismissPinataExpiredFragment()
        pinataListingBottomSheet?.dismissAllowingStateLoss()
        pinata?.let {
            // A non-null selectedOffer, for example one stored by onPinataOfferAcceptedEvent,
            // sends the pinata down the resume path instead of showing the listing again.
            if (PinataManager.getInstance().selectedOffer != null) {
                EventBus.getDefault().post(PinataAndOfferArgs(it, it.acceptedOffer))
                onPinataResumeWithSelectedOffer(it)
            } else {
                EventBus.getDefault().post(PinataAddressInfo(it, CartManager.getInstance().selectedAddress))
                pinataListingBottomSheet = PinataFragment.newInstance(it, this)
                pinataListingBottomSheet?.show(supportFragmentManager, DIALOG_TAG_PINATA)
                pinataListingBottomSheet?.bottomSheetListener =
                    object : BaseBottomSheet2.BottomSheetListener {
                        override fun updateScrollBehavior(scrollable: Boolean) {}
                        override fun onBottomSheetDismiss(
                            bottomSheetDismissState: ConfirmationAnswer
                        ) {
                            // Every answer except ACCEPT counts as a refusal and rejects the
                            // pinata.
                            if (bottomSheetDismissState != ConfirmationAnswer.ACCEPT) rejectPinata(it)
                        }

                        // Entering full screen hides the show-more button and tags it. The top
                        // close icon follows the mode: it is shown in full screen and hidden
                        // otherwise.
                        override fun onFullScreenModeChange(isFullScreen: Boolean) {
                            if (isFullScreen) {
                                val showMoreButton =
                                    pinataListingBottomSheet?.view?.findViewById<ConstraintLayout>(
                                        R.id.showMoreButton
                                    )
                                showMoreButton?.visible(false)
                                showMoreButton?.tag = 123
                            }

                            pinataListingBottomSheet?.view?.findViewById<ImageView>(
                                R.id.pinataTopCloseIcon
                            )?.visible(isFullScreen)
                        }

                        // Passes the sheet's bottom edge to the fragment as a float so it can
                        // place the show-more button.
                        override fun setBottomViewEndY(endY: Int) {
                            pinataListingBottomSheet?.handleShowMoreButton(endY.toFloat())
                        }
                    }
            }
        }
    }

    /**
     * The ShopOptions travel to ShopActivity under the extra key "options".
     */
    private fun openRestaurant(options: ShopOptions) {
        val openRestaurant = Intent(activity, ShopActivity::class.java)
        openRestaurant.putExtra("options", options)
        startActivity(openRestaurant)
    }

    /**
     * Closes the listing sheet before the null check, so a null offer still closes it but posts
     * nothing and leaves selectedOffer unchanged.
     */
    @Subscribe
    fun onPinataOfferAcceptedEvent(event: PinataOfferAcceptedEvent) {
        hidePinataListingBottomSheet()
        if (event.pinataOffer == null) return
        val pinataManager = PinataManager.getInstance()
        // The pinata comes from the manager's current state, not from the event, which carries
        // only the offer.
        EventBus.getDefault().post(
            PinataDeliveryDetails(
                pinataManager.pinata,
                event.pinataOffer,
                CartManager.getInstance().selectedAddress
            )
        )
        // Storing the offer makes the next PinataHolder take the resume branch in
        // openPinataShopListBottomSheet.
        pinataManager.selectedOffer = event.pinataOffer

        val restaurant = event.pinataOffer?.restaurant
        if (restaurant != null) {
            openPinataRestaurant(restaurant)
        }
    }

    /**
     * Starts the countdown from the pinata's remainingTime before opening the sheet. With a null
     * pinata no timer starts, and the open call only dismisses existing sheets.
     */
    @Subscribe
    fun onReceivedPinataEvent(event: PinataHolder) {
        event.pinata?.let {
            PinataManager.getInstance().startTimer(it.remainingTime)
        }
        openPinataShopListBottomSheet(event.pinata)
    }
}
