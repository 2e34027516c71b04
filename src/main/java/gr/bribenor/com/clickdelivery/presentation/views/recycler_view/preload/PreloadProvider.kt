/*
 * Adapters implement this to list the images to prefetch for a position.
 */
package gr.bribenor.com.clickdelivery.presentation.views.recycler_view.preload

import android.content.Context

interface PreloadProvider {
    fun getPreloadItems(context: Context, position: Int): List<PreloadItem>
}
