/*
 * Connects the four text views of a PreviousOrderListAdapter.ViewHolder to the row view, and
 * disconnects them later. The constructor looks up each view by id in the source view and stores
 * it in the matching holder field. unbind() nulls those fields, and it may run only once per
 * binding.
 */
package gr.bribenor.com.clickdelivery.presentation.ui.restaurant.adapters.restaurant;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.donesi.smart.R;

public class PreviousOrderListAdapter$ViewHolder_ViewBinding implements Unbinder {
  private PreviousOrderListAdapter.ViewHolder target;

  public PreviousOrderListAdapter$ViewHolder_ViewBinding(PreviousOrderListAdapter.ViewHolder target,
      View source) {
    this.target = target;

    // Each lookup needs the view with that id to exist and be a TextView; the quoted field name
    // identifies the field when a lookup fails.
    target.mFirstProduct = Utils.findRequiredViewAsType(source, R.id.first_product, "field 'mFirstProduct'", TextView.class);
    target.mSecondProduct = Utils.findRequiredViewAsType(source, R.id.second_product, "field 'mSecondProduct'", TextView.class);
    target.mPrice = Utils.findRequiredViewAsType(source, R.id.price, "field 'mPrice'", TextView.class);
    target.mMore = Utils.findRequiredViewAsType(source, R.id.more, "field 'mMore'", TextView.class);
  }

  @Override
  public void unbind() {
    PreviousOrderListAdapter.ViewHolder target = this.target;
    // The target is nulled just below, so a second unbind() call reaches this throw instead of
    // touching the holder again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mFirstProduct = null;
    target.mSecondProduct = null;
    target.mPrice = null;
    target.mMore = null;
  }
}
