/*
 * Connects a restaurant result row holder to its views. The constructor finds eight views in the
 * inflated row and stores them in the holder's fields, and unbind clears them. Ids come from two
 * resource classes: the imported one for the divider and title, and the fully named one for the
 * rest. Each must match the id in the holder's @BindView.
 */
package gr.bribenor.com.clickdelivery.presentation.ui.search.adapter.restaurantSearch;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import gr.bribenor.com.clickdelivery.presentation.views.ImageViewWhiteBackground;
import gr.bribenor.com.clickdelivery.presentation.views.RatingView;

import org.norvevik.R;

public class OffersResultAdapter$ViewHolder_ViewBinding implements Unbinder {
  private OffersResultAdapter.ViewHolder target;

  public OffersResultAdapter$ViewHolder_ViewBinding(OffersResultAdapter.ViewHolder target,
      View source) {
    this.target = target;

    // The divider uses a plain lookup, so a row layout without it leaves the field null instead of
    // failing. Every other view is required.
    target.mDivider = source.findViewById(R.id.divider);
    target.mLogo = Utils.findRequiredViewAsType(source, com.donesi.smart.R.id.logo, "field 'mLogo'", ImageView.class);
    target.mRestaurantSubLogo = Utils.findRequiredViewAsType(source, com.donesi.smart.R.id.sub_restaurant_logo, "field 'mRestaurantSubLogo'", ImageViewWhiteBackground.class);
    target.mTitle = Utils.findRequiredViewAsType(source, R.id.title, "field 'mTitle'", TextView.class);
    target.mRatingView = Utils.findRequiredViewAsType(source, com.donesi.smart.R.id.rating_view, "field 'mRatingView'", RatingView.class);
    target.mNewLabel = Utils.findRequiredViewAsType(source, com.donesi.smart.R.id.new_label, "field 'mNewLabel'", TextView.class);
    target.mClosedLabel = Utils.findRequiredViewAsType(source, com.donesi.smart.R.id.closed_label, "field 'mClosedLabel'", TextView.class);
    target.mOfferList = Utils.findRequiredViewAsType(source, com.donesi.smart.R.id.list, "field 'mOfferList'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    OffersResultAdapter.ViewHolder target = this.target;
    // Target is cleared before the fields, so a repeated unbind throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mDivider = null;
    target.mLogo = null;
    target.mRestaurantSubLogo = null;
    target.mTitle = null;
    target.mRatingView = null;
    target.mNewLabel = null;
    target.mClosedLabel = null;
    target.mOfferList = null;
  }
}
