/*
 * Wires an offer row holder to its views. The constructor looks up six views in the inflated row
 * by id and stores each in the matching holder field, and unbind clears them again. The ids and
 * types here must match the holder's @BindView fields. Each lookup fails with an exception naming
 * the field if the view is absent or of another type.
 */
package gr.bribenor.com.clickdelivery.presentation.ui.search.adapter.restaurantSearch;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.donesi.smart.R;

import gr.bribenor.com.clickdelivery.presentation.views.ButtonCenterFullWidthView;
import gr.bribenor.com.clickdelivery.presentation.views.TextBadgeView;

public class OfferAdapter$ViewHolder_ViewBinding implements Unbinder {
  private OfferAdapter.ViewHolder target;

  public OfferAdapter$ViewHolder_ViewBinding(OfferAdapter.ViewHolder target, View source) {
    this.target = target;

    target.mOfferTitle = Utils.findRequiredViewAsType(source, R.id.restaurant_menu_offer_title, "field 'mOfferTitle'", TextView.class);
    target.mOfferPrice = Utils.findRequiredViewAsType(source, R.id.restaurant_menu_offer_price, "field 'mOfferPrice'", TextView.class);
    target.mOfferDescription = Utils.findRequiredViewAsType(source, R.id.restaurant_menu_offer_description, "field 'mOfferDescription'", TextView.class);
    target.mShowMoreProducts = Utils.findRequiredViewAsType(source, R.id.loadMore, "field 'mShowMoreProducts'", ButtonCenterFullWidthView.class);
    target.mBadgeView = Utils.findRequiredViewAsType(source, R.id.badge, "field 'mBadgeView'", TextBadgeView.class);
    target.mItemView = Utils.findRequiredViewAsType(source, R.id.itemView, "field 'mItemView'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    OfferAdapter.ViewHolder target = this.target;
    // Target is cleared before the fields are nulled, so any later call reaches this check and
    // throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling each field drops the holder's references to the row views.
    target.mOfferTitle = null;
    target.mOfferPrice = null;
    target.mOfferDescription = null;
    target.mShowMoreProducts = null;
    target.mBadgeView = null;
    target.mItemView = null;
  }
}
