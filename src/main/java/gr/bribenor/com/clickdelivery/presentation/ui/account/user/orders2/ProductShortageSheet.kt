/*
 * Shows a bottom sheet with a Lottie animation and reject and accept buttons, and forwards each
 * button tap to a ShortageListener. The listener is held only in a field, so it must be set before
 * taps occur, and it is absent after the system recreates the sheet.
 */
package gr.bribenor.com.clickdelivery.presentation.ui.account.user.orders2

import android.os.Bundle
import android.view.View
import com.airbnb.lottie.LottieAnimationView
import com.donesi.smart.R
import gr.bribenor.com.clickdelivery.ViewIds
import gr.bribenor.com.clickdelivery.presentation.ui.base.bottomsheet.BaseBottomSheet
import gr.bribenor.com.clickdelivery.presentation.views.ButtonCenterFullWidthView
import gr.bribenor.com.clickdelivery.util.AppUtils
import gr.bribenor.com.clickdelivery.util.ViewUtils

class ProductShortageSheet : BaseBottomSheet() {

    /**
     * Both this public field and setOnProductShortageListener can set the listener. While it is
     * null, button taps do nothing.
     */
    var mListener: ShortageListener? = null

    /**
     * The two buttons get mirrored margin values, 16/8/4/8 dp and 4/8/16/8 dp, so the 16 dp sides
     * end up opposite each other.
     */
    private fun setButtonsMargins() {
        ViewUtils.setMargins(requireView().findViewById<ButtonCenterFullWidthView>(ViewIds.rejectButton), AppUtils.convertDpToPixel(16),
            AppUtils.convertDpToPixel(8), AppUtils.convertDpToPixel(4),
            AppUtils.convertDpToPixel(8))
        ViewUtils.setMargins(requireView().findViewById<ButtonCenterFullWidthView>(ViewIds.acceptButton), AppUtils.convertDpToPixel(4), AppUtils
            .convertDpToPixel(8), AppUtils.convertDpToPixel(16), AppUtils.convertDpToPixel(8))
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The animation is loaded by asset file name and plays once on open.
        requireView().findViewById<LottieAnimationView>(ViewIds.lottieImage)?.setAnimation("ef_time_out.json")
        requireView().findViewById<LottieAnimationView>(ViewIds.lottieImage)?.playAnimation()

        setButtonsMargins()

        requireView().findViewById<ButtonCenterFullWidthView>(ViewIds.rejectButton)?.setOnClickListener {
            mListener?.onRejectClick()
        }

        requireView().findViewById<ButtonCenterFullWidthView>(ViewIds.acceptButton).setOnClickListener {
            mListener?.onAcceptClick()
        }

        // Tapping the animation replays it.
        requireView().findViewById<LottieAnimationView>(ViewIds.lottieImage)?.setOnClickListener {
            requireView().findViewById<LottieAnimationView>(ViewIds.lottieImage)?.playAnimation()
        }
    }

    fun setOnProductShortageListener(listener: ShortageListener) {
        mListener = listener
    }

    override fun getChildLayout(): Int = R.layout.bottom_sheet_product_shortage

    interface ShortageListener {
        fun onAcceptClick()
        fun onRejectClick()
    }
}
