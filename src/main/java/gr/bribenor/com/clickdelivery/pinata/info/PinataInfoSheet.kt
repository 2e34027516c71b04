/*
 * Shows pinata tiers and a subtitle in a bottom sheet, and closes with a REJECT answer when its OK
 * button is tapped. The secondary constructor packs the data into the fragment arguments. The
 * private getters read it back, and onViewCreated pushes it into the subtitle text and the tiers
 * view.
 */
package gr.bribenor.com.clickdelivery.pinata.info

import android.os.Bundle
import android.view.View
import android.widget.TextView
import com.donesi.smart.R
import gr.bribenor.com.clickdelivery.ViewIds
import gr.bribenor.com.clickdelivery.data.model.PinataTier
import gr.bribenor.com.clickdelivery.presentation.ui.base.bottomsheet.BaseBottomSheet
import gr.bribenor.com.clickdelivery.presentation.ui.base.bottomsheet.confirmation.ConfirmationAnswer
import gr.bribenor.com.clickdelivery.presentation.views.ButtonCenterFullWidthView
import gr.bribenor.com.clickdelivery.presentation.views.pinata.PinataTiersView

/**
 * Tiers and subtitle come in through the constructor and are applied to the views only once
 * onViewCreated runs. They are kept in the arguments, so a sheet that the system recreates shows
 * them again.
 */
class PinataInfoSheet() : BaseBottomSheet() {

    /**
     * ArrayList(tiers) copies the list because putParcelableArrayList needs an ArrayList, so later
     * changes to the caller's list do not reach the sheet.
     */
    constructor(tiers: List<PinataTier>, pinataSubtitleText: String) : this() {
        arguments = Bundle().apply {
            putParcelableArrayList("tiers", ArrayList(tiers))
            putString("subtitle", pinataSubtitleText)
        }
    }

    /**
     * Read from the arguments on every access. With no arguments, as after the no-arg constructor
     * alone, the sheet shows no tiers.
     */
    private val tiers: List<PinataTier> get() = arguments?.getParcelableArrayList("tiers") ?: emptyList()
    /**
     * A missing subtitle falls back to an empty string.
     */
    private val pinataSubtitleText: String get() = arguments?.getString("subtitle") ?: ""

    override fun getChildLayout(): Int = R.layout.layout_bottom_sheet_pinata_info

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        getView()!!.findViewById<TextView?>(ViewIds.pinataSubtitle)?.text = pinataSubtitleText
        getView()!!.findViewById<PinataTiersView?>(ViewIds.pinataTiersView)?.setPinataTiers(tiers)
        getView()!!.findViewById<ButtonCenterFullWidthView?>(ViewIds.pinataOkBtn)?.setOnClickListener {
            onSafeDismiss(ConfirmationAnswer.REJECT)
        }
    }
}
