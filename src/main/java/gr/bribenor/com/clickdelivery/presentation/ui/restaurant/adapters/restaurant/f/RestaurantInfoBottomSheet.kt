/*
 * Shows an info text in a bottom sheet. Callers create it through newInstance, which stores the
 * text in the fragment arguments under INFO. onViewCreated reads that text back, sets the toolbar
 * title, makes the button dismiss the sheet, and registers the sheet as its own listener. In
 * full-screen mode the title is hidden; otherwise it is shown. The scroll and bottom-position
 * callbacks do nothing.
 */
package gr.bribenor.com.clickdelivery.presentation.ui.restaurant.adapters.restaurant.f

import android.os.Bundle
import android.view.View
import android.widget.TextView
import com.donesi.smart.R
import gr.bribenor.com.clickdelivery.ViewIds
import gr.bribenor.com.clickdelivery.presentation.ui.base.bottomsheet.BaseBottomSheet2
import gr.bribenor.com.clickdelivery.presentation.ui.base.bottomsheet.confirmation.ConfirmationAnswer
import gr.bribenor.com.clickdelivery.presentation.views.ButtonCenterFullWidthView
import gr.bribenor.com.clickdelivery.util.AppUtils
import gr.bribenor.com.clickdelivery.view.extensions.singleClick
import gr.bribenor.com.clickdelivery.view.extensions.visible

class RestaurantInfoBottomSheet : BaseBottomSheet2(false, true, AppUtils.convertDpToPixel(22)), BaseBottomSheet2.BottomSheetListener {
    override fun onBottomSheetDismiss(bottomSheetDismissState: ConfirmationAnswer) {
    }

    override fun getChildLayout(): Int = R.layout.info_bottom_sheet
    override fun getToolbarView(): Int = R.layout.toolbar_base_bottom_sheet

    override fun onFullScreenModeChange(fullScreen: Boolean) {
        if (fullScreen) {
            // INVISIBLE, unlike GONE, keeps the title's space, so the toolbar layout does not
            // shift when the mode changes.
            requireView().findViewById<TextView>(ViewIds.titleTextView)?.visible(false, View.INVISIBLE)
        } else {
            requireView().findViewById<TextView>(ViewIds.titleTextView)?.visible(true)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // A missing argument yields null, which leaves the text view empty.
        view.findViewById<TextView>(ViewIds.infoTextView)?.text = arguments?.getString(INFO)
        val title = getString(R.string.restaurant_info)
        setToolbarTitle(title)
        view.findViewById<ButtonCenterFullWidthView>(ViewIds.button)?.singleClick()?.subscribe {
            onSafeDismiss()
        }
        setBottomSheetListener(this)
    }


    override fun setBottomViewEndY(y: Int) {

    }

    override fun updateScrollBehavior(scrollable: Boolean) {

    }

    companion object {
        private const val INFO = "info"

        /**
         * The text travels in the arguments bundle, which the framework restores when it recreates
         * the fragment. A constructor parameter would be lost.
         */
        fun newInstance(info: String): RestaurantInfoBottomSheet {
            val bundle = Bundle()
            bundle.putString(INFO, info)
            val bottomSheet = RestaurantInfoBottomSheet()
            bottomSheet.arguments = bundle
            return bottomSheet
        }
    }
}
