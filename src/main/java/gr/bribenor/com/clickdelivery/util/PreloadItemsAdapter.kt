package gr.bribenor.com.clickdelivery.util

import android.graphics.drawable.Drawable

import com.bumptech.glide.ListPreloader
import com.bumptech.glide.RequestBuilder

/**
 * A 'trivial' provider that translates an integer position of an item to the actual item, and to the actual image [RequestBuilder]
 */
class PreloadItemsAdapter<T>(
    private val mPreloadItems: (Int) -> List<T>,
    private val mImageRequestFromItem: (T) -> RequestBuilder<Drawable>
) : ListPreloader.PreloadModelProvider<T> {
    /**
     * Both overrides pass straight through to the lambdas given at construction. Glide first asks
     * for the items at an adapter position, then for one request per item.
     */
    override fun getPreloadItems(position: Int): List<T> = mPreloadItems(position)

    override fun getPreloadRequestBuilder(item: T): RequestBuilder<Drawable>? {
        return mImageRequestFromItem(item)
    }
}
