package gr.bribenor.com.clickdelivery.util

import com.bumptech.glide.ListPreloader

/**
 * The preload size provider, supplying the sizes for each item to preload.
 */
internal class PreloadSizeAdapter<T>(
    private val preloadSize: (T, Int, Int) -> IntArray?
) : ListPreloader.PreloadSizeProvider<T> {
    /**
     * A null return tells Glide not to preload that item.
     */
    override fun getPreloadSize(item: T, adapterPosition: Int, perItemPosition: Int): IntArray? {
        return preloadSize(item, adapterPosition, perItemPosition)
    }
}
