package gr.bribenor.com.clickdelivery.view.extensions

import android.graphics.Rect
import android.view.View
import android.view.ViewTreeObserver

/**
 * Calls onKeyboardToggleAction with true when the keyboard comes up over root's window and with
 * false when it goes away, once per change.
 */
class KeyboardToggleListener(
    private val root: View?,
    private val onKeyboardToggleAction: (Boolean) -> Unit
) : ViewTreeObserver.OnGlobalLayoutListener {

    private var isKeyboardShowing = false

    override fun onGlobalLayout() {
        val view = root ?: return
        val rect = Rect()
        view.getWindowVisibleDisplayFrame(rect)
        val screenHeight = view.rootView.height
        val showing = screenHeight - rect.bottom > screenHeight * 0.15
        if (showing != isKeyboardShowing) {
            isKeyboardShowing = showing
            onKeyboardToggleAction(showing)
        }
    }
}
