/*
 * Row holder for an optional InfoView. A whole-row click is routed to the base class's onClick,
 * and bind records callbacks and model in the base class before forwarding the model to the inner
 * view.
 */
package gr.bribenor.com.clickdelivery.presentation.views.v3

import android.view.View
import com.donesi.smart.R
import gr.bribenor.com.clickdelivery.presentation.ui.base.model.BaseDataModel
import gr.bribenor.com.clickdelivery.presentation.ui.base.model.BaseViewHolder
import gr.bribenor.com.clickdelivery.presentation.ui.base.model.ComponentClickListener
import gr.bribenor.com.clickdelivery.view.extensions.singleClick

class InfoViewHolder(
    itemView: View
) : BaseViewHolder(itemView) {

    private val infoView: InfoView? = itemView.findViewById(R.id.infoView)

    init {
        itemView.singleClick { onClick(itemView) }
    }

    override fun bind(dataModel: BaseDataModel, callbacks: ComponentClickListener) {
        setCallbacks(callbacks)
        setDataModel(dataModel)
        // Skipped when the layout has no infoView.
        infoView?.setDataModel(dataModel)
    }
}
