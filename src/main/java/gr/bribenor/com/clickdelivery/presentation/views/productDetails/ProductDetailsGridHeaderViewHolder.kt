/*
 * Connects a grid header row to its header view by forwarding a data model through one of two bind
 * overloads. The view reference is null when the layout lacks the id, and then both binds do
 * nothing.
 */
package gr.bribenor.com.clickdelivery.presentation.views.productDetails

import android.view.View
import com.donesi.smart.R
import gr.bribenor.com.clickdelivery.presentation.ui.base.model.BaseDataModel
import gr.bribenor.com.clickdelivery.presentation.ui.base.model.BaseViewHolder
import gr.bribenor.com.clickdelivery.presentation.ui.base.model.ComponentClickListener

class ProductDetailsGridHeaderViewHolder(itemView: View) : BaseViewHolder(itemView) {

    private val productDetailsGridHeaderView: ProductDetailsGridHeaderView? = itemView.findViewById(R.id.productDetailsGridHeaderView)

    /**
     * The generic base bind ignores callbacks and passes the untyped model straight to the view.
     */
    override fun bind(dataModel: BaseDataModel, callbacks: ComponentClickListener) {
        productDetailsGridHeaderView?.apply {
            setDataModel(dataModel)
        }
    }

    /**
     * The typed overload lets callers bind a ProductDetailsGridHeaderView.DataModel directly,
     * without the base listener.
     */
    fun bind(dataModel: ProductDetailsGridHeaderView.DataModel) {
        productDetailsGridHeaderView?.apply {
            setDataModel(dataModel)
        }
    }

}
