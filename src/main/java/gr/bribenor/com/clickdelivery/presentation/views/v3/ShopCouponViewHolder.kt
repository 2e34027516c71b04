/*
 * Row holder wrapping a ShopCouponSelectionView. The row's click is sent to the base class's
 * onClick, and bind saves the callbacks and model in the base class, then lets the coupon view
 * fill itself from the model.
 */
package gr.bribenor.com.clickdelivery.presentation.views.v3

import android.view.View
import com.donesi.smart.R
import gr.bribenor.com.clickdelivery.presentation.ui.base.model.BaseDataModel
import gr.bribenor.com.clickdelivery.presentation.ui.base.model.BaseViewHolder
import gr.bribenor.com.clickdelivery.presentation.ui.base.model.ComponentClickListener
import gr.bribenor.com.clickdelivery.view.extensions.singleClick

class ShopCouponViewHolder(itemView: View) : BaseViewHolder(itemView) {
    private val shopCouponSelectionView: ShopCouponSelectionView? =
        itemView.findViewById(R.id.shopCouponSelectionView)

    init {
        itemView.singleClick { onClick(itemView) }
    }

    override fun bind(dataModel: BaseDataModel, callbacks: ComponentClickListener) {
        setCallbacks(callbacks)
        setDataModel(dataModel)

        // Models other than ShopCouponSelectionView.DataModel are ignored there.
        shopCouponSelectionView?.setDataModel(dataModel)
    }
}
