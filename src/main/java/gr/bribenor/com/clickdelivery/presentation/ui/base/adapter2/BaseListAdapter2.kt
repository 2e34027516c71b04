/*
 * Adds a trailing load-more footer row, and an optional skeleton row for empty data, to
 * BaseListAdapter. getItemViewType picks each row's type. onCreateViewHolder builds the footer
 * itself and hands every other type to createItemViewHolder. The footer's progress bar follows
 * isLoading whenever that row is rebound.
 */
package gr.bribenor.com.clickdelivery.presentation.ui.base.adapter2

import android.view.View
import android.view.ViewGroup
import android.widget.ProgressBar
import gr.bribenor.com.clickdelivery.presentation.ui.base.list.BaseListAdapter
import com.donesi.smart.R
import gr.bribenor.com.clickdelivery.ViewIds
import gr.bribenor.com.clickdelivery.view.extensions.visible

abstract class BaseListAdapter2<T : Any> : BaseListAdapter<T>() {

    val VIEW_ITEM = 1
    val VIEW_LOADING = 2
    val VIEW_LOADING_SKELETON = 3

    /**
     * Starts true, so the footer spinner shows until disableLoading runs.
     */
    var isLoading = true

    protected var hasSkeleton = false

    fun enableLoading() {
        isLoading = true
        // Rebinds only the footer row, so LoadingViewHolder re-reads isLoading.
        notifyItemChanged(itemCount - 1)
    }

    fun disableLoading() {
        isLoading = false
        notifyItemChanged(itemCount - 1)
    }

    fun enableSkeleton() {
        // Notifies nothing, so the new flag applies only when view types are next queried.
        hasSkeleton = true
    }

    fun disableSkeleton() {
        hasSkeleton = false
    }

    // One extra row at the end for the load-more footer
    override fun getItemCount(): Int = data.size + 1

    /**
     * The skeleton check comes before the footer check. With 3 items, itemCount is 4, positions 0
     * to 2 are VIEW_ITEM and position 3 is VIEW_LOADING. With skeleton on and no data, the single
     * row is VIEW_LOADING_SKELETON.
     */
    override fun getItemViewType(position: Int): Int {
        val size = data.size
        return when {
            hasSkeleton && size == 0 -> VIEW_LOADING_SKELETON
            position == itemCount - 1 -> VIEW_LOADING
            else -> VIEW_ITEM
        }
    }

    fun getRealDataSize(): Int = data.size

    fun isAdapterEmpty(): Boolean = data.size == 0

    override fun onBindViewHolder(holder: BaseViewHolder, position: Int) {
        // The footer position lies past the data, so its holder gets null.
        holder.onBindData(if (position < data.size) data[position] else null)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder {
        context = parent.context
        return when (viewType) {
            VIEW_LOADING -> {
                LoadingViewHolder(inflate(R.layout.item_footer_load_more, parent))
            }
            VIEW_LOADING_SKELETON -> {
                // Skeleton rows are built by the subclass like items, so createItemViewHolder must
                // handle this view type.
                return createItemViewHolder(parent, viewType)
            }
            else -> return createItemViewHolder(parent, viewType)
        }
    }

    inner class LoadingViewHolder(override val containerView: View)
        : BaseViewHolder(containerView) {

        override fun onBindData(data: T?) {
            containerView.findViewById<ProgressBar>(ViewIds.loadingProgressBar)?.visible(isLoading)
        }
    }

    inner class SkeletonViewHolder(override val containerView: View)
        : BaseViewHolder(containerView) {

        override fun onBindData(data: T?) {

        }
    }
}
