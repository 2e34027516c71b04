/*
 * Shows a nested grid of components inside one row. bind stores callbacks and model, then
 * bindToView gives the inner RecyclerView a five-column grid and a ComponentsAdapter over a copy
 * of the model's components, passing the outer callbacks down to the nested items.
 */
package gr.bribenor.com.clickdelivery.presentation.ui.restaurant.adapters.holders

import android.view.View
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.donesi.smart.R
import gr.bribenor.com.clickdelivery.presentation.ui.base.model.BaseDataModel
import gr.bribenor.com.clickdelivery.presentation.ui.base.model.BaseViewHolder
import gr.bribenor.com.clickdelivery.presentation.ui.base.model.ComponentClickListener
import gr.bribenor.com.clickdelivery.presentation.ui.base.model.ComponentsAdapter

class CarouselViewHolder(itemView: View) : BaseViewHolder(itemView) {

    /**
     * Nullable: without this view, bind does nothing beyond storing the model and callbacks.
     */
    private val recyclerView: RecyclerView? = itemView.findViewById(R.id.recycler_view)

    private fun bindToView(carouselData: DataModel, callbacks: ComponentClickListener) {

        recyclerView?.run {
            // A fresh layout manager and adapter are built on every bind, so a reused holder drops
            // the previous carousel's items entirely.
            layoutManager = GridLayoutManager(
                context,
                5
            )
            setHasFixedSize(true)
            // toMutableList hands the adapter its own list, so later changes to the model's list do not
            // reach it.
            adapter = ComponentsAdapter(carouselData.components.toMutableList(), callbacks)
        }
    }


    override fun bind(dataModel: BaseDataModel, callbacks: ComponentClickListener) {
        setCallbacks(callbacks)
        setDataModel(dataModel)

        (getDataModel() as? DataModel)?.let {
            bindToView(it, callbacks)
        }
    }


    data class DataModel(override val uuid: String, val components: List<BaseDataModel>) : BaseDataModel(uuid) {
    }
}
