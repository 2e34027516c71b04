/*
 * Wraps a horizontal inner list in a single-row outer list, with an optional pluralized title
 * shown above it. createItemViewHolder builds that one row, sets its left padding and stores a
 * horizontal LinearLayoutManager in the adapter. onBindData sets the title from the values stored
 * by setTitle and makes the bound adapter the inner list's adapter. When category names exist, it
 * also posts the last fully visible position over EventBus each time scrolling stops.
 */
package gr.bribenor.com.clickdelivery.presentation.ui.base.l.g

import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.donesi.smart.R
import gr.bribenor.com.clickdelivery.ViewIds
import gr.bribenor.com.clickdelivery.events.CategoryListInfo
import gr.bribenor.com.clickdelivery.presentation.ui.base.list.BaseListAdapter
import gr.bribenor.com.clickdelivery.util.AppUtils
import gr.bribenor.com.clickdelivery.view.extensions.visible
import org.greenrobot.eventbus.EventBus

class CategoryTitleAdapter(
    var leftPaddingInDp: Int = 0,
    val categoryNames: List<String>? = null
) : BaseListAdapter<BaseListAdapter<*>>() {

    /**
     * Stays null until setTitle gets a non-null value, and while it is null the title view is
     * hidden.
     */
    private var titleRes: Int? = null
    private var count: Int? = null
    internal var layoutManager: LinearLayoutManager? = null

    /**
     * There is always exactly one row, because the data bound to it is itself an adapter and the
     * real items live in the inner horizontal list.
     */
    override fun getItemCount(): Int = 1

    override fun createItemViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder {
        val itemView = inflate(R.layout.base_recycler_view, parent)
        // Only the left padding is replaced, converted from dp to pixels, while the other three
        // sides keep the layout's values.
        itemView.findViewById<RecyclerView>(ViewIds.baseRecyclerView)
            .setPadding(
                AppUtils.convertDpToPixel(leftPaddingInDp),
                itemView.findViewById<RecyclerView>(ViewIds.baseRecyclerView).paddingTop,
                itemView.findViewById<RecyclerView>(ViewIds.baseRecyclerView).paddingRight,
                itemView.findViewById<RecyclerView>(ViewIds.baseRecyclerView).paddingBottom
            )
        // This is replaced on every view-holder creation, so it refers to the most recently
        // created row's layout manager, which the scroll listener reads.
        layoutManager = LinearLayoutManager(context, RecyclerView.HORIZONTAL, false)
        itemView.findViewById<RecyclerView>(ViewIds.baseRecyclerView).layoutManager = layoutManager
        return CategoryViewHolder(itemView)
    }

    /**
     * Null arguments are ignored rather than clearing the stored values, so a title once set
     * cannot be removed through this method.
     */
    fun setTitle(titleRes: Int?, count: Int?) {
        titleRes?.let { this.titleRes = it }
        count?.let { this.count = it }
    }

    inner class CategoryViewHolder(override val containerView: View) : BaseViewHolder(containerView) {

        private var scrollListener: RecyclerView.OnScrollListener? = null

        override fun onBindData(data: BaseListAdapter<*>?) {
            containerView.findViewById<TextView>(ViewIds.titleTextView)?.visible(titleRes != null)

            val res = titleRes
            val cnt = count

            // A count above zero picks the plural form for that number, so 3 reads the quantity
            // string for 3 and formats 3 into it. Zero or below reads res as a plain string
            // resource instead.
            if (res != null && cnt != null) {
                if (cnt > 0) {
                    containerView.findViewById<TextView>(ViewIds.titleTextView)?.apply {
                        text = String.format(
                            this@CategoryTitleAdapter.context.resources.getQuantityString(res, cnt),
                            cnt
                        )
                    }
                } else {
                    containerView.findViewById<TextView>(ViewIds.titleTextView)?.apply {
                        text = String.format(
                            this@CategoryTitleAdapter.context.resources.getString(res, cnt),
                            cnt
                        )
                    }
                }
            }

            containerView.findViewById<RecyclerView>(ViewIds.baseRecyclerView)?.adapter = data

            if (categoryNames != null && !categoryNames.isEmpty()) {
                // Removing the previous listener first keeps a rebound, recycled holder from
                // stacking listeners that would each post the same event.
                scrollListener?.let { containerView.findViewById<RecyclerView>(ViewIds.baseRecyclerView)?.removeOnScrollListener(it) }
                containerView.findViewById<RecyclerView>(ViewIds.baseRecyclerView)?.addOnScrollListener(object : RecyclerView.OnScrollListener() {
                    override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                        super.onScrollStateChanged(recyclerView, newState)
                        // If recyclerview is not moving
                        if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                            layoutManager?.let {
                                var lastItemInVisibleRange =
                                    it.findLastCompletelyVisibleItemPosition()
                                // findLastCompletelyVisibleItemPosition returns -1 when no item is
                                // fully visible. The size check also skips positions past the
                                // names list, so with 5 names, position 7 posts nothing.
                                if (lastItemInVisibleRange >= 0 && categoryNames!!.size > lastItemInVisibleRange) {
                                    EventBus.getDefault()
                                        .post(CategoryListInfo(categoryNames, lastItemInVisibleRange))
                                }
                            }
                        }
                    }
                }.also { scrollListener = it })
            }
        }
    }

}
