/*
 * Coordinates the bottom sheets of a pinata offer: a listing sheet held for subclasses, an info
 * sheet and a stay-or-leave sheet. Opening the info sheet or the leave prompt first dismisses the
 * listing. The listing is shown again when the info sheet is dismissed or the user chooses to
 * stay. Leaving posts the pinata with the selected address and tells PinataManager to reject.
 * While bound, the class receives a sticky timer-finished event that closes all three sheets and
 * opens the expired screen.
 */
package gr.bribenor.com.clickdelivery.pinata.shop

import androidx.appcompat.app.AppCompatActivity
import com.donesi.smart.R
import gr.bribenor.com.clickdelivery.cart.CartManager
import gr.bribenor.com.clickdelivery.cart.PinataManager
import gr.bribenor.com.clickdelivery.data.model.Pinata
import gr.bribenor.com.clickdelivery.data.model.PinataTier
import gr.bribenor.com.clickdelivery.events.PinataOfferAddressArgs
import gr.bribenor.com.clickdelivery.binding.ActivityComponent
import gr.bribenor.com.clickdelivery.shopmenu.SessionInfo
import gr.bribenor.com.clickdelivery.pinata2.PinataFragment
import gr.bribenor.com.clickdelivery.pinata.info.PinataInfoSheet
import gr.bribenor.com.clickdelivery.pinata.twobutton.PinataDecisionListener
import gr.bribenor.com.clickdelivery.pinata.twobutton.PinataTwoButtonSheet
import gr.bribenor.com.clickdelivery.presentation.ui.base.BaseActivity
import gr.bribenor.com.clickdelivery.presentation.ui.base.bottomsheet.BaseBottomSheet
import gr.bribenor.com.clickdelivery.presentation.ui.base.bottomsheet.confirmation.ConfirmationAnswer
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe

open class PinataScreen : ActivityComponent(), PinataFragment.PinataInfoListener {

  private var pinataOptionsBottomSheet: PinataTwoButtonSheet? = null
  private var pinataInfoBottomSheet: PinataInfoSheet? = null

  protected var pinataListingBottomSheet: PinataFragment? = null

  /**
   * Acts as a toggle: a visible info sheet is dismissed, otherwise a new one replaces the field.
   * The dismiss listener is set after show and reacts to any answer by showing the listing sheet
   * again.
   */
  open fun onPinataInfoClicked(tiersList: List<PinataTier>) {
    if (pinataInfoBottomSheet?.isVisible == true) {
      pinataInfoBottomSheet?.onSafeDismiss()
    } else {
      hidePinataListingBottomSheet()
      val infoDescription = activity!!.getString(R.string.pinata_info_description)
      pinataInfoBottomSheet = PinataInfoSheet(tiersList, infoDescription)
      pinataInfoBottomSheet?.show(supportFragmentManager, pinataInfoBottomSheet?.tag)
      pinataInfoBottomSheet?.setBottomSheetDismissListener(object : BaseBottomSheet.BottomSheetDismissListener {
        override fun onBottomSheetDismiss(bottomSheetDismissState: ConfirmationAnswer) {
          pinataListingBottomSheet?.show(supportFragmentManager, pinataListingBottomSheet?.tag)
        }
      })
    }
  }

  open fun onBackPressHandle() {
    hidePinataListingBottomSheet()
    openBottomSheetForRejection()
  }

  private fun openBottomSheetForRejection() {
    // A new sheet is built on each back press, replacing the reference to any earlier one.
    pinataOptionsBottomSheet = PinataTwoButtonSheet(
      R.string.pinata_abandonment_title,
      R.string.pinata_abandonment_description,
      R.string.pinata_stay,
      R.string.pinata_leave
    )
    pinataOptionsBottomSheet?.show(supportFragmentManager, pinataOptionsBottomSheet?.tag)

    pinataOptionsBottomSheet?.setRejectPinataListener(object : PinataDecisionListener {
      override fun onPinataAccepted() {
        pinataOptionsBottomSheet?.onSafeDismiss(ConfirmationAnswer.ACCEPT)
        pinataListingBottomSheet?.show(supportFragmentManager, pinataListingBottomSheet?.tag)
      }

      override fun onPinataReject() {
        val pinata = PinataManager.getInstance().pinata
        rejectPinata(pinata)
        pinataOptionsBottomSheet?.onSafeDismiss()
      }
    })
  }

  protected fun hidePinataListingBottomSheet() {
    pinataListingBottomSheet?.onSafeDismiss(ConfirmationAnswer.ACCEPT)
  }

  /**
   * The event is posted before PinataManager.reject runs, with null as its second argument and the
   * cart's selected address as its third.
   */
  protected fun rejectPinata(pinata: Pinata?) {
    EventBus.getDefault().post(PinataOfferAddressArgs(pinata, null, CartManager.getInstance().selectedAddress))
    PinataManager.getInstance().reject()
  }

  override fun bind(activity: AppCompatActivity) {
    super.bind(activity)
    EventBus.getDefault().register(this)
  }

  override fun unbind(activity: AppCompatActivity) {
    super.unbind(activity)
    EventBus.getDefault().unregister(this)
  }

  @Subscribe(sticky = true)
  fun onPinataTimerFinishedEvent(event: PinataManager.PinataFinishedEvent) {
    // The sticky copy is removed so that a later registration does not replay the expiry. Then the
    // three sheets are dismissed and a fresh SessionInfo is posted as sticky.
    EventBus.getDefault().removeStickyEvent(event)
    pinataListingBottomSheet?.onSafeDismiss()
    pinataInfoBottomSheet?.onSafeDismiss()
    pinataOptionsBottomSheet?.onSafeDismiss()
    (activity as? BaseActivity)?.openPinataExpiredFragment()
    EventBus.getDefault().postSticky(SessionInfo())
  }

  override fun onPinataError() {
    // The listing is dismissed with REJECT, unlike the ACCEPT used when hiding it, before an error
    // sheet with the failure texts is opened.
    pinataListingBottomSheet?.onSafeDismiss(ConfirmationAnswer.REJECT)
    var activity = activity as? BaseActivity
    activity?.openErrorBottomSheet(activity.getString(R.string.failure), activity.getString(R.string.pinata_accept_failed))
  }
}
