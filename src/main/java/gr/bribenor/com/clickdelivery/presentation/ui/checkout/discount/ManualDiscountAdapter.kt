/*
 * Shows discount options as a single-choice list of checkbox rows. Each bind sets the title,
 * checks the row whose adapter position equals latestSelectedPosition, and subscribes a click
 * handler to the row. A click updates that shared position, tells ManualDiscountListener to add or
 * remove the discount, and redraws the whole list so the check marks follow the new selection.
 */
package gr.bribenor.com.clickdelivery.presentation.ui.checkout.discount

import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.TextView
import com.donesi.smart.R
import gr.bribenor.com.clickdelivery.ViewIds
import gr.bribenor.com.clickdelivery.data.domain.DiscountModel
import gr.bribenor.com.clickdelivery.presentation.ui.base.list.BaseListAdapter
import gr.bribenor.com.clickdelivery.util.ViewUtils.singleClick
import rx.functions.Action1
import timber.log.Timber

/**
 * latestSelectedPosition is the only selection state; -1 means nothing is selected, and the click
 * handler changes it.
 */
class ManualDiscountAdapter(private val listener: ManualDiscountListener,
                            private var latestSelectedPosition: Int) : BaseListAdapter<DiscountModel>() {

    override fun createItemViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder {
        return this.ManualDiscountViewHolder(inflate(R.layout.list_item_manual_discount, parent))
    }

    inner class ManualDiscountViewHolder constructor(override
                                                     val containerView: View)
        : BaseViewHolder(containerView) {
        override fun onBindData(model: DiscountModel?) {
            containerView.findViewById<TextView>(ViewIds.itemManualDiscountTitle)?.text = model?.title
            // A row is checked only when its position equals the single stored position, so at
            // most one row shows as checked.
            containerView.findViewById<CheckBox>(ViewIds.itemManualDiscountCheckBoxView)?.isChecked = (latestSelectedPosition == adapterPosition)
            singleClick(containerView)
                .subscribe(ManualDiscountClickAction(model), ManualDiscountErrorAction())
        }

        // Toggles the selection: a click on the selected item removes the discount, otherwise it is added
        inner class ManualDiscountClickAction(private val model: DiscountModel?) : Action1<Void?> {
            /**
             * Example: with row 2 selected, a click on row 2 sets -1 and removes the discount. A
             * click on row 0 sets 0 and adds the discount using that row's model id, which is null
             * when the model is null.
             */
            override fun call(v: Void?) {
                if (latestSelectedPosition == this@ManualDiscountViewHolder.adapterPosition) {
                    latestSelectedPosition = -1
                    listener.onRemoveManualDiscountListener()
                } else {
                    latestSelectedPosition = this@ManualDiscountViewHolder.adapterPosition
                    val discountId = model?.id
                    listener.onAddManualDiscountListener(discountId)
                }

                // Rebinding every row is what unchecks the row that was selected before.
                notifyDataSetChanged()
            }
        }

        /**
         * Errors from the click stream are only logged.
         */
        inner class ManualDiscountErrorAction : Action1<Throwable?> {
            override fun call(e: Throwable?) {
                Timber.e(e)
            }
        }
    }

    interface ManualDiscountListener {
        fun onAddManualDiscountListener(discountId: Long?)
        fun onRemoveManualDiscountListener()
    }
}
