/*
 * Shows a bottom sheet with a title, a description and one button, which closes the sheet with the
 * ACCEPT answer. newInstance stores both texts in the fragment arguments, and onViewCreated reads
 * them back and puts them into the text views. If an argument is missing, its text view shows an
 * empty string.
 */
package gr.bribenor.com.clickdelivery.presentation.ui.base.bottomsheet

import android.os.Bundle
import android.view.View
import android.widget.TextView
import com.donesi.smart.R
import gr.bribenor.com.clickdelivery.ViewIds
import gr.bribenor.com.clickdelivery.presentation.ui.base.bottomsheet.confirmation.ConfirmationAnswer
import gr.bribenor.com.clickdelivery.presentation.views.ButtonCenterFullWidthView

/**
 * A simple dialog fragment to show info to the user.
 */
class InfoDialogFragment : BaseBottomSheet() {
    private var infoTitle: String = ""
    private var infoDescription: String = ""

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The texts are read from the arguments rather than from fields set by a caller, so a
        // sheet that the system recreates still shows the same texts.
        infoTitle = arguments?.getString(KEY_INFO_TITLE) ?: ""
        infoDescription = arguments?.getString(KEY_INFO_DESCRIPTION) ?: ""

        requireView().findViewById<ButtonCenterFullWidthView>(ViewIds.infoDialogButton)
            ?.setOnClickListener {
                // ACCEPT is passed on as the answer because the only button acknowledges the info.
                onSafeDismiss(ConfirmationAnswer.ACCEPT)
            }

        requireView().findViewById<TextView>(ViewIds.infoDialogTitleTextView)?.text = infoTitle
        requireView().findViewById<TextView>(ViewIds.infoDialogDescriptionTextView)?.text =
            infoDescription
    }

    override fun getChildLayout(): Int = R.layout.bottom_sheet_generic_info_dialog

    companion object {
        const val KEY_INFO_TITLE = "info_title_key"
        /**
         * Both keys go into the same Bundle, so they must stay distinct or one text would
         * overwrite the other.
         */
        const val KEY_INFO_DESCRIPTION = "description_title_key"

        fun newInstance(infoTitle: String, infoDescription: String): InfoDialogFragment {
            // Pass the title and description to the fragment as arguments.
            val args = Bundle().apply {
                putString(KEY_INFO_TITLE, infoTitle)
                putString(KEY_INFO_DESCRIPTION, infoDescription)
            }
            // The arguments are set before the fragment is shown, which onViewCreated relies on.
            return InfoDialogFragment().apply { arguments = args }
        }
    }
}
