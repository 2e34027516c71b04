/*
 * Shows a title and description in a bottom sheet whose OK button dismisses it. Values are set
 * through newInstance on an existing instance and copied into arguments. onViewCreated reads them
 * back, fills the text views, then registers the fragment as its own resize listener. When the
 * sheet goes full screen, that listener moves the title into the toolbar.
 */
package gr.bribenor.com.clickdelivery.info

import android.os.Bundle
import android.view.View
import android.widget.TextView

import com.donesi.smart.R

import gr.bribenor.com.clickdelivery.ViewIds
import gr.bribenor.com.clickdelivery.presentation.ui.base.bottomsheet.BaseBottomSheet
import gr.bribenor.com.clickdelivery.presentation.views.ButtonCenterFullWidthView
import gr.bribenor.com.clickdelivery.view.extensions.visible

class InfoDialogFragment : BaseBottomSheet(), BaseBottomSheet.BottomSheetResizeListener {


    var title: String = ""
    var description: String = ""

    override fun getChildLayout(): Int {
        return R.layout.info_dialog_view
    }

    /**
     * The title moves to the toolbar and the in-body title view is hidden, so the title is not
     * shown twice.
     */
    override fun onFullScreen() {
        setToolbarTitle(title)
        requireView().findViewById<TextView>(ViewIds.info_title)?.visible(false)
    }

    override fun onHalfScreen() {
    }

    private fun setInfoTitle(title: String) {
        view?.findViewById<TextView>(ViewIds.info_title)?.let {
            it.text = title
        }
    }

    private fun setInfoDescription(description: String) {
        view?.findViewById<TextView>(ViewIds.info_description)?.let {
            it.text = description
        }
    }

    /**
     * Sets the fields on this same instance and returns it; they are applied to the views in
     * onViewCreated. The arguments keep them for a fragment that the system recreates.
     */
    fun newInstance(title: String, description: String): InfoDialogFragment {
        this.title = title;
        this.description = description;
        arguments = Bundle().apply {
            putString("title", title)
            putString("description", description)
        }
        return this
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // An argument value wins. The field set earlier is kept only when there are no arguments
        // or the key is absent.
        title = arguments?.getString("title") ?: title
        description = arguments?.getString("description") ?: description

        requireView().findViewById<ButtonCenterFullWidthView>(ViewIds.ok_btn)?.let {
            it.setOnClickListener {
                dismiss()
            }
        }

        setInfoDescription(description)
        setInfoTitle(title)
        setBottomSheetResizeListener(this)
    }
}
