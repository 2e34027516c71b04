/*
 * Binds the four views of a featured menu item row onto the fields of
 * RestaurantFeaturedMenuItemsAdapter.ViewHolder, and clears them again on unbind. unbind works
 * once per instance: it nulls target before clearing, so a second call throws
 * IllegalStateException.
 */
package gr.bribenor.com.clickdelivery.presentation.ui.restaurant.list.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.donesi.smart.R;

public class RestaurantFeaturedMenuItemsAdapter$ViewHolder_ViewBinding implements Unbinder {
  private RestaurantFeaturedMenuItemsAdapter.ViewHolder target;

  public RestaurantFeaturedMenuItemsAdapter$ViewHolder_ViewBinding(
      RestaurantFeaturedMenuItemsAdapter.ViewHolder target, View source) {
    this.target = target;

    // Each lookup fails if the id is missing under source or the view is not of the given class;
    // the quoted field name goes into that failure's message.
    target.mCoverImage = Utils.findRequiredViewAsType(source, R.id.list_item_featured_menu_item_cover_image, "field 'mCoverImage'", ImageView.class);
    target.mName = Utils.findRequiredViewAsType(source, R.id.list_item_featured_menu_item_name, "field 'mName'", TextView.class);
    target.mRestaurantName = Utils.findRequiredViewAsType(source, R.id.list_item_featured_menu_item_restaurant_name, "field 'mRestaurantName'", TextView.class);
    target.mPrice = Utils.findRequiredViewAsType(source, R.id.list_item_featured_menu_item_price, "field 'mPrice'", TextView.class);
  }

  @Override
  public void unbind() {
    RestaurantFeaturedMenuItemsAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mCoverImage = null;
    target.mName = null;
    target.mRestaurantName = null;
    target.mPrice = null;
  }
}
