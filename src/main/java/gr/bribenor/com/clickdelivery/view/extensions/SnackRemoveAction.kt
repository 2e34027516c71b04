/*
 * Callback that removes the listener's snack view from its group.
 */
package gr.bribenor.com.clickdelivery.view.extensions

class SnackRemoveAction(val topY: Float, val bottomY: Int, val listener: SnackLayoutListener) : () -> Unit {
    override fun invoke() {
        listener.group.removeView(listener.snackView)
    }
}
