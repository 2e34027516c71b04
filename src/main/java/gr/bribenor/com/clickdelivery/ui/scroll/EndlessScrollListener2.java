/*
 * Watches a RecyclerView's scrolling and asks the subclass for more items as the end of the list
 * nears. Grid constructors scale the look-ahead threshold by the span count. onScrolled finds the
 * last visible position for the manager's kind and calls onLoadMore when isLoading is false and
 * that position plus the threshold passes the item count.
 */
package gr.bribenor.com.clickdelivery.ui.scroll;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

public abstract class EndlessScrollListener2 extends RecyclerView.OnScrollListener {

  private boolean mFinished;
  private int mVisibleThreshold = 5;
  RecyclerView.LayoutManager mLayoutManager;

  public EndlessScrollListener2(LinearLayoutManager layoutManager) {
    mLayoutManager = layoutManager;
  }

  public EndlessScrollListener2(GridLayoutManager layoutManager) {
    mLayoutManager = layoutManager;
    // With 3 spans the threshold becomes 5 * 3 = 15 items.
    mVisibleThreshold *= layoutManager.getSpanCount();
  }

  public EndlessScrollListener2(StaggeredGridLayoutManager layoutManager) {
    mLayoutManager = layoutManager;
    mVisibleThreshold *= layoutManager.getSpanCount();
  }

  /** Returns the largest of the given positions, or 0 when there are none. */
  public int getLastVisibleItem(int[] lastVisibleItemPositions) {
    // The first element, not 0, seeds the maximum, so an all-negative array yields its largest
    // value.
    int maxSize = 0;
    for (int i = 0; i < lastVisibleItemPositions.length; i++) {
      if (i == 0) {
        maxSize = lastVisibleItemPositions[i];
      } else if (lastVisibleItemPositions[i] > maxSize) {
        maxSize = lastVisibleItemPositions[i];
      }
    }
    return maxSize;
  }

  @Override
  public void onScrolled(RecyclerView view, int dx, int dy) {
    super.onScrolled(view, dx, dy);
    // Upward scrolls, where dy is negative, are ignored; a dy of 0 still runs the check.
    if (!mFinished && dy >= 0) {
      int lastVisibleItemPosition = 0;
      int totalItemCount = mLayoutManager.getItemCount();

      RecyclerView.LayoutManager layoutManager = mLayoutManager;
      if (layoutManager instanceof StaggeredGridLayoutManager) {
        // A staggered grid reports one last position per span, so the largest of them is used.
        int[] lastVisibleItemPositions =
            ((StaggeredGridLayoutManager) layoutManager).findLastVisibleItemPositions(null);
        lastVisibleItemPosition = getLastVisibleItem(lastVisibleItemPositions);
      } else if (layoutManager instanceof LinearLayoutManager) {
        lastVisibleItemPosition =
            ((LinearLayoutManager) layoutManager).findLastVisibleItemPosition();
      } else if (layoutManager instanceof GridLayoutManager) {
        lastVisibleItemPosition = ((GridLayoutManager) layoutManager).findLastVisibleItemPosition();
      }

      // Request more items once the last visible item comes within the threshold of the end.
      if (!isLoading()
          && lastVisibleItemPosition + mVisibleThreshold > totalItemCount) {
        // Example: with 20 items, a threshold of 5 and last visible position 16, 21 > 20 so
        // onLoadMore(20) runs; at position 15, 20 is not greater and nothing happens.
        onLoadMore(totalItemCount);
      }
    }
  }

  /**
   * While this is true, onScrolled skips every check.
   */
  public void setFinished(boolean finished) {
    mFinished = finished;
  }

  /**
   * While isLoading returns false, each qualifying scroll event calls this again.
   */
  public abstract void onLoadMore(int totalItemsCount);

  public abstract boolean isLoading();
}
