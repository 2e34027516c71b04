/*
 * Binds a minimal shop tile showing only a name and a logo. bind stores the callbacks and the
 * model, and only this class's own DataModel reaches bindToView. Whole-item clicks are registered
 * once in init and go through singleClick to the inherited onClick.
 */
package gr.bribenor.com.clickdelivery.presentation.ui.restaurant.adapters.holders

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.donesi.smart.R
import gr.bribenor.com.clickdelivery.presentation.ui.base.model.BaseDataModel
import gr.bribenor.com.clickdelivery.presentation.ui.base.model.BaseViewHolder
import gr.bribenor.com.clickdelivery.presentation.ui.base.model.ComponentClickListener
import gr.bribenor.com.clickdelivery.view.extensions.singleClick
import gr.bribenor.com.clickdelivery.view.image.loadAvatarImage

class ShopViewHolder3(itemView: View) : BaseViewHolder(itemView) {

    private val logoImageView = itemView.findViewById<ImageView>(R.id.image_view_logo)

    private val nameTextView = itemView.findViewById<TextView>(R.id.text_view_shop_name)

    init {
        itemView.singleClick { onClick(itemView) }
    }

    private fun bindToView(dataModel: DataModel) {
        nameTextView?.text = dataModel.name
        // A null logoUrl skips loading, which leaves whatever image the recycled view last showed;
        // unlike RestaurantViewHolder, no open flag is passed to loadAvatarImage.
        dataModel.logoUrl?.let { logoUrl ->
            logoImageView?.loadAvatarImage(logoUrl)
        }
    }

    override fun bind(dataModel: BaseDataModel, callbacks: ComponentClickListener) {
        this.callbacks = callbacks
        this.dataModel = dataModel

        (this.dataModel as? DataModel)?.let(this::bindToView)
    }

    /**
     * Besides the uuid passed to BaseDataModel, only a required name and an optional logoUrl are
     * carried.
     */
    data class DataModel(
        override val uuid: String,
        val name: String,
        val logoUrl: String?
    ) : BaseDataModel(uuid)
}
