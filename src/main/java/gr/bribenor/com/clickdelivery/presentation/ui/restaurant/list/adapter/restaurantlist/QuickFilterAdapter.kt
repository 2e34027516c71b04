/*
 * Shows quick filter tiles, each with a background image loaded from DataModel.imageUrl, and
 * reports taps to an OnCategorySelectedListener with the tapped model and its position. The
 * listener is held through a WeakReference, so the adapter does not keep it alive, and taps are
 * dropped once it has been collected.
 */
package gr.bribenor.com.clickdelivery.presentation.ui.restaurant.list.adapter.restaurantlist

import android.text.TextUtils
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import com.donesi.smart.R
import gr.bribenor.com.clickdelivery.ViewIds
import gr.bribenor.com.clickdelivery.presentation.ui.base.list.BaseListAdapter
import gr.bribenor.com.clickdelivery.view.extensions.singleClick
import gr.bribenor.com.clickdelivery.view.extensions.visible
import gr.bribenor.com.clickdelivery.view.image.loadImage
import java.lang.ref.WeakReference

class QuickFilterAdapter(listener: OnCategorySelectedListener) : BaseListAdapter<QuickFilterAdapter.DataModel>() {

    private val listenerWeakRef = WeakReference(listener)

    override fun createItemViewHolder(parent: ViewGroup, i: Int): BaseViewHolder {
        return QuickFilterViewHolder(inflate(R.layout.list_item_quick_filter, parent))
    }

    inner class QuickFilterViewHolder(override val containerView: View) : BaseViewHolder(containerView) {

        override fun onBindData(itemModel: DataModel?) {
            containerView.findViewById<ImageView>(ViewIds.background)?.let {
                // The background is hidden when imageUrl is empty.
                it.visible(!TextUtils.isEmpty(itemModel?.imageUrl))
            }
            containerView.findViewById<ImageView>(ViewIds.background)?.let {
                it.loadImage(itemModel?.imageUrl)
            }
            // bindingAdapterPosition is read when the tap happens, not at bind time, so it
            // reflects the row's current place in this adapter.
            containerView.singleClick().subscribe {
                itemModel?.let { item ->
                    listenerWeakRef.get()?.onCategorySelected(item, bindingAdapterPosition)
                }
            }
        }

    }

    /**
     * Only imageUrl is read here; type, name and value reach the app only through the listener.
     */
    data class DataModel(val imageUrl: String, var type: String, var name: String, var value: String)

    interface OnCategorySelectedListener {
        fun onCategorySelected(item: DataModel, position: Int)
    }
}
