/*
 * Base adapter whose data can hold its own header rows. Any item that is a ListItem with dataType
 * HEADER is drawn with the section header layout, and every other item goes to the subclass's
 * getItemViewHolder. Positions map straight onto data with no extra row. The header text comes
 * from the resource passed to setTitle, which also redraws position 0.
 * checkIfHeaderSectionNeedsToBeRemoved drops a given item only when it is the last one in data.
 */
package gr.bribenor.com.clickdelivery.presentation.ui.restaurant.list.adapter.restaurantlist

import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.donesi.smart.R
import gr.bribenor.com.clickdelivery.ViewIds
import gr.bribenor.com.clickdelivery.presentation.ui.base.adapter.BaseItemAdapter
import gr.bribenor.com.clickdelivery.presentation.ui.base.adapter2.DataType as ItemDataType
import gr.bribenor.com.clickdelivery.presentation.ui.base.adapter2.AdapterData as ListItem
import gr.bribenor.com.clickdelivery.view.extensions.visible

abstract class HeaderSectionAdapter<T> : BaseItemAdapter<T>() {

    /**
     * View type codes returned by getItemViewType and compared in createItemViewHolder.
     */
    protected val HEADER_VIEW_TYPE = 1
    protected val VIEW_ITEM = 2

    private var titleRes: Int? = null
    /**
     * Stored by setTitle, but this header's binding reads only titleRes.
     */
    private var count: Int? = null

    /**
     * Written only inside getItemViewType, so it holds whichever header row the list last asked a
     * type for, not necessarily the first header in data.
     */
    var headerItem : ListItem<T>? = null

    /**
     * Removes the item only if it sits at the last index. For example, with three items and the
     * item at index 2, it calls removeItem(2). An item at index 1, an item not in data (indexOf
     * gives -1) or a null item leaves data unchanged.
     */
    fun checkIfHeaderSectionNeedsToBeRemoved(item: T?) {
        val lastItemIndex = data.size - 1
        // Empty data returns before any lookup.
        if (lastItemIndex == -1) {
            return
        }
        val itemIndex = item?.let {
            data.indexOf(it)
        }
        itemIndex?.let {
            if(lastItemIndex == itemIndex) {
                removeItem(itemIndex)
            }
        }
    }

    override fun createItemViewHolder(parent: ViewGroup, i: Int): BaseViewHolder {
        return if (i == HEADER_VIEW_TYPE) HeaderSectionViewHolder(inflate(R.layout.list_item_restaurant_section_header, parent)) else getItemViewHolder(parent, i)
    }

    /**
     * 0 means rows have no swipe layout here; ShopListAdapter overrides this.
     */
    override fun getSwipeLayoutResourceId(i: Int): Int {
        return 0
    }

    abstract fun getItemViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder

    override fun getItemCount(): Int {
        return data.size
    }

    // Remembers the last header item seen while resolving view types
    override fun getItemViewType(i: Int): Int {
        // The safe cast sends any item that is not a ListItem to VIEW_ITEM.
        return when((data[i] as? ListItem<*>)?.dataType) {
            ItemDataType.HEADER -> {
                headerItem = data[i] as? ListItem<T>
                HEADER_VIEW_TYPE
            }
            else -> VIEW_ITEM
        }
    }

    /**
     * A null argument keeps the earlier value. Only a new title redraws row 0; a new count redraws
     * nothing.
     */
    fun setTitle(titleRes: Int?, count: Int?) {
        titleRes?.let {
            this.titleRes = it
            notifyItemChanged(0)
        }

        count?.let {
            this.count = count
        }
    }

    override fun onBindViewHolder(holder: BaseViewHolder, i: Int) {
        // Positions index data directly, and a negative position binds null.
        holder.onBindData(if (i <= data.size && i > -1) data[i] else null)
    }

    inner class HeaderSectionViewHolder(override val containerView: View) : BaseViewHolder(containerView) {

        override fun onBindData(itemModel: T?) {
            // The title view stays hidden until a title resource has been set.
            containerView.findViewById<TextView>(ViewIds.titleTextView)?.let {
                it.visible(titleRes != null)
            }

            titleRes?.let { res ->
                containerView.findViewById<TextView>(ViewIds.titleTextView)?.let {
                    it.text = context.resources.getString(res)
                }
            }
        }

    }
}
