/*
 * Global-layout listener that reports on each layout pass whether the soft keyboard seems open. It
 * judges this from how much shorter the watched view is than its root view.
 */
package gr.bribenor.com.clickdelivery.view.extensions

import android.view.View
import android.view.ViewTreeObserver

class KeyboardVisibilityListener(
        private val root: View?,
        private val onKeyboardToggleAction: (isKeyboardOpened: Boolean) -> Unit
) : ViewTreeObserver.OnGlobalLayoutListener {

    override fun onGlobalLayout() {
        if (root == null)
            return
        val heightDiff = root.rootView.height - root.height

        // Counts as open when the gap is over 150 dp; at density 3.0 that is 450 px.
        val isKeyboardOpen = heightDiff > root.dpToPx(150f)
        onKeyboardToggleAction.invoke(isKeyboardOpen)
    }
}
