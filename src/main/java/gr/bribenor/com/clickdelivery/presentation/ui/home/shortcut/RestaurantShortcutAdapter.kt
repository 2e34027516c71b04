/*
 * List adapter for restaurant shortcuts. Each row binds a shop model's logo and title, and a
 * single-click on the row container is forwarded to an optional RestaurantSelectedListener.
 */
package gr.bribenor.com.clickdelivery.presentation.ui.home.shortcut

import android.annotation.SuppressLint
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.donesi.smart.R
import gr.bribenor.com.clickdelivery.ViewIds
import gr.bribenor.com.clickdelivery.data.domain.ShopLandingModel
import gr.bribenor.com.clickdelivery.presentation.ui.base.list.BaseListAdapter
import gr.bribenor.com.clickdelivery.view.image.loadAvatarImage
import gr.bribenor.com.clickdelivery.view.extensions.singleClick

class RestaurantShortcutAdapter : BaseListAdapter<ShopLandingModel>() {

    /**
     * Read at click time rather than at bind time, so a listener assigned after binding still
     * receives clicks; while it is null, taps do nothing.
     */
    var listener: RestaurantSelectedListener? = null

    override fun createItemViewHolder(parent: ViewGroup, viewType: Int): ShortcutViewHolder {
        return ShortcutViewHolder(inflate(R.layout.list_item_restaurant_shortcut, parent))
    }

    inner class ShortcutViewHolder(override val containerView: View) : BaseViewHolder(containerView) {

        /**
         * The Disposable returned by subscribe below is not kept, and each bind creates a new
         * click subscription on the row.
         */
        @SuppressLint("CheckResult")
        override fun onBindData(model: ShopLandingModel?) {
            val logo = containerView.findViewById<ImageView>(ViewIds.logo)
            // The model may be null, in which case a null logo and title are passed on.
            logo.loadAvatarImage(model?.logo)

            val name = containerView.findViewById<TextView>(ViewIds.restaurant_name)
            name.text = model?.title

            containerView.findViewById<ConstraintLayout>(ViewIds.restaurantShotCutContainer)
                ?.singleClick()?.subscribe { listener?.onRestaurantSelected(model) }

        }
    }

    /**
     * Receives the bound model, which can be null if the row was bound without one.
     */
    interface RestaurantSelectedListener {

        fun onRestaurantSelected(shopLanding: ShopLandingModel?)
    }
}
