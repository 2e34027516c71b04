/*
 * Assigns the restaurant result row's eight view fields from views found by id, and nulls all of
 * them on unbind. Seven lookups are required and typed and throw if a view is missing or has the
 * wrong type. The divider is the one optional lookup. The title and divider ids come from the
 * imported R class, while the rest are qualified with com.donesi.smart.R.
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

public class ItemResultAdapter$ViewHolder_ViewBinding implements Unbinder {
  private ItemResultAdapter.ViewHolder target;

  public ItemResultAdapter$ViewHolder_ViewBinding(ItemResultAdapter.ViewHolder target, View source) {
    this.target = target;

    // A plain findViewById, so a layout without a divider leaves mDivider null instead of throwing
    // like the other lookups.
    target.mDivider = source.findViewById(R.id.divider);
    target.mLogo = Utils.findRequiredViewAsType(source, com.donesi.smart.R.id.logo, "field 'mLogo'", ImageView.class);
    target.mRestaurantSubLogo = Utils.findRequiredViewAsType(source, com.donesi.smart.R.id.sub_restaurant_logo, "field 'mRestaurantSubLogo'", ImageViewWhiteBackground.class);
    target.mTitle = Utils.findRequiredViewAsType(source, R.id.title, "field 'mTitle'", TextView.class);
    target.mRatingView = Utils.findRequiredViewAsType(source, com.donesi.smart.R.id.rating_view, "field 'mRatingView'", RatingView.class);
    target.mNewLabel = Utils.findRequiredViewAsType(source, com.donesi.smart.R.id.new_label, "field 'mNewLabel'", TextView.class);
    target.mClosedLabel = Utils.findRequiredViewAsType(source, com.donesi.smart.R.id.closed_label, "field 'mClosedLabel'", TextView.class);
    target.mProductList = Utils.findRequiredViewAsType(source, com.donesi.smart.R.id.list, "field 'mProductList'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    ItemResultAdapter.ViewHolder target = this.target;
    // Guards against a second unbind, which would otherwise act on an already-detached target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mDivider = null;
    target.mLogo = null;
    target.mRestaurantSubLogo = null;
    target.mTitle = null;
    target.mRatingView = null;
    target.mNewLabel = null;
    target.mClosedLabel = null;
    target.mProductList = null;
  }
}
