/*
 * Shows the options of one slot group as radio buttons, built in onViewCreated from the fragment
 * arguments. The button whose value matches the selected method starts checked. newInstance stores
 * the options, the selection, the toolbar flag and the title in the arguments bundle, but keeps
 * the listener only in a field. onViewCreated falls back to the host activity when that field is
 * empty. The toolbar's back button forwards to the activity's back handling.
 */
package gr.bribenor.com.clickdelivery.presentation.ui.checkout.timeslot

import android.os.Bundle
import android.view.View
import android.widget.RadioButton
import com.bribenor.domain.model.models_from_main_project.DeliveryMethodOption
import com.bribenor.domain.model.models_from_main_project.SelectedTransportMethod
import com.donesi.smart.R
import gr.bribenor.com.clickdelivery.presentation.ui.base.BaseFragment
import gr.bribenor.com.clickdelivery.presentation.views.CustomSimpleToolbar
import gr.bribenor.com.clickdelivery.view.extensions.visible
import kotlinx.android.synthetic.main.fragment_time_slot.*

/**
 * Lists the options of one slot group; tapping one hands it to the listener, or to the host
 * activity when no listener was given.
 */
class TimeSlotFragment : BaseFragment(), CustomSimpleToolbar.ToolbarBackListener {

    interface TimeSlotListener {
        fun onSlotSelected(selectedSlot: DeliveryMethodOption)
    }

    // Set by newInstance, or in onViewCreated from the activity. It stays null when neither
    // provides one, and taps then do nothing.
    private var listener: TimeSlotListener? = null

    companion object {
        private const val ARG_OPTIONS = "arg_time_slot_options"
        private const val ARG_SELECTED_SLOT = "arg_selected_slot"
        private const val ARG_SHOW_TOOLBAR = "arg_show_toolbar"
        private const val ARG_SLOT_TITLE = "arg_slot_title"

        fun newInstance(
            options: List<DeliveryMethodOption>,
            selectedSlot: SelectedTransportMethod?,
            showToolbar: Boolean = false,
            slotTitle: String? = null,
            listener: TimeSlotListener? = null
        ): TimeSlotFragment = TimeSlotFragment().apply {
            this.listener = listener
            arguments = Bundle().apply {
                // The options are copied into an ArrayList because putParcelableArrayList takes
                // that type.
                putParcelableArrayList(ARG_OPTIONS, ArrayList(options))
                putParcelable(ARG_SELECTED_SLOT, selectedSlot)
                putBoolean(ARG_SHOW_TOOLBAR, showToolbar)
                putString(ARG_SLOT_TITLE, slotTitle)
            }
        }
    }

    override fun getLayout(): Int = R.layout.fragment_time_slot

    override fun getScreenType(): String = "other"

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // as? gives null instead of throwing when the activity does not implement
        // TimeSlotListener.
        if (listener == null) listener = activity as? TimeSlotListener
        timeSlotToolbarView?.apply {
            // A missing flag reads as false, so the toolbar shows only when showToolbar was true.
            visible(arguments?.getBoolean(ARG_SHOW_TOOLBAR) == true)
            setToolBarTitleVisibility(true)
            setToolBarTitle(arguments?.getString(ARG_SLOT_TITLE) ?: "")
            setListener(this@TimeSlotFragment)
        }
        // Null when no selected method, or no option on it, was passed.
        val selectedValue = arguments?.getParcelable<SelectedTransportMethod>(ARG_SELECTED_SLOT)?.option?.value
        arguments?.getParcelableArrayList<DeliveryMethodOption>(ARG_OPTIONS)?.forEach { option ->
            timeSlotRadioGroup?.addView(RadioButton(context).apply {
                // Each button gets a fresh id, because a RadioGroup tracks its checked child by
                // id.
                id = View.generateViewId()
                // Falls back to the value when the option has no title.
                text = option.title ?: option.value
                isChecked = option.value == selectedValue
                setOnClickListener { listener?.onSlotSelected(option) }
            })
        }
    }

    override fun onToolbarBackPressed() {
        activity?.onBackPressed()
    }
}
