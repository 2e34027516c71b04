/*
 * Binds a row that holds its own nested RecyclerView of child components. bind stores the
 * callbacks and the model, and only a ComponentListViewHolder.DataModel goes on to bindToView.
 * bindToView first adjusts the padding and then installs a new ComponentsAdapter that shares the
 * same callbacks. The padding read at construction is kept as the default, so a recycled holder
 * can return to it after a list ending in a banner has changed it.
 */
package gr.bribenor.com.clickdelivery.presentation.ui.restaurant.adapters.holders

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.donesi.smart.R
import gr.bribenor.com.clickdelivery.presentation.ui.base.model.BaseDataModel
import gr.bribenor.com.clickdelivery.presentation.ui.base.model.BaseViewHolder
import gr.bribenor.com.clickdelivery.presentation.ui.base.model.ComponentClickListener
import gr.bribenor.com.clickdelivery.presentation.ui.base.model.ComponentsAdapter
import timber.log.Timber

class ComponentListViewHolder(itemView: View) : BaseViewHolder(itemView) {

    private val recyclerView = itemView.findViewById<RecyclerView?>(R.id.recycler_view)
    /**
     * Read once at construction, before setMargins can change the padding, so that a recycled
     * holder bound to a list without a banner gets back the layout's original values; 0 when the
     * layout has no recycler_view.
     */
    private val defaultPaddingLeft = recyclerView?.paddingLeft ?: 0
    private val defaultPaddingRight = recyclerView?.paddingRight ?: 0

    private fun bindToView(dataModel: DataModel, callbacks: ComponentClickListener) {
        recyclerView?.apply {
            setHasFixedSize(true)
            setMargins(this, dataModel)
            // A new adapter is built on every bind, and toMutableList gives it a fresh mutable
            // list rather than the model's own list.
            val adapter = ComponentsAdapter(dataModelList = dataModel.components.toMutableList(), componentsCallbacks = callbacks)
            setAdapter(adapter)
        }
    }

    // A list ending with a banner gets horizontal padding on both sides.
    private fun setMargins(view: RecyclerView, dataModel: DataModel) {
        // last() throws on an empty components list; the catch logs it and leaves the padding as
        // it was, and bindToView still sets the adapter afterwards.
        try {
            if (dataModel.components.last() is BannerViewHolder.DataModel) {
                val spacing = itemView.context.resources.getDimensionPixelSize(R.dimen.generic_medium_horizontal_spacing)
                // Top and bottom padding become 0 here, whereas the other branch keeps the current
                // top and bottom padding.
                view.setPadding(spacing, 0, spacing, 0)
            } else {
                view.setPadding(defaultPaddingLeft, view.paddingTop, defaultPaddingRight, view.paddingBottom)
            }
        } catch (e: Exception) { Timber.e("Could not change recycler view's padding.") }
    }

    override fun bind(dataModel: BaseDataModel, callbacks: ComponentClickListener) {
        this.callbacks = callbacks
        this.dataModel = dataModel

        (this.dataModel as? DataModel)?.let { bindToView(it, callbacks) }
    }

    /**
     * components may mix any BaseDataModel subtypes; only the type of the last one affects
     * padding.
     */
    data class DataModel(override val uuid: String, val components: List<BaseDataModel>) : BaseDataModel(uuid)
}
