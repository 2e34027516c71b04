/*
 * Provides a Glide bitmap transformation that turns an image grey by removing its colour
 * saturation. transform takes a same-sized bitmap from Glide's pool and draws the source onto it
 * through a zero-saturation colour filter. Every instance is equal to every other and shares one
 * hash and one cache key, because the transformation has no parameters.
 */
package gr.bribenor.com.clickdelivery.presentation.views.transform

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.ColorMatrix
import android.graphics.ColorMatrixColorFilter
import android.graphics.Paint
import com.bumptech.glide.load.Key
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation
import java.security.MessageDigest

class GrayscaleTransformation : BitmapTransformation() {

    override fun equals(other: Any?) = other is GrayscaleTransformation

    override fun transform(
        pool: BitmapPool,
        toTransform: Bitmap,
        outWidth: Int,
        outHeight: Int
    ): Bitmap {
        // The requested output size is ignored and the result keeps the source dimensions; a
        // source with a null config falls back to ARGB_8888.
        val bitmap = pool.get(
            toTransform.width,
            toTransform.height,
            toTransform.config ?: Bitmap.Config.ARGB_8888
        )
        val canvas = Canvas(bitmap)
        // Zero saturation maps each pixel's colour to a grey level and leaves alpha unchanged.
        val saturation = ColorMatrix().apply { setSaturation(0F) }
        val paint = Paint().apply { colorFilter = ColorMatrixColorFilter(saturation) }
        canvas.drawBitmap(toTransform, 0F, 0F, paint)
        return bitmap
    }

    override fun updateDiskCacheKey(messageDigest: MessageDigest) {
        // Only the constant ID goes into the key, because there are no parameters that could
        // change the output.
        messageDigest.update(ID.toByteArray(Key.CHARSET))
    }

    /**
     * A fixed hash matches equals, which treats every instance as equal.
     */
    override fun hashCode() = 2005081405

    override fun toString() = "GrayscaleTransformation()"

    companion object {
        private const val ID = "gr.bribenor.com.clickdelivery.presentation.views.transform.GrayscaleTransformation"
    }
}
