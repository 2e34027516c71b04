/*
 * Binds Address records into swipeable list rows. The adapter inflates list_item_address for each
 * row, and each view holder fills in the street, area, details, friendly-name and serving-badge
 * views, then subscribes click handlers that report back through AddressActionListener. One
 * serving-mode flag on the adapter is read when a row is bound and again when it is tapped, so
 * rows already bound keep their look until they are bound again. A long press opens the swipe
 * layout whose id getSwipeLayoutResourceId returns.
 */
package gr.bribenor.com.clickdelivery.address.adapter

import android.content.Context
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import com.daimajia.swipe.interfaces.SwipeAdapterInterface
import com.donesi.smart.R
import gr.bribenor.com.clickdelivery.addresslist.AddressAction
import gr.bribenor.com.clickdelivery.data.model.Address
import gr.bribenor.com.clickdelivery.presentation.ui.base.adapter.BaseItemAdapter
import gr.bribenor.com.clickdelivery.presentation.ui.base.adapter2.SwipeItemAdapter
import gr.bribenor.com.clickdelivery.util.ViewUtils
import gr.bribenor.com.clickdelivery.view.extensions.singleClick
import gr.bribenor.com.clickdelivery.view.extensions.visible
import gr.bribenor.com.clickdelivery.view.image.setTintColor
import java.lang.ref.WeakReference
import kotlinx.android.synthetic.main.list_item_address.view.*
import rx.functions.Action1

