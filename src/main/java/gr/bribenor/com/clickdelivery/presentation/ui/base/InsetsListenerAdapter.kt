/*
 * Adapts a Kotlin lambda to the androidx OnApplyWindowInsetsListener, forwarding each call and
 * returning whatever insets the lambda produces.
 */
package gr.bribenor.com.clickdelivery.presentation.ui.base

import android.view.View
import androidx.core.view.OnApplyWindowInsetsListener
import androidx.core.view.WindowInsetsCompat

class InsetsListenerAdapter(private val function: (view: View, insets: WindowInsetsCompat) -> WindowInsetsCompat) :
    OnApplyWindowInsetsListener {
    override fun onApplyWindowInsets(view: View, insets: WindowInsetsCompat): WindowInsetsCompat {
        return function(view, insets)
    }

}
