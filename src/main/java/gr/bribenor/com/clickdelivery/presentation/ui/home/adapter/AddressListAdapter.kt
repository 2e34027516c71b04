/*
 * Renders each Address as a selectable row in a bottom-sheet list. A row's look comes from two
 * checks made on every bind: whether the address has a business or place friendly name, which
 * decides whether the tinted icon shows, and whether its id equals the id of CartManager's
 * selected address, which decides the highlight colours and the radio state. Selection is never
 * stored in the adapter. A tap triggers a full refresh and informs the listener, so the highlight
 * moves only if the cart's selected address changes.
 */
package gr.bribenor.com.clickdelivery.presentation.ui.home.adapter

import android.graphics.PorterDuff
import android.text.Html
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import com.donesi.smart.R
import gr.bribenor.com.clickdelivery.cart.CartManager
import gr.bribenor.com.clickdelivery.data.model.Address
import gr.bribenor.com.clickdelivery.presentation.ui.base.list.BaseListAdapter
import gr.bribenor.com.clickdelivery.presentation.ui.home.fragment.AddressSelectedListener
import gr.bribenor.com.clickdelivery.util.UiUtils
import gr.bribenor.com.clickdelivery.view.extensions.singleClick
import gr.bribenor.com.clickdelivery.view.extensions.visible
import kotlinx.android.extensions.LayoutContainer
import kotlinx.android.synthetic.main.list_item_address_bottom_sheet.view.*

class AddressListAdapter(private val addressSelectedListener: AddressSelectedListener?)
    : BaseListAdapter<Address>() {

    override fun createItemViewHolder(parent: ViewGroup, viewType: Int): BaseListAdapter<Address>.BaseViewHolder {
        val view: View = inflate(R.layout.list_item_address_bottom_sheet, parent)
        return AddressViewHolder(view)
    }

    // The icon is chosen by the isBusiness flag alone, so a row shown because of a place friendly
    // name still gets the business icon when that flag is set.
    private fun getAddressIcon(address: Address): Int =
        if (address.isBusiness) R.drawable.ic_business else R.drawable.ic_address_place_small

    inner class AddressViewHolder(override val containerView: View)
        : BaseListAdapter<Address>.BaseViewHolder(containerView), LayoutContainer {

        override fun onBindData(address: Address?) {
            address?.let { currentAddress ->
                if (currentAddress.hasBusinessFriendlyName() || currentAddress.hasPlaceFriendlyName()) {
                    containerView.address_icon?.apply {
                        setImageResource(getAddressIcon(currentAddress))
                    }
                    containerView.address_icon?.visible(true)
                    if (currentAddress.id == CartManager.getInstance().selectedAddress?.id) {
                        friendlyNameEnableAddress()
                    } else {
                        friendlyNameDisableAddress()
                    }
                } else {
                    // Holders are recycled, so the icon must be hidden explicitly. Its old tint
                    // does no harm because both friendly-name branches set a new colour filter
                    // before showing it.
                    containerView.address_icon?.visible(false)
                    if (currentAddress.id == CartManager.getInstance().selectedAddress?.id) {
                        enableAddress()
                    } else {
                        disableAddress()
                    }
                }

                // Both strings are parsed as HTML, so any markup in them is rendered rather than
                // shown literally.
                containerView.address_text_view?.text =
                    Html.fromHtml(UiUtils.getPresentableAddressTitle(currentAddress))
                containerView.addressDescription?.text =
                    Html.fromHtml(UiUtils.getPresentableAddressDescription(currentAddress))

                containerView
                    .addressRadio.isChecked = currentAddress.id == CartManager.getInstance().selectedAddress?.id

                containerView
                    .singleClick()
                    .subscribe {
                        // The position is read before notifyDataSetChanged, because after that
                        // call RecyclerView reports NO_POSITION for every holder until the next
                        // layout.
                        val position = adapterPosition
                        notifyDataSetChanged()
                        addressSelectedListener?.onAddressSelected(currentAddress, position)
                    }
            }
        }

        /**
         * This is the unselected friendly-name style: a grey icon, then the same grey text as a
         * plain unselected row.
         */
        private fun friendlyNameDisableAddress() {
            containerView
                .address_icon?.setColorFilter(ContextCompat.getColor(context, R.color.grey), PorterDuff.Mode.SRC_IN)
            disableAddress()
        }

        /**
         * This is the selected friendly-name style. Unlike enableAddress, the title turns blue
         * along with the icon, while the description stays dark grey.
         */
        private fun friendlyNameEnableAddress() {
            containerView
                .address_icon?.setColorFilter(ContextCompat.getColor(context, R.color.blue), PorterDuff.Mode.SRC_IN)
            containerView.address_text_view.setTextColor(context.resources.getColor(R.color.blue))
            containerView.addressDescription.setTextColor(context.resources.getColor(R.color.greyDark))
        }

        private fun disableAddress() {
            containerView.address_text_view.setTextColor(context.resources.getColor(R.color.grey))
            containerView.addressDescription.setTextColor(context.resources.getColor(R.color.grey))
        }

        private fun enableAddress() {
            containerView.address_text_view.setTextColor(context.resources.getColor(R.color.greyDark))
            containerView.addressDescription.setTextColor(context.resources.getColor(R.color.greyDark))
        }
    }
}