class AddressAdapter(addressActionListener: AddressActionListener) : SwipeItemAdapter<Address>(),
        SwipeAdapterInterface {

    /**
     * Held weakly, so the adapter does not keep the listener alive; every callback goes through
     * get(), and once the listener is collected the click is simply dropped.
     */
    private val addressActionListener: WeakReference<AddressActionListener> = WeakReference(addressActionListener)
    /**
     * When false every row is clickable and the badge is hidden; when true, rows for addresses
     * that are not served are greyed out and their item clicks are ignored.
     */
    private var isServingMode = false

    /**
     * The same id is returned for every position, so the swipe manager finds the swipe layout in
     * each row under this one id.
     */
    override fun getSwipeLayoutResourceId(position: Int): Int {
        return R.id.addressSwipeContainerView
    }

    inner class AddressViewHolder(override val containerView: View) :
            BaseItemAdapter<Address>.BaseViewHolder(containerView) {

        override fun onBindData(data: Address?) {
            // Runs before the null check, so the swipe state for this position is registered even
            // when the row has no data.
            mItemManger?.bindView(containerView, adapterPosition)

            // With null data the views keep whatever a previous binding left in them.
            data ?: return

            val context = containerView.context

            // The handlers capture this address and the position at bind time, not at click time.
            handleListenerEvents(data, adapterPosition)

            // street
            containerView.addressDescriptionTextViewView?.run {
                // Made visible on every bind because setPlaceOrBusinessAddress may hide it, and a
                // recycled row would otherwise stay hidden.
                visible(true)
                text = String.format(
                        context.getString(R.string.address_street_placeholder),
                        data.street,
                        data.streetNumber
                )
            }
            // areaview
            containerView.areaDescriptionTextView?.run {
                visible(true)
                text = String.format(
                        context.getString(R.string.address_area_placeholder),
                        data.area,
                        data.city,
                        data.zip
                )
            }

            // The order matters: later steps overwrite earlier ones. setPlaceOrBusinessAddress can
            // hide the street line and replace the area text set above, and
            // setIsAddressServingMode can then recolour the friendly name and swap the icon. For
            // example, an unserved business address in serving mode ends with a grey-tinted
            // business icon and a grey name instead of blue.
            context?.run {
                setPartialAddress(data, this)
                setPlaceOrBusinessAddress(data, this)
                setIsAddressServingMode(data, this)
            }
        }

        private fun handleListenerEvents(address: Address, adapterPosition: Int) {
            containerView.addressDeleteView?.singleClick()?.subscribe(DeleteClickAction(address))

            containerView.addressEditView?.singleClick()?.subscribe(EditClickAction(address))

            // Returning true from the listener consumes the long press, so opening the swipe
            // layout does not also count as a tap on the row.
            containerView.addressContainerView?.setOnLongClickListener(LongClickListener())

            containerView.addressContainerView?.singleClick()?.subscribe(ItemClickAction(address, adapterPosition))
        }

        private fun setIsAddressServingMode(address: Address, context: Context) {
            // In serving mode the badge is shown for every row; only its text and colours depend
            // on isServed().
            if (isServingMode) {
                containerView.badgeView?.apply {
                    visible(true)
                }
                if (address.isServed()) {
                    containerView.badgeView?.apply {
                        ViewUtils.createCustomBadge(
                                this,
                                R.string.address_is_serving,
                                R.color.greenLight,
                                R.color.green
                        )
                    }
                    containerView.addressDescriptionTextViewView?.setTextColor(
                            ContextCompat.getColor(context, R.color.primaryText)
                    )
                    containerView.areaDescriptionTextView?.setTextColor(
                            ContextCompat.getColor(context, R.color.primaryText)
                    )
                    // ItemClickAction reads itemView.isClickable later, so this value decides
                    // whether a tap reaches the listener.
                    containerView.isClickable = true
                } else {
                    containerView.badgeView?.apply {
                        ViewUtils.createCustomBadge(
                                this,
                                R.string.address_is_not_serving,
                                R.color.greyLighter,
                                R.color.grey
                        )
                    }
                    containerView.addressDescriptionTextViewView?.setTextColor(
                            ContextCompat.getColor(context, R.color.secondaryText)
                    )
                    containerView.areaDescriptionTextView?.setTextColor(
                            ContextCompat.getColor(context, R.color.secondaryText)
                    )
                    containerView.addressFriendlyNameTextView?.setTextColor(
                            ContextCompat.getColor(context, R.color.secondaryText)
                    )
                    // icon
                    containerView?.addressIconView?.run {
                        setImageDrawable(ContextCompat.getDrawable(context, R.drawable.ic_business))
                        setTintColor(R.color.grey)
                    }
                    // Blocks taps on rows for addresses that are not served.
                    containerView.isClickable = false
                }
            } else {
                // Outside serving mode no row is blocked and the badge is hidden.
                containerView.badgeView?.apply {
                    visible(false)
                }
                containerView.isClickable = true
            }
        }

        private fun setPartialAddress(address: Address, context: Context) {
            // Floor and doorbell name are shown only for full addresses; partial ones hide the
            // details line.
            if (!address.isPartial) {
                containerView.addressDetailsTextView?.text =
                        context.resources?.getString(
                                R.string.address_details,
                                address.floor,
                                address.doorbellName
                        )

                containerView.addressDetailsTextView?.visible(true)
            } else {
                containerView.addressDetailsTextView?.visible(false)
            }
        }

        private fun setPlaceOrBusinessAddress(address: Address, context: Context) {
            // Place is checked first, so an address flagged as both place and business is drawn as
            // a place. Both branches require a friendly name.
            if (address.isPlace && address.hasBusinessFriendlyName()) {

                containerView?.addressIconView?.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.ic_place_search))

                // streetviewe
                containerView.addressDescriptionTextViewView?.visible(false)

                // areaview
                containerView.areaDescriptionTextView?.text =
                        String.format(
                                context.getString(R.string.address_area_placeholder),
                                address.street,
                                address.streetNumber,
                                address.area
                        )

                // The text is upper-cased in the default locale; a null friendly name leaves the
                // text null.
                containerView.addressFriendlyNameTextView?.text =
                        address.friendlyName?.toUpperCase()
                containerView.addressFriendlyNameTextView?.setTextColor(
                        ContextCompat.getColor(context, R.color.placeAddressGrey)
                )

                containerView.friendlyNameViewContainer?.visible(true)
            } else if (address.isBusiness && address.hasBusinessFriendlyName()) {
                // Uses the business icon and a different format string from the place branch.
                containerView?.addressIconView?.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.ic_business))

                // street
                containerView.addressDescriptionTextViewView?.visible(false)

                // area
                containerView.areaDescriptionTextView?.text =
                        String.format(
                                context.getString(R.string.address_description_placeholder),
                                address.street,
                                address.streetNumber,
                                address.area
                        )

                containerView.addressFriendlyNameTextView?.text =
                        address.friendlyName?.toUpperCase()
                containerView.addressFriendlyNameTextView?.setTextColor(
                        ContextCompat.getColor(context, R.color.businessAddressBlue)
                )

                containerView.friendlyNameViewContainer?.visible(true)
            } else {
                // Rows with no friendly name, or that are neither a place nor a business, hide the
                // friendly-name block.
                containerView.friendlyNameViewContainer?.visible(false)
            }
        }

        inner class DeleteClickAction(private val address: Address) : Action1<Void> {
            override fun call(click: Void?) {
                // Only passes the action to the listener; the listener decides what to do.
                addressActionListener.get()?.onAction(address, AddressAction.ACTION_DELETE)
            }
        }

        inner class EditClickAction(private val address: Address) : Action1<Void> {
            override fun call(click: Void?) {
                addressActionListener.get()?.onAction(address, AddressAction.ACTION_EDIT)
            }
        }

        inner class LongClickListener : View.OnLongClickListener {
            override fun onLongClick(view: View?): Boolean {
                // Opens the row's swipe layout, which shows the delete and edit views.
                itemView.addressSwipeContainerView?.open()
                return true
            }
        }

        inner class ItemClickAction(
                private val address: Address,
                private val position: Int
        ) : Action1<Void> {
            override fun call(click: Void?) {
                // The clickable flag reflects serving mode as it was at bind time, and the inner
                // test checks the current flag. For example, a row bound with serving mode off and
                // then tapped after setIsServingMode(true) is still blocked if its address is not
                // served.
                if (itemView.isClickable) {
                    address.isServed()
                    if (!isServingMode || address.isServed()) {
                        addressActionListener.get()?.onAddressClicked(
                                address,
                                position
                        )
                    }
                }
            }
        }
    }

    /**
     * Only stores the flag, so rows show it once they are bound again.
     */
    fun setIsServingMode(isServingMode: Boolean) {
        this.isServingMode = isServingMode
    }

    override fun getSkeletonView(): Int {
        return R.layout.address_skeleton
    }

    override fun createItemViewHolder(parent: ViewGroup, viewType: Int): BaseItemAdapter<Address>.BaseViewHolder {
        // The viewType is ignored; every item row uses the same layout and holder.
        return AddressViewHolder(inflate(R.layout.list_item_address, parent))
    }

    /**
     * Callbacks the rows send to whoever owns the list: onAction for delete or edit,
     * onAddressClicked for a tap on a row that passes the serving check.
     */
    interface AddressActionListener {
        fun onAction(address: Address, action: AddressAction)

        fun onAddressClicked(address: Address, position: Int)
    }
}
