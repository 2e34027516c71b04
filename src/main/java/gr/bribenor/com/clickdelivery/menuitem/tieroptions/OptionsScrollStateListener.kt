package gr.bribenor.com.clickdelivery.menuitem.tieroptions

import androidx.core.widget.NestedScrollView
import androidx.recyclerview.widget.RecyclerView
import gr.bribenor.com.clickdelivery.ViewIds

class OptionsScrollStateListener(private val sheet: MenuItemTierBottomSheet) : RecyclerView.OnScrollListener() {
  /**
   * Callback method to be invoked when RecyclerView's scroll state changes.
   *
   * @param recyclerView The RecyclerView whose scroll state has changed.
   * @param newState     The updated scroll state. One of [RecyclerView.SCROLL_STATE_IDLE],
   * [RecyclerView.SCROLL_STATE_DRAGGING] or [RecyclerView.SCROLL_STATE_SETTLING].
   */
  override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
    super.onScrollStateChanged(recyclerView, newState)
    // When the list stops scrolling while the outer view is still above the list's top, the outer
    // view is pulled up so the list sits at the top.
    when (newState) {
      RecyclerView.SCROLL_STATE_IDLE -> {
        sheet.requireView().findViewById<NestedScrollView>(ViewIds.menu_item_nested_scroll_view)?.apply {
          if (scrollY < sheet.getScrollOffset()) {
            // Posted so the smooth scroll starts after this scroll callback returns.
            post { smoothScrollTo(0, sheet.getScrollOffset()) }
          }
        }
      }
    }
  }
}
