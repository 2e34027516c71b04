/*
 * Shows a list of address suggestions followed by one fixed footer row for entering an address
 * manually. The item count is the data size plus one, and the last position is typed as the
 * footer, so onBindViewHolder passes either the matching address or null to the holder. The
 * suggestion holder picks its title, subtitle, friendly name and icon by whether the address is a
 * business, a place or neither. Both holders forward taps to a listener held through a weak
 * reference.
 */
package gr.bribenor.com.clickdelivery.address.suggestion.ui

import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.donesi.smart.R
import gr.bribenor.com.clickdelivery.ViewIds
import gr.bribenor.com.clickdelivery.data.model.Address
import gr.bribenor.com.clickdelivery.presentation.ui.base.list.BaseListAdapter
import gr.bribenor.com.clickdelivery.util.AppUtils
import gr.bribenor.com.clickdelivery.util.ViewUtils
import gr.bribenor.com.clickdelivery.view.extensions.visible
import gr.bribenor.com.clickdelivery.view.image.setTintColor
import java.lang.ref.WeakReference

/**
 * listenerRef defaults to null; when it is null or its referent has been collected, taps on either
 * row type have no effect.
 */
class AddressSuggestionsAdapter(private val listenerRef: WeakReference<AddressSuggestionListener>? = null) : BaseListAdapter<Address>() {

    override fun createItemViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder {
        // Any view type other than BODY_VIEW, which in practice is FOOTER_VIEW from
        // getItemViewType, gets the manual-submit layout.
        return if (viewType == BODY_VIEW) SuggestionViewHolder(inflate(R.layout.list_item_predictions, parent))
        else ManualSubmitViewHolder(inflate(R.layout.layout_submit_address_here, parent))
    }

    override fun getItemCount(): Int {
        // one extra row for the manual submit footer
        return data.size + 1
    }

    override fun getItemViewType(position: Int): Int {
        // With three suggestions, positions 0 to 2 are bodies and position 3, equal to data.size,
        // is the footer; an empty list yields only the footer.
        return if (position == data.size) FOOTER_VIEW
        else BODY_VIEW
    }

    override fun onBindViewHolder(holder: BaseViewHolder, position: Int) {
        // The footer position has no backing element, so it receives null; ManualSubmitViewHolder
        // ignores its argument.
        val address = if (position < data.size) data[position]
        else null

        holder.onBindData(address)
    }

    /**
     * Implemented by the owner of the list; this adapter only calls onAddressSuggestionSelected
     * with a non-null address.
     */
    interface AddressSuggestionListener {
        fun onManualSubmitAddress()
        fun onAddressSuggestionSelected(address: Address?)
    }

