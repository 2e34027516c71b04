package gr.bribenor.com.clickdelivery.presentation.ui.base

import android.view.View
import androidx.appcompat.widget.Toolbar
import androidx.core.view.OnApplyWindowInsetsListener
import androidx.core.view.WindowInsetsCompat
import gr.bribenor.com.clickdelivery.util.ViewUtils

/**
 * When the toolbar fits system windows, its top padding becomes the larger of its original padding
 * and insets.getSystemWindowInsetTop(), and its height is actionBarSize plus that. For example, padding 0 and a top inset of 24
 * give padding 24 and height actionBarSize + 24. The insets are returned unconsumed either way.
 */
internal class ToolbarInsetsListener(
    private val toolbar: Toolbar,
    private val defaultPaddingTop: Int,
    private val actionBarSize: Int
) : OnApplyWindowInsetsListener {
    override fun onApplyWindowInsets(v: View, insets: WindowInsetsCompat): WindowInsetsCompat {
        if (toolbar.getFitsSystemWindows()) {
            val systemTopInset = Math.max(defaultPaddingTop, insets.getSystemWindowInsetTop())

            ViewUtils.setPaddingTop(toolbar, systemTopInset)
            toolbar.getLayoutParams().height = actionBarSize + systemTopInset

            return insets
        } else {
            return insets
        }
    }
}
