/*
 * Shows the user's previous orders as a horizontal nested RecyclerView inside one row, building a
 * fresh PreviousOrderListAdapter on each bind. A tap on an order posts a ReorderData event on the
 * default EventBus and then notifies mSelectedListener, if one is set.
 */
package gr.bribenor.com.clickdelivery.presentation.ui.restaurant.adapters.restaurant.viewholder

import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import gr.bribenor.com.clickdelivery.ViewIds
import gr.bribenor.com.clickdelivery.data.model.UserOrder
import gr.bribenor.com.clickdelivery.events.ReorderData
import gr.bribenor.com.clickdelivery.presentation.ui.restaurant.adapters.restaurant.PreviousOrderListAdapter
import gr.bribenor.com.clickdelivery.presentation.ui.restaurant.adapters.restaurant.SelectableViewHolder
import org.greenrobot.eventbus.EventBus

class PreviousOrdersViewHolder(itemView: View) : SelectableViewHolder<List<UserOrder>?>(itemView) {

    override fun bind(item: List<UserOrder>?, position: Int) {
        // The list may be null and is handed to the adapter as is.
        val adapter = PreviousOrderListAdapter(item)
        val mLayoutManager = LinearLayoutManager(itemView.context ,LinearLayoutManager.HORIZONTAL, false)
        itemView.findViewById<RecyclerView>(ViewIds.previousOrdersList)?.layoutManager = mLayoutManager
        // A change duration of 0 removes the change animation when nested items are updated.
        itemView.findViewById<RecyclerView>(ViewIds.previousOrdersList)?.itemAnimator?.changeDuration = 0;
        itemView.findViewById<RecyclerView>(ViewIds.previousOrdersList)?.adapter = adapter
        adapter.setOnPreviousOrderClickListener(object : PreviousOrderListAdapter.OnPreviousOrderClickListener {
            override fun onClick(order: UserOrder, position: Int) {
                // The event carries the source "shop_details" and the tapped position, and it is
                // posted before the selected listener is called.
                EventBus.getDefault().post(ReorderData(order, "shop_details", position))
                mSelectedListener?.onPreviousOrderSelected(order)
            }
        })
    }
}