    inner class SuggestionViewHolder(override val containerView: View) : BaseViewHolder(containerView) {

        override fun onBindData(address: Address?) {

            // The adapter's context can be null; in that case the row's views are left as they
            // were, but the tap is still wired below.
            val context = this@AddressSuggestionsAdapter.context

            if (address != null && context != null) {
                // Business and place rows share the same text layout and blue tint and differ only
                // in icon; isBusiness is checked first, so an address flagged as both shows the
                // business icon.
                if (address.isBusiness) {
                    containerView.findViewById<TextView>(ViewIds.addressTitleTextView)?.text =
                            String.format(context.getString(R.string.address_street_placeholder), address.street, address.streetNumber)

                    containerView.findViewById<TextView>(ViewIds.addressSubTitleTextView)?.text =
                            String.format(context.getString(R.string.address_street_placeholder), address.area, address.city)

                    containerView.findViewById<TextView>(ViewIds.addressSubTitleTextView)?.visible(true)
                    containerView.findViewById<TextView>(ViewIds.addressFriendlyNameTextView)?.visible(true)

                    containerView.findViewById<TextView>(ViewIds.addressFriendlyNameTextView)?.text =
                            AppUtils.fromHtml(address.friendlyName)

                    containerView.findViewById<ImageView>(ViewIds.addressIconView)?.setImageDrawable(
                            ContextCompat.getDrawable(this@AddressSuggestionsAdapter.context, R.drawable.ic_business))
                    containerView.findViewById<ImageView>(ViewIds.addressIconView)?.setTintColor(R.color.blue, android.graphics.PorterDuff.Mode.SRC_ATOP)
                } else if (address.isPlace) {
                    containerView.findViewById<TextView>(ViewIds.addressTitleTextView)?.text =
                            String.format(context.getString(R.string.address_street_placeholder), address.street, address.streetNumber)

                    containerView.findViewById<TextView>(ViewIds.addressSubTitleTextView)?.text =
                            String.format(context.getString(R.string.address_street_placeholder), address.area, address.city)
                    containerView.findViewById<TextView>(ViewIds.addressSubTitleTextView)?.visible(true)

                    containerView.findViewById<TextView>(ViewIds.addressFriendlyNameTextView)?.text =
                            AppUtils.fromHtml(address.friendlyName)

                    containerView.findViewById<TextView>(ViewIds.addressFriendlyNameTextView)?.visible(true)

                    containerView.findViewById<ImageView>(ViewIds.addressIconView)?.setImageDrawable(
                            ContextCompat.getDrawable(this@AddressSuggestionsAdapter.context, R.drawable.ic_place_search))
                    containerView.findViewById<ImageView>(ViewIds.addressIconView)?.setTintColor(R.color.blue, android.graphics.PorterDuff.Mode.SRC_ATOP)
                }
                else {
                    containerView.findViewById<ImageView>(ViewIds.addressIconView)?.setImageDrawable(
                            ContextCompat.getDrawable(this@AddressSuggestionsAdapter.context, R.drawable.ic_location_pin))
                    containerView.findViewById<ImageView>(ViewIds.addressIconView)?.setTintColor(R.color.grey, android.graphics.PorterDuff.Mode.SRC_ATOP)
                    containerView.findViewById<TextView>(ViewIds.addressFriendlyNameTextView)?.visible(false)

                    // Only an empty street string takes the area-and-city title with the subtitle
                    // hidden; a null street fails the == true check and takes the street branch
                    // below.
                    if (address.street?.isEmpty() == true) {
                        containerView.findViewById<TextView>(ViewIds.addressTitleTextView)?.text =
                                String.format(context.getString(R.string.address_area_city_placeholder), address.area, address.city)

                        containerView.findViewById<TextView>(ViewIds.addressSubTitleTextView)?.visible(false)
                    } else {
                        containerView.findViewById<TextView>(ViewIds.addressTitleTextView)?.text =
                                String.format(context.getString(R.string.address_street_placeholder), address.street, address.streetNumber)
                        containerView.findViewById<TextView>(ViewIds.addressSubTitleTextView)?.visible(true)

                        containerView.findViewById<TextView>(ViewIds.addressSubTitleTextView)?.text =
                                String.format(context.getString(R.string.address_street_placeholder), address.area, address.city)
                    }
                }
            }

            // The tap handler captures the address from this bind and does nothing when it is
            // null, which includes the case where the view updates above were skipped.
            ViewUtils.singleClick(containerView)
                    .subscribe {
                        if (address != null) listenerRef?.get()?.onAddressSuggestionSelected(address)
                    }
        }
    }

    inner class ManualSubmitViewHolder(override val containerView: View) : BaseViewHolder(containerView) {
        override fun onBindData(address: Address?) {
            // The footer ignores the bound value and only notifies onManualSubmitAddress.
            ViewUtils.singleClick(containerView)
                    .subscribe {
                        listenerRef?.get()?.onManualSubmitAddress()
                    }
        }
    }

    companion object {
        /**
         * Distinct codes; getItemViewType and createItemViewHolder depend only on their being
         * different.
         */
        private const val BODY_VIEW = 1
        private const val FOOTER_VIEW = 2
    }
}
