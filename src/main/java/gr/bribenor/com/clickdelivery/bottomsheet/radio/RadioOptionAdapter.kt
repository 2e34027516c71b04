/*
 * Binds each radio option to a row that holds a radio button and a label, and reports a tap on the
 * row to the listener.
 */
package gr.bribenor.com.clickdelivery.bottomsheet.radio

import android.view.View
import android.view.ViewGroup
import android.widget.RadioButton
import android.widget.TextView
import com.donesi.smart.R
import com.bribenor.domain.model.component.RadioOptionComponent
import gr.bribenor.com.clickdelivery.ViewIds
import gr.bribenor.com.clickdelivery.presentation.ui.base.list.BaseListAdapter

class RadioOptionAdapter(val listener: RadioOptionListener) : BaseListAdapter<RadioOptionComponent>() {

    override fun createItemViewHolder(parent: ViewGroup, viewType: Int): RadioOptionViewHolder {
        return RadioOptionViewHolder(inflate(R.layout.radio_option_view_holder, parent))
    }

    inner class RadioOptionViewHolder(override val containerView: View) : BaseViewHolder(containerView) {

        override fun onBindData(item: RadioOptionComponent?) {
            // A null item leaves the row as it was; the click listener is set again on each bind,
            // so a recycled row reports its current option.
            item?.let { option ->
                containerView.findViewById<RadioButton>(ViewIds.radioButton)?.isChecked = option.selected
                containerView.findViewById<TextView>(ViewIds.textView)?.text = option.text
                itemView.setOnClickListener {
                    listener.optionSelected(option)
                }
            }
        }

    }

}
