/*
 * Connects the logo, title, rating and nested offer list views of a restaurant shelf row to
 * RestaurantOfferShelvesListAdapter.ViewHolder, and unbind releases them. A second unbind throws
 * IllegalStateException because target is already null.
 */
package gr.bribenor.com.clickdelivery.presentation.ui.restaurant.list.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.donesi.smart.R;

import gr.bribenor.com.clickdelivery.presentation.views.RatingView;

public class RestaurantOfferShelvesListAdapter$ViewHolder_ViewBinding implements Unbinder {
  private RestaurantOfferShelvesListAdapter.ViewHolder target;

  public RestaurantOfferShelvesListAdapter$ViewHolder_ViewBinding(
      RestaurantOfferShelvesListAdapter.ViewHolder target, View source) {
    this.target = target;

    target.mLogo = Utils.findRequiredViewAsType(source, R.id.logo, "field 'mLogo'", ImageView.class);
    // Only title is taken from org.norvevik.R. The other ids come from com.donesi.smart.R, as in the
    // holder's @BindView annotations.
    target.mTitle = Utils.findRequiredViewAsType(source, org.norvevik.R.id.title, "field 'mTitle'", TextView.class);
    target.mRatingView = Utils.findRequiredViewAsType(source, R.id.ratingView, "field 'mRatingView'", RatingView.class);
    // mList must be a RecyclerView; the holder later disables its nested scrolling and gives it a
    // fresh offer adapter on each bind.
    target.mList = Utils.findRequiredViewAsType(source, R.id.list, "field 'mList'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    RestaurantOfferShelvesListAdapter.ViewHolder target = this.target;
    // The null check makes unbind single-use for each binding instance.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mLogo = null;
    target.mTitle = null;
    target.mRatingView = null;
    target.mList = null;
  }
}
