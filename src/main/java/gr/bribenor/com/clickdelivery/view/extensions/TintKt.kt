/*
 * Tints a drawable with SRC_ATOP, which keeps its alpha and replaces its colours. It uses
 * BlendModeColorFilter from API 29 and the older PorterDuff call below that.
 */
package gr.bribenor.com.clickdelivery.view.extensions

import android.graphics.BlendMode
import android.graphics.BlendModeColorFilter
import android.graphics.PorterDuff
import android.graphics.drawable.Drawable
import android.os.Build
import androidx.annotation.ColorInt

fun Drawable.setTintColor(@ColorInt color: Int) {
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
        this.colorFilter = BlendModeColorFilter(color, BlendMode.SRC_ATOP)
    } else {
        this.setColorFilter(color, PorterDuff.Mode.SRC_ATOP)
    }
}
