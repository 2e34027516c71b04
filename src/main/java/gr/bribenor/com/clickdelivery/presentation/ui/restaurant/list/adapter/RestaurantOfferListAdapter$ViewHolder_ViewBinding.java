/*
 * Attaches the title, price and badge views of an offer row to
 * RestaurantOfferListAdapter.ViewHolder and detaches them on unbind. unbind nulls target first, so
 * a second call throws IllegalStateException rather than clearing twice.
 */
package gr.bribenor.com.clickdelivery.presentation.ui.restaurant.list.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import gr.bribenor.com.clickdelivery.presentation.views.TextBadgeView;

import org.norvevik.R;

public class RestaurantOfferListAdapter$ViewHolder_ViewBinding implements Unbinder {
  private RestaurantOfferListAdapter.ViewHolder target;

  public RestaurantOfferListAdapter$ViewHolder_ViewBinding(RestaurantOfferListAdapter.ViewHolder target,
      View source) {
    this.target = target;

    // title comes from org.norvevik.R, while price and badge come from com.donesi.smart.R. This matches
    // the holder's @BindView ids.
    target.mTitle = Utils.findRequiredViewAsType(source, R.id.title, "field 'mTitle'", TextView.class);
    target.mPrice = Utils.findRequiredViewAsType(source, com.donesi.smart.R.id.price, "field 'mPrice'", TextView.class);
    // The badge view must be a TextBadgeView, so the lookup fails if the badge id holds some other
    // view type.
    target.mBadgeView = Utils.findRequiredViewAsType(source, com.donesi.smart.R.id.badge, "field 'mBadgeView'", TextBadgeView.class);
  }

  @Override
  public void unbind() {
    // The field is copied to a local so the check and the clearing below act on the same holder.
    RestaurantOfferListAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTitle = null;
    target.mPrice = null;
    target.mBadgeView = null;
  }
}
