/*
 * Assigns the product row's four view fields from views found by id, and nulls them on unbind.
 * Each lookup is required and typed, so a missing or mistyped view throws when the row is bound.
 * The title id comes from the imported R class, while the other three ids are qualified with
 * com.donesi.smart.R.
 */
package gr.bribenor.com.clickdelivery.presentation.ui.search.adapter.restaurantSearch;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import gr.bribenor.com.clickdelivery.presentation.views.ButtonCenterFullWidthView;

import org.norvevik.R;

public class ItemAdapter$ViewHolder_ViewBinding implements Unbinder {
  private ItemAdapter.ViewHolder target;

  public ItemAdapter$ViewHolder_ViewBinding(ItemAdapter.ViewHolder target, View source) {
    this.target = target;

    target.mProductTitle = Utils.findRequiredViewAsType(source, R.id.title, "field 'mProductTitle'", TextView.class);
    target.productDescription = Utils.findRequiredViewAsType(source, com.donesi.smart.R.id.subtitle, "field 'productDescription'", TextView.class);
    target.mProductPrice = Utils.findRequiredViewAsType(source, com.donesi.smart.R.id.price, "field 'mProductPrice'", TextView.class);
    target.mShowMoreProducts = Utils.findRequiredViewAsType(source, com.donesi.smart.R.id.loadMore, "field 'mShowMoreProducts'", ButtonCenterFullWidthView.class);
  }

  @Override
  public void unbind() {
    ItemAdapter.ViewHolder target = this.target;
    // A second unbind throws because target was already set to null by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mProductTitle = null;
    target.productDescription = null;
    target.mProductPrice = null;
    target.mShowMoreProducts = null;
  }
}
