/*
 * Describes one image to prefetch: its pixel size and the Glide request that loads it.
 */
package gr.bribenor.com.clickdelivery.presentation.views.recycler_view.preload

import android.graphics.drawable.Drawable
import com.bumptech.glide.RequestBuilder

class PreloadItem(
        val imageWidth: Int,
        val imageHeight: Int,
        val glideRequestBuilder: RequestBuilder<Drawable>,
        val targetViewResIdRes: Int = -1
)
