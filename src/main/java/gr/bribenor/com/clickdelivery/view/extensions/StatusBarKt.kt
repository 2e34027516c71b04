/*
 * Styles an activity's status bar and sets some window, intent and layout flags.
 * makeStatusBarTransparent clears translucent status and enables system bar backgrounds first,
 * since statusBarColor only takes effect with those flags.
 */
package gr.bribenor.com.clickdelivery.view.extensions

import android.app.Activity
import android.content.Intent
import android.os.Build
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager.LayoutParams
import androidx.core.content.ContextCompat
import com.donesi.smart.R

fun Activity.makeStatusBarTransparent() {
    window.clearFlags(LayoutParams.FLAG_TRANSLUCENT_STATUS)
    window.addFlags(LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)

    setTransparentStatusBar()
}

/**
 * The activity starts in a fresh task, and the old task's activities are finished.
 */
fun Intent.newTaskOrClearTask() = addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK)

fun View.setMarginTop(marginTop: Int) {
    // Left, right and bottom margins are reset to 0.
    val menuLayoutParams = this.layoutParams as ViewGroup.MarginLayoutParams
    menuLayoutParams.setMargins(0, marginTop, 0, 0)
    this.layoutParams = menuLayoutParams
}

fun Activity.setTransparentStatusBar() {
    window.let {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // Replaces any earlier flags. Content goes under the status bar, with dark icons from
            // API 23.
            it.decorView.systemUiVisibility = (View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                or View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR)
        } else {
            it.decorView.systemUiVisibility = (View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN)
        }
        it.statusBarColor = ContextCompat.getColor(it.context, R.color.transparent)
        it.decorView.invalidate()
    }
}

fun Activity.setWhiteStatusBar() {
    window.let {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // On API 23 and above, this drops the fullscreen layout flag that
            // setTransparentStatusBar set.
            it.decorView.systemUiVisibility = (View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR)
        }
        it.statusBarColor = ContextCompat.getColor(it.context, R.color.white)
        it.decorView.invalidate()
    }
}
