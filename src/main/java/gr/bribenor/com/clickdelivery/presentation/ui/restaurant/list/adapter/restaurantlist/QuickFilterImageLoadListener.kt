/*
 * Hides the cover image of a quick filter header row when its image fails to load. A successful
 * load needs no action, so onResourceReady is empty.
 */
package gr.bribenor.com.clickdelivery.presentation.ui.restaurant.list.adapter.restaurantlist

import android.graphics.drawable.Drawable
import android.widget.ImageView
import gr.bribenor.com.clickdelivery.ViewIds
import gr.bribenor.com.clickdelivery.view.extensions.visible
import gr.bribenor.com.clickdelivery.view.image.ResourceCallback

class QuickFilterImageLoadListener(
    private val holder: RestaurantListAdapter.QuickFilterHeaderViewHolder,
) : ResourceCallback {
    override fun onResourceReady(drawable: Drawable?) {

    }

    override fun onLoadFailed() {

        holder.containerView.findViewById<ImageView>(ViewIds.coverImageView)?.visible(false)
    }
}
