/*
 * Binds the progress wheel and the list from the inflated view into the fragment's fields, failing
 * if either is missing. unbind clears both fields and drops the fragment reference.
 */
package gr.bribenor.com.clickdelivery.presentation.ui.restaurant.rating;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.donesi.smart.R;
import com.pnikosis.materialishprogress.ProgressWheel;

public class RestaurantRatingListFragment_ViewBinding implements Unbinder {
  private RestaurantRatingListFragment target;

  public RestaurantRatingListFragment_ViewBinding(RestaurantRatingListFragment target, View source) {
    this.target = target;

    target.mProgress = Utils.findRequiredViewAsType(source, R.id.progress, "field 'mProgress'", ProgressWheel.class);
    target.mList = Utils.findRequiredViewAsType(source, R.id.list, "field 'mList'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    RestaurantRatingListFragment target = this.target;
    // A second unbind throws because the target was already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mProgress = null;
    target.mList = null;
  }
}
