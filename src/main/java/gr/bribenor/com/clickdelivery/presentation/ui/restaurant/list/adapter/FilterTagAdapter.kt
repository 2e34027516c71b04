/*
 * Shows filter tags as list rows: tapping a row reports its tag to a listener and then removes
 * that row from the adapter. The listener is held only through a weak reference, so the adapter
 * does not keep it alive. Once the listener has been collected, a tap still removes the tag but
 * notifies nobody. Each bind subscribes a click action built around the item bound at that moment.
 */
package gr.bribenor.com.clickdelivery.presentation.ui.restaurant.list.adapter

import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.donesi.smart.R
import gr.bribenor.com.clickdelivery.ViewIds
import gr.bribenor.com.clickdelivery.remote.model.filter.FilterTagMapModel
import gr.bribenor.com.clickdelivery.presentation.ui.base.list.BaseListAdapter
import gr.bribenor.com.clickdelivery.view.extensions.singleClick
import java.lang.ref.WeakReference
import rx.functions.Action1

class FilterTagAdapter(listener: FilterTagListener?) :
    BaseListAdapter<FilterTagMapModel>() {

    interface FilterTagListener {
        fun onFilterTagClicked(filterTag: FilterTagMapModel)
    }

    private val listenerWeakRef = WeakReference(listener)

    override fun createItemViewHolder(parent: ViewGroup, viewType: Int) =
        FilterTagViewHolder(inflate(R.layout.list_item_filter_tag, parent))

    inner class FilterTagViewHolder(override val containerView: View) : BaseViewHolder(containerView) {

        override fun onBindData(item: FilterTagMapModel?) {

            // A null item clears the label text, because the safe call yields null.
            containerView.findViewById<TextView>(ViewIds.filter_tag_name)?.run {
                text = item?.filterTagValue
            }

            containerView.singleClick()
                .subscribe(FilterTagClickAction(item))
        }

        inner class FilterTagClickAction(
            private val item: FilterTagMapModel?
        ) : Action1<Void> {

            override fun call(unused: Void?) {
                // The listener is told only when the bound item is non-null.
                item?.let {
                    listenerWeakRef.get()?.onFilterTagClicked(it)
                }
                // Removal runs even for a null item. It uses the holder's adapter position at tap
                // time, not at bind time, so it still targets the right row after earlier
                // removals.
                removeItem(adapterPosition)
            }
        }
    }
}
