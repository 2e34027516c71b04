/*
 * Shows delivery methods as radio rows and reports a choice to the listener given to the adapter.
 * Each bind reads the row's DeliveryMethod, shows or hides its badge and greys out a disabled
 * method. For other methods it checks the radio only when the option key matches the transport
 * method held by CartManager, and reveals an animated slot view on that row. A row tap goes
 * through selectItem and then notifyDataSetChanged, so every row re-binds against whatever
 * CartManager holds after the listener ran. A slot view tap calls selectItem with isUserAction
 * true.
 */
package gr.bribenor.com.clickdelivery.presentation.ui.checkout.delivery

import android.view.View
import android.view.ViewGroup
import android.widget.RadioButton
import android.widget.TextView
import com.donesi.smart.R
import gr.bribenor.com.clickdelivery.ViewIds
import gr.bribenor.com.clickdelivery.cart.CartManager
import gr.bribenor.com.clickdelivery.data.model.response.DeliveryMethod
import gr.bribenor.com.clickdelivery.presentation.ui.base.list.BaseListAdapter
import gr.bribenor.com.clickdelivery.presentation.views.SlotView
import gr.bribenor.com.clickdelivery.presentation.views.TextBadgeView
import gr.bribenor.com.clickdelivery.view.extensions.singleClick
import gr.bribenor.com.clickdelivery.view.extensions.scaleAnimation
import gr.bribenor.com.clickdelivery.view.extensions.setTextStyleRegularAndGrey
import gr.bribenor.com.clickdelivery.view.extensions.visible

class DeliveryMethodAdapter(
        private val listener: DeliveryMethodBottomSheet.DeliveryMethodListener?
) : BaseListAdapter<DeliveryMethod>() {

    override fun createItemViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder {
        return DeliveryMethodViewHolder(inflate(R.layout.list_item_delivery_type_radio, parent))
    }

    inner class DeliveryMethodViewHolder(override val containerView: View) :
        BaseViewHolder(containerView), SlotView.SlotViewListener {
        /**
         * Kept so onSlotViewClickListener can act on the method from the most recent bind.
         */
        private var item: DeliveryMethod? = null
        /**
         * Captured once, when the holder is created, so restoreTitleStyle can undo the grey style
         * that disableMethod leaves on a recycled view.
         */
        private val defaultTitleColors = containerView.findViewById<TextView>(ViewIds.deliveryTypeItemTitle)?.textColors
        private val defaultTitleTypeface = containerView.findViewById<TextView>(ViewIds.deliveryTypeItemTitle)?.typeface

        override fun onBindData(item: DeliveryMethod?) {
            this.item = item

            // With no listener only the item field is stored: the recycled view keeps its old
            // content and no click handler is attached.
            if (listener == null) {
                return
            }

            containerView.findViewById<TextView>(ViewIds.deliveryTypeItemTitle)?.text = item?.selected?.name

            val badgeView = containerView.findViewById<TextBadgeView>(ViewIds.badge)

            val badge = item?.selected?.badge

            if (badge != null && !badge.title.isNullOrEmpty()) {
                badgeView.createCustomBadge(badge.title, badge.fontColor,
                    badge.backgroundColor, badge.icon)
                badgeView.visible(true)
            } else {
                badgeView.visible(false)
            }

            // Compared with false, so a null enabled flag falls into the else branch and the
            // method is treated as enabled.
            if (item?.selected?.enabled == false) {
                disableMethod()
            } else {
                // Needed because a recycled view may still carry the grey title style of a
                // disabled method.
                restoreTitleStyle()
                // If both keys are null, for example when the cart has no transport method and the
                // option has no key, the row is shown as selected.
                if (item?.selected?.option?.key == CartManager.getInstance().selectedTransportMethod?.option?.key) {
                    selectedMethod()
                    updateSelectedSlotView(item)
                } else {
                    unSelectedMethod()
                }
            }
            // The handler captures this bind's item rather than reading the item field at tap
            // time.
            clickListener(item)
        }

        override fun onSlotViewClickListener() {
            selectItem(item, true)
        }

        private fun disableMethod() {
            containerView.findViewById<RadioButton>(ViewIds.deliveryTypeRadio)?.isChecked = false
            containerView.findViewById<TextView>(ViewIds.deliveryTypeItemTitle)?.setTextStyleRegularAndGrey()
            containerView.findViewById<SlotView?>(ViewIds.slotView)?.visible(false)
        }

        private fun restoreTitleStyle() {
            val title = containerView.findViewById<TextView>(ViewIds.deliveryTypeItemTitle) ?: return
            defaultTitleColors?.let { title.setTextColor(it) }
            title.typeface = defaultTitleTypeface
        }

        private fun selectedMethod() {
            containerView.findViewById<RadioButton>(ViewIds.deliveryTypeRadio)?.isChecked = true
        }

        private fun unSelectedMethod() {
            containerView.findViewById<RadioButton>(ViewIds.deliveryTypeRadio)?.isChecked = false
            containerView.findViewById<SlotView?>(ViewIds.slotView)?.visible(false)
        }

        private fun updateSelectedSlotView(method: DeliveryMethod?) {
            // An empty slot list returns here and leaves the slot view as it was. A null list does
            // not return and goes on to the description check.
            if (method?.deliveryMethodSlots?.isEmpty() == true) return

            // The slot view stays hidden unless a description exists and the view could be animated
            method?.selectedTransportMethodDescription(method.selected)?.let {
                setTimeSlotView(it, method.slotsTitle)

                containerView.findViewById<SlotView?>(ViewIds.slotView)?.visible(true)

                containerView.findViewById<SlotView?>(ViewIds.slotView)?.scaleAnimation()
            } ?: containerView.findViewById<SlotView?>(ViewIds.slotView)?.visible(false)
        }

        private fun setTimeSlotView(value: String, title: String?) {
            // Deferred with post, so setUpView runs after this bind has already made the view
            // visible and started scaleAnimation.
            containerView.findViewById<SlotView?>(ViewIds.slotView)?.post {
                containerView.findViewById<SlotView?>(ViewIds.slotView)?.setUpView(value, title, this)
            }
        }

        private fun clickListener(method: DeliveryMethod?) {
            containerView.singleClick().subscribe {
                selectItem(method)
                // Re-binds every row so the radio states are read again from CartManager once the
                // listener has handled the choice.
                notifyDataSetChanged()
            }
        }

        /**
         * Only a selected transport method whose enabled flag is true reaches the listener; a null
         * method, or enabled null or false, does nothing. isUserAction is passed on as the
         * listener's isFromSlotsView.
         */
        fun selectItem(method: DeliveryMethod?, isUserAction: Boolean = false) {
            method?.selected?.takeIf { it.enabled == true }?.let {
                listener?.onDeliveryMethodSelected(it, isUserAction)
            }
        }
    }
}
