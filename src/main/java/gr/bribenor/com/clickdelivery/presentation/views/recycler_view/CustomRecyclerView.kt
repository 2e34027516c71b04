/*
 * Vertical flings are slowed by a factor read from XML, and adapters that implement
 * PreloadProvider get an image prefetch scroll listener built by UiUtils.setUpImagePrefetch. Both
 * attributes are parsed in init, so the factor and maxPreload are set before setAdapter can run.
 * Replacing the adapter first detaches the earlier prefetch listener.
 */
package gr.bribenor.com.clickdelivery.presentation.views.recycler_view

import android.content.Context
import android.util.AttributeSet
import androidx.recyclerview.widget.RecyclerView
import gr.bribenor.com.clickdelivery.Styleables
import gr.bribenor.com.clickdelivery.presentation.views.recycler_view.preload.PreloadItem
import gr.bribenor.com.clickdelivery.presentation.views.recycler_view.preload.PreloadProvider
import gr.bribenor.com.clickdelivery.util.UiUtils
import kotlin.math.roundToInt

class CustomRecyclerView(context: Context, attrs: AttributeSet?) : RecyclerView(context, attrs) {

    companion object {
        private const val DEFAULT_VELOCITY_FACTOR = 1f
        private const val DEFAULT_MAX_PRELOAD = 10
    }

    private var velocityFactor = DEFAULT_VELOCITY_FACTOR
    private var imagePrefetchScrollListener: OnScrollListener? = null
    private var maxPreload: Int = DEFAULT_MAX_PRELOAD

    init {
        parseStyledAttributes(attrs)
    }

    private fun parseStyledAttributes(attrs: AttributeSet?) {
        if (attrs != null) {
            try {
                /* Parse styled attributes */
                val typedArray = context.theme.obtainStyledAttributes(attrs, Styleables.CustomRecyclerView, 0, 0)

                // setVelocityFactor ignores values outside 0..1, so an XML value of 1.5 leaves the
                // default factor of 1.
                setVelocityFactor(typedArray.getFloat(Styleables.CustomRecyclerView_velocityFactor, DEFAULT_VELOCITY_FACTOR))

                maxPreload = typedArray.getInteger(Styleables.CustomRecyclerView_maxPreload, DEFAULT_MAX_PRELOAD)
                typedArray.recycle()
            } catch (e: Exception) {
                timber.log.Timber.e("Could not parse styled attributes")
            }
        }
    }

    private fun setVelocityFactor(velocityFactor: Float) {
        if (velocityFactor >= 0 && velocityFactor <= 1) {
            this.velocityFactor = velocityFactor
        }
    }

    override fun fling(velocityX: Int, velocityY: Int): Boolean {
        // Only vertical velocity is scaled, e.g. velocityY 3000 with factor 0.5 becomes 1500, and
        // factor 0 turns a fling into 0 velocity.
        return super.fling(velocityX, (velocityY * velocityFactor).roundToInt())
    }

    override fun setAdapter(adapter: Adapter<*>?) {
        // Removing the previous listener keeps listeners from piling up when the adapter is
        // swapped.
        imagePrefetchScrollListener?.apply {
            removeOnScrollListener(this)
        }

        if (adapter is PreloadProvider) {
            context?.apply {
                // The size callback asks the adapter for the position's item list again and
                // returns the width and height of the item at index.
                imagePrefetchScrollListener =
                        with(UiUtils) { this@CustomRecyclerView.setUpImagePrefetch<PreloadItem>(
                                maxPreload = maxPreload,
                                getPreloadSize = { _, positionToLoad, index -> with((adapter.getPreloadItems(context, positionToLoad)[index])) { intArrayOf(this.imageWidth, this.imageHeight) } },
                                getPreloadItems = { positionToLoad -> adapter.getPreloadItems(context, positionToLoad) },
                                getGlideRequest = { preloadItem -> preloadItem.glideRequestBuilder }) }
            }
        }
        // The parent adapter is set only after the prefetch listener is in place.
        super.setAdapter(adapter)
    }
}
