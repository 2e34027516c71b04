/*
 * Provides a Glide bitmap transformation that crops the image to a circle and draws a coloured
 * ring around it. transform hands the source to createBitmapWithBorder, which allocates a larger
 * ARGB_8888 bitmap. It fills a circle, keeps only the source pixels inside that circle, and then
 * strokes the same circle in the border colour. equals, hashCode and the disk cache key all depend
 * on borderSize and borderColor, so Glide caches results separately for each border style.
 */
package gr.bribenor.com.clickdelivery.presentation.views.transform

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.PorterDuff
import android.graphics.PorterDuffXfermode
import com.bumptech.glide.load.Key
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation
import java.security.MessageDigest
import kotlin.math.min

class BitmapWithBorderTransformation(
    private val borderSize: Float = 1.2f,
    private val borderColor: Int = Color.BLACK
) : BitmapTransformation() {

    /**
     * With the default border of 1.2 and a 100x80 source, borderOffset is 2, the output is 102x82,
     * the radius is min(50, 40) = 40 and the centre is (51.2, 41.2). The circle therefore follows
     * the shorter side, and the rest of the image is cut away.
     */
    private fun createBitmapWithBorder(src: Bitmap, borderSize: Float = 1.2f, color: Int = Color.BLACK): Bitmap {
        val borderOffset = (borderSize * 2).toInt()
        val halfWidth = src.width / 2
        val halfHeight = src.height / 2
        val circleRadius = min(halfWidth, halfHeight).toFloat()
        val newBitmap = Bitmap.createBitmap(
            src.width + borderOffset,
            src.height + borderOffset,
            Bitmap.Config.ARGB_8888
        )

        val centerX = halfWidth + borderSize
        val centerY = halfHeight + borderSize

        val paint = Paint()
        val canvas = Canvas(newBitmap)

        // The canvas is cleared to fully transparent, so everything outside the circle stays
        // see-through.
        canvas.drawARGB(0, 0, 0, 0)

        // Draw bitmap inside a circle
        paint.isAntiAlias = true
        paint.style = Paint.Style.FILL
        // The opaque filled circle acts as the mask for the next draw.
        canvas.drawCircle(centerX, centerY, circleRadius, paint)
        // SRC_IN keeps source pixels only where the destination already has alpha, which is only
        // inside the circle.
        paint.xfermode = PorterDuffXfermode(PorterDuff.Mode.SRC_IN)
        // Offsetting by borderSize lines the source up with the circle centre, which was shifted
        // by the same amount.
        canvas.drawBitmap(src, borderSize, borderSize, paint)

        // Draw border
        paint.xfermode = null
        paint.style = Paint.Style.STROKE
        paint.color = color
        paint.strokeWidth = borderSize
        // The stroke is centred on the circle edge, so half its width falls over the image and
        // half falls outside it.
        canvas.drawCircle(centerX, centerY, circleRadius, paint)

        return newBitmap
    }

    /**
     * Two instances are equal only when both the size and the colour match, which lets Glide reuse
     * cached results between them.
     */
    override fun equals(other: Any?) = other is BitmapWithBorderTransformation &&
        other.borderSize == borderSize && other.borderColor == borderColor

    /**
     * The pool and the requested output size are not used, so the result always measures the
     * source size plus borderOffset.
     */
    override fun transform(
        pool: BitmapPool,
        toTransform: Bitmap,
        outWidth: Int,
        outHeight: Int
    ): Bitmap {
        return createBitmapWithBorder(toTransform, borderSize, borderColor)
    }

    /**
     * The cache key comes from the constant ID plus the border size and colour.
     */
    override fun updateDiskCacheKey(messageDigest: MessageDigest) {
        // With the defaults, the string is the ID followed by 1.2 and then -16777216, which is
        // Color.BLACK as a signed Int.
        messageDigest.update((ID + borderSize + borderColor).toByteArray(Key.CHARSET))
    }

    /**
     * The fixed seed is combined with both fields, so instances that are equal always share a
     * hash.
     */
    override fun hashCode() = 31 * (31 * 641932104 + borderSize.hashCode()) + borderColor

    override fun toString() = "CustomTrans()"

    companion object {
        private const val ID = "gr.bribenor.com.clickdelivery.presentation.views.transform.BitmapWithBorderTransformationGlide"
    }
}
