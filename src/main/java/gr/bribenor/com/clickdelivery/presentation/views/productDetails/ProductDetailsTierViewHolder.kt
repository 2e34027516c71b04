/*
 * Binds a tier row by forwarding a tier data model, an optional click listener and an animation
 * flag to the tier view. The base bind passes no listener and no animation, while the typed
 * overload passes the caller's listener.
 */
package gr.bribenor.com.clickdelivery.presentation.views.productDetails

import android.view.View
import com.donesi.smart.R
import gr.bribenor.com.clickdelivery.presentation.ui.base.model.BaseDataModel
import gr.bribenor.com.clickdelivery.presentation.ui.base.model.BaseViewHolder
import gr.bribenor.com.clickdelivery.presentation.ui.base.model.ComponentClickListener

class ProductDetailsTierViewHolder(itemView: View) : BaseViewHolder(itemView) {

    private val productDetailsTierView: ProductDetailsTierView? = itemView.findViewById(R.id.productDetailsTierView)

    override fun bind(dataModel: BaseDataModel, callbacks: ComponentClickListener) {
        // A row bound this way gets a null listener and no animation.
        productDetailsTierView?.setDataModel(dataModel, null, false)
    }

    /**
     * animate defaults to false, so callers that omit it get a non-animated update.
     */
    fun bind(dataModel: ProductDetailsTierView.TierDataModel, callbacks: ProductDetailsTierView.TierClickListener, animate: Boolean = false) {
        productDetailsTierView?.setDataModel(dataModel, callbacks, animate)
    }

}
