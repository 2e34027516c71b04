/*
 * Lists the options of one product tier as rows and keeps the user's picks as a mutable list of
 * option codes, seeded from the tier's current selection. Optional tiers show checkboxes and
 * toggle codes, while other tiers show radio buttons and hold a single code. After each accepted
 * tap the adapter rebinds every row with notifyDataSetChanged and reports a copy of the codes
 * through onOptionsSelected; a pick refused by the tier's maximum calls onMaxSelectedOptionReached
 * instead. Prices and availability are worked out from tierObject.selectedCodes, not from this
 * adapter's local list.
 */
package gr.bribenor.com.clickdelivery.productdetails.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.LinearLayout
import android.widget.RadioButton
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.donesi.smart.R
import com.bribenor.domain.model.shop.product.ProductTierOption
import gr.bribenor.com.clickdelivery.data.model.TierSelection
import gr.bribenor.com.clickdelivery.presentation.ui.base.adapter.HeaderFooterAdapter
import gr.bribenor.com.clickdelivery.util.AppUtils
import gr.bribenor.com.clickdelivery.util.ViewUtils
import gr.bribenor.com.clickdelivery.view.extensions.setProductPrice
import gr.bribenor.com.clickdelivery.view.extensions.singleClick

class TierOptionsAdapter(
        private val tierObject: TierSelection,
        private val onOptionsSelected: (List<String>) -> Unit = {},
        private val onMaxSelectedOptionReached: () -> Unit = {}
) : HeaderFooterAdapter() {

    // Working copy of the selection; taps edit this list and never write back to tierObject.
    private val selectedCodes = tierObject.getSelectedTierOptionCodes().toMutableList()
    private val optionsList = tierObject.getAllAvailableOptions()

    init {
        // Optional tiers report their starting selection at construction, so the listener sees it
        // even if the user never taps; required tiers report only after a tap.
        if (tierObject.isOptional()) {
            onOptionsSelected(selectedCodes)
        }
    }

    override fun getBaseItemCount(): Int = optionsList.size

    // Returns a snapshot, so callers cannot change the adapter's selection through it.
    fun getSelectedCodes() = selectedCodes.toList()

    override fun onBindItemViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        (holder as? OptionViewHolder)?.bind(position)
    }

    override fun onCreateItemViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.layout_menu_item_tier_option, parent, false)
        return OptionViewHolder(view)
    }

    inner class OptionViewHolder(itemView: View):RecyclerView.ViewHolder(itemView) {

        private val optionCheckBox: CheckBox? = itemView.findViewById(R.id.option_check_box)
        private val optionRadioButton: RadioButton? = itemView.findViewById(R.id.option_radio_button)

        private val optionNameTextView: TextView? = itemView.findViewById(R.id.option_name_text_view)
        private val priceContainerLinearLayout: LinearLayout? = itemView.findViewById(R.id.price_container_linear_layout)
        private val optionPriceTextView: TextView? = itemView.findViewById(R.id.option_price_text_view)
        private val optionNotAvailableBadge: TextView? = itemView.findViewById(R.id.option_not_available_badge)
        private val optionItemDivider:View? = itemView.findViewById(R.id.option_item_divider)

        /**
         * If hasMaximumSelectionReached is true for [a, b], tapping c calls
         * onMaxSelectedOptionReached and returns with no rebind and no report, while tapping a
         * still removes it and leaves [b].
         */
        private fun onOptionalProductClicked(option: ProductTierOption) {
            if (tierObject.hasMaximumSelectionReached(selectedCodes)
                    && !selectedCodes.contains(option.code)
            ){
                onMaxSelectedOptionReached()
                return
            } else if(selectedCodes.contains(option.code)){
                selectedCodes.remove(option.code)
            } else {
                selectedCodes.add(option.code)
            }

            // Every row is rebound so that all checkboxes match the edited list, not only the
            // tapped row.
            notifyDataSetChanged()

            onOptionsSelected(selectedCodes.toList())
        }

        /**
         * Replaces the whole selection with the tapped code, so a required tier holds exactly one
         * code; tapping the already chosen option reports the same single code again.
         */
        private fun onRequiredProductClicked(option: ProductTierOption) {
            selectedCodes.clear()
            selectedCodes.add(option.code)
            notifyDataSetChanged()

            onOptionsSelected(selectedCodes.toList())
        }

        private fun updateDividersVisibility(position: Int){
            // The last option has no divider under it.
            if (position == (optionsList.size - 1)) {
                optionItemDivider?.visibility = View.GONE
            }else {
                optionItemDivider?.visibility = View.VISIBLE
            }
        }

        fun bind(position: Int) {
            val option = optionsList[position]

            updateDividersVisibility(position)

            optionNameTextView?.text = option.name

            if(tierObject.shouldShowPrice) {
                optionPriceTextView?.visibility = View.VISIBLE
                optionPriceTextView?.run {
                    setProductPrice(option.getItemPrice(tierObject.selectedCodes))
                }
            } else {
                optionPriceTextView?.visibility = View.GONE
                // The text is cleared so that a recycled row does not keep a price from an earlier
                // bind.
                optionPriceTextView?.text = ""
            }

            if(tierObject.isOptional()) {
                optionRadioButton?.visibility = View.GONE
                optionCheckBox?.visibility = View.VISIBLE
                optionCheckBox?.isChecked = selectedCodes.contains(option.code)
            } else {
                optionCheckBox?.visibility = View.GONE
                optionRadioButton?.visibility = View.VISIBLE
                // Only the first selected code checks a radio button; with an empty list every
                // radio stays unchecked.
                optionRadioButton?.isChecked = option.code == selectedCodes.firstOrNull()
            }

            if (option.canBeEnabled(tierObject.selectedCodes)) {
                optionCheckBox?.isEnabled = true
                optionCheckBox?.alpha = 1.0f
                optionNameTextView?.alpha = 1.0f
                // The click handler is set on every bind because holders are recycled between
                // options, and it picks toggle or replace behaviour from the tier type.
                itemView.singleClick {
                    if(tierObject.isOptional())
                        onOptionalProductClicked(option)
                    else
                        onRequiredProductClicked(option)
                }
                itemView.isClickable = true

                optionNotAvailableBadge?.let {
                    it.visibility = View.GONE
                    ViewUtils.removeCustomBadge(it)
                }
            } else {
                optionCheckBox?.isEnabled = false
                optionCheckBox?.alpha = 0.5f
                optionNameTextView?.alpha = 0.5f
                // Clearing the listener stops a recycled row that is now disabled from running a
                // handler left by an earlier bind.
                itemView.setOnClickListener(null)
                itemView.isClickable = false

                optionNotAvailableBadge?.let {
                    it.visibility = View.VISIBLE
                    ViewUtils.createCustomBadge(ViewUtils.BadgeType.UNAVALIABLE_ITEM, it)
                }
            }
            // The price row is shown when either the badge or the price is visible; its top padding depends on which
            if (optionNotAvailableBadge?.visibility == View.VISIBLE) {
                priceContainerLinearLayout?.visibility = View.VISIBLE
                priceContainerLinearLayout?.let {
                    // The badge takes precedence: an unavailable row gets 4dp of top padding even
                    // if its price is also visible, while a row showing only the price gets 8dp
                    // below.
                    it.setPadding(it.paddingLeft, AppUtils.convertDpToPixel(4), it.paddingRight, it.paddingBottom)
                }
            } else if (optionPriceTextView?.visibility == View.VISIBLE) {
                priceContainerLinearLayout?.visibility = View.VISIBLE
                priceContainerLinearLayout?.let {
                    it.setPadding(it.paddingLeft, AppUtils.convertDpToPixel(8), it.paddingRight, it.paddingBottom)
                }
            }
            else {
                // With neither the badge nor the price visible, the whole row is hidden so it
                // leaves no empty gap.
                priceContainerLinearLayout?.visibility = View.GONE
            }
        }
    }
}
