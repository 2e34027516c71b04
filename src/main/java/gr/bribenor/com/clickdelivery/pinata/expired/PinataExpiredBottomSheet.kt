/*
 * Shows a bottom sheet built on BaseBottomSheet whose only behavior is closing itself when its
 * button is tapped.
 */
package gr.bribenor.com.clickdelivery.pinata.expired

import android.os.Bundle
import android.view.View
import com.donesi.smart.R
import gr.bribenor.com.clickdelivery.ViewIds
import gr.bribenor.com.clickdelivery.presentation.ui.base.bottomsheet.BaseBottomSheet
import gr.bribenor.com.clickdelivery.presentation.views.ButtonCenterFullWidthView

class PinataExpiredBottomSheet : BaseBottomSheet() {
    override fun getChildLayout(): Int = R.layout.layout_bottom_sheet_pinata_expired

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // If the layout lacks this id, the safe call skips the listener and no tap on it closes
        // the sheet.
        getView()!!.findViewById<ButtonCenterFullWidthView?>(ViewIds.pinataExpiredBtn)?.setOnClickListener { onSafeDismiss() }
    }
}
