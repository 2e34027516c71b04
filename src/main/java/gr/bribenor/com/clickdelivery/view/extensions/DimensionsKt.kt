/*
 * Converts dp to whole pixels with this view's display density, rounding to the nearest; 10 dp at
 * density 2.0 gives 20 px.
 */
package gr.bribenor.com.clickdelivery.view.extensions

import android.util.TypedValue
import android.view.View
import kotlin.math.roundToInt

fun View.dpToPx(dp: Float): Int =
        TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, resources.displayMetrics).roundToInt()
