package gr.bribenor.com.clickdelivery.presentation.ui.base.delegates.toolbarHeader

import android.view.View
import android.view.ViewGroup

// Reads the toolbar height after the first layout and moves the toolbar out of sight
class ToolbarHeightListener(
    private val group: ViewGroup,
    private val delegate: ToolbarHeaderDelegate
) : View.OnLayoutChangeListener {

    override fun onLayoutChange(view: View, left: Int, top: Int, right: Int, bottom: Int, oldLeft: Int, oldTop: Int, oldRight: Int, oldBottom: Int) {
        view.removeOnLayoutChangeListener(this)
        delegate.toolbarHeight = group.measuredHeight
        group.y = -delegate.toolbarHeight.toFloat()
    }
}
