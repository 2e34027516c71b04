/*
 * Reports soft-keyboard show and hide for a view. On every global layout pass it measures how much
 * of the root view's height lies below the visible window frame. The callback fires only when the
 * state flips. The layout listener is removed when the view detaches and is not added back on
 * reattach.
 */
package gr.bribenor.com.clickdelivery.view.extensions

import android.graphics.Rect
import android.view.View
import android.view.ViewTreeObserver

inline fun View.detectKeyboardChanges(crossinline onKeyboardChange: (Boolean) -> Unit) {
    // This is the fraction of the root height the hidden strip must exceed. With a 2000 px root
    // and a visible frame ending at 1200, the hidden 800 px is more than 300, so the keyboard
    // counts as shown.
    val keyboardVisibilityThreshold = 0.15

    var isKeyboardShowing = false

    val keyboardGlobalLayoutListener = object : ViewTreeObserver.OnGlobalLayoutListener {
        override fun onGlobalLayout() {
            val rect = Rect()
            getWindowVisibleDisplayFrame(rect)

            rootView?.let { root ->
                val screenHeight = root.height
                val keypadHeight = screenHeight - rect.bottom

                when {
                    keypadHeight > screenHeight * keyboardVisibilityThreshold -> {
                        if (!isKeyboardShowing) {
                            isKeyboardShowing = true
                            onKeyboardChange(true)
                        }
                    }

                    isKeyboardShowing -> {
                        isKeyboardShowing = false
                        onKeyboardChange(false)
                    }
                }
            }
        }
    }

    viewTreeObserver.addOnGlobalLayoutListener(keyboardGlobalLayoutListener)

    addOnAttachStateChangeListener(object : View.OnAttachStateChangeListener {
        override fun onViewAttachedToWindow(v: View?) {

        }

        override fun onViewDetachedFromWindow(v: View?) {
            viewTreeObserver.removeOnGlobalLayoutListener(keyboardGlobalLayoutListener)
        }

    })

}
