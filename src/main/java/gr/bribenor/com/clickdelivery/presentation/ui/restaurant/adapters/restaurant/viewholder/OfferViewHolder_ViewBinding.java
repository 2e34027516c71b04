/*
 * Fills the four view fields of an offer row by id when constructed, and sets them back to null
 * once on unbind.
 */
package gr.bribenor.com.clickdelivery.presentation.ui.restaurant.adapters.restaurant.viewholder;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.donesi.smart.R;

import gr.bribenor.com.clickdelivery.presentation.views.TextBadgeView;

public class OfferViewHolder_ViewBinding implements Unbinder {
  private OfferViewHolder target;

  public OfferViewHolder_ViewBinding(OfferViewHolder target, View source) {
    this.target = target;

    // A missing id or a view of a different type makes the lookup throw, naming the field from the
    // quoted text.
    target.mTitleView = Utils.findRequiredViewAsType(source, R.id.restaurant_menu_offer_title, "field 'mTitleView'", TextView.class);
    target.mDescriptionView = Utils.findRequiredViewAsType(source, R.id.restaurant_menu_offer_description, "field 'mDescriptionView'", TextView.class);
    target.mPriceView = Utils.findRequiredViewAsType(source, R.id.restaurant_menu_offer_price, "field 'mPriceView'", TextView.class);
    target.mBadgeView = Utils.findRequiredViewAsType(source, R.id.badge, "field 'mBadgeView'", TextBadgeView.class);
  }

  @Override
  public void unbind() {
    OfferViewHolder target = this.target;
    // Calling unbind twice throws, because target was already set to null by the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTitleView = null;
    target.mDescriptionView = null;
    target.mPriceView = null;
    target.mBadgeView = null;
  }
}
