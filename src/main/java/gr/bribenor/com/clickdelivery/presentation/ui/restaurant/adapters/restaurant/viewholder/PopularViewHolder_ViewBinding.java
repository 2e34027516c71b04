/*
 * Fills the seven view fields of a popular product row by id when constructed, and sets them back
 * to null on unbind. bind relies on these fields, so it must not run before construction or after
 * unbind. unbind may be called only once.
 */
package gr.bribenor.com.clickdelivery.presentation.ui.restaurant.adapters.restaurant.viewholder;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.donesi.smart.R;

import gr.bribenor.com.clickdelivery.presentation.views.TextBadgeView;

public class PopularViewHolder_ViewBinding implements Unbinder {
  private PopularViewHolder target;

  public PopularViewHolder_ViewBinding(PopularViewHolder target, View source) {
    this.target = target;

    // Each lookup throws when the id is missing or the view has a different type. The quoted text
    // names the field in that error.
    target.mWrapperView = Utils.findRequiredViewAsType(source, R.id.popular_list_item_wrapper, "field 'mWrapperView'", ViewGroup.class);
    target.mNameView = Utils.findRequiredViewAsType(source, R.id.popular_list_item_name, "field 'mNameView'", TextView.class);
    target.mPriceView = Utils.findRequiredViewAsType(source, R.id.popular_list_item_price, "field 'mPriceView'", TextView.class);
    target.mDescriptionView = Utils.findRequiredViewAsType(source, R.id.popular_list_item_description, "field 'mDescriptionView'", TextView.class);
    target.mBadge = Utils.findRequiredViewAsType(source, R.id.placeholder_badge, "field 'mBadge'", TextBadgeView.class);
    target.mFromLabelView = Utils.findRequiredViewAsType(source, R.id.popularItemFromLabelTextView, "field 'mFromLabelView'", TextView.class);
    target.mItemLogo = Utils.findRequiredViewAsType(source, R.id.popular_list_item_image, "field 'mItemLogo'", ImageView.class);
  }

  @Override
  public void unbind() {
    PopularViewHolder target = this.target;
    // A second unbind throws because target was set to null by the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Setting the fields to null releases the holder's references to the row views.
    target.mWrapperView = null;
    target.mNameView = null;
    target.mPriceView = null;
    target.mDescriptionView = null;
    target.mBadge = null;
    target.mFromLabelView = null;
    target.mItemLogo = null;
  }
}
