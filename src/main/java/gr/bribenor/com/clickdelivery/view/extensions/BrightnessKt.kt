/*
 * Decides off the main thread whether a bitmap's upper rows are mostly dark, using their average
 * channel value.
 */
package gr.bribenor.com.clickdelivery.view.extensions

import android.annotation.SuppressLint
import android.graphics.Bitmap
import android.graphics.Color
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

// Average of the red, green and blue channels over every stride-th pixel above bottom
private fun Bitmap.calculateBrightnessEstimate(stride: Int = 1, bottom: Int): Int {
    // A bottom beyond the bitmap's height reads the whole bitmap.
    val bottomToUse: Int = height.coerceAtMost(bottom)
    val pixels = IntArray(width * bottomToUse)
    getPixels(pixels, 0, width, 0, 0, width, bottomToUse)

    var R = 0L
    var G = 0L
    var B = 0L

    var n = 0
    run {
        var i = 0
        while (i < pixels.size) {
            val color = pixels[i]

            R += Color.red(color)
            G += Color.green(color)
            B += Color.blue(color)
            n++

            i += stride
        }
    }

    // For example, one pixel (200, 100, 60) gives 360 / 3 = 120. Bottom must be above 0, because n
    // is the divisor.
    return ((R + G + B) / (n * 3L)).toInt()
}

/**
 * Scans on a computation thread and reports on the main thread. Averages under 122 count as dark,
 * so 120 gives true.
 */
@SuppressLint("CheckResult")
fun Bitmap.checkIfMostlyDark(
        bottom: Int = height
): Single<Boolean> = Single.create<Int> {
    val brightnessEstimate = calculateBrightnessEstimate(bottom = bottom)
    it.onSuccess(brightnessEstimate)
}
        .map { brightness: Int -> brightness < 122 }
        .observeOn(AndroidSchedulers.mainThread())
        .subscribeOn(Schedulers.computation())
