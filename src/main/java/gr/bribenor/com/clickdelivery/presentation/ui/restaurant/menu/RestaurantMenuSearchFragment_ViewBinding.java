/*
 * Connects a RestaurantMenuSearchFragment to its inflated layout. The constructor finds each
 * required view in source by id, casts it to the field's type and stores it on the fragment,
 * failing when a view is missing or has the wrong type. The show_categories view also gets a
 * debounced click listener that calls onShowCategoriesClick. unbind reverses all of this by
 * nulling the fragment's fields and detaching that listener, and it may run only once for each
 * binding.
 */
package gr.bribenor.com.clickdelivery.presentation.ui.restaurant.menu;

import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.donesi.smart.R;

import gr.bribenor.com.clickdelivery.presentation.views.ButtonCenterFullWidthView;
import gr.bribenor.com.clickdelivery.presentation.views.CustomSearchView;
import gr.bribenor.com.clickdelivery.presentation.views.restaurant.RestaurantBottomPanelView;

public class RestaurantMenuSearchFragment_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which marks this binding as cleared.
   */
  private RestaurantMenuSearchFragment target;

  private View showCategoriesView;

  public RestaurantMenuSearchFragment_ViewBinding(final RestaurantMenuSearchFragment target,
      View source) {
    this.target = target;

    View view;
    target.mSearch = Utils.findRequiredViewAsType(source, R.id.search, "field 'mSearch'", CustomSearchView.class);
    target.mList = Utils.findRequiredViewAsType(source, R.id.list, "field 'mList'", RecyclerView.class);
    target.mNoResultsView = Utils.findRequiredView(source, R.id.no_results, "field 'mNoResultsView'");
    target.restaurantBottomPanelView = Utils.findRequiredViewAsType(source, R.id.restaurantBottomPanelView, "field 'restaurantBottomPanelView'", RestaurantBottomPanelView.class);
    view = Utils.findRequiredView(source, R.id.show_categories, "field 'showMenuCategoriesBtn' and method 'onShowCategoriesClick'");
    target.showMenuCategoriesBtn = Utils.castView(view, R.id.show_categories, "field 'showMenuCategoriesBtn'", ButtonCenterFullWidthView.class);
    // Kept here so unbind can remove the click listener even though it nulls the fragment's own
    // field for this view.
    showCategoriesView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onShowCategoriesClick();
      }
    });
    target.skeletonView = Utils.findRequiredViewAsType(source, R.id.skeletonView, "field 'skeletonView'", ViewGroup.class);
  }

  @Override
  public void unbind() {
    RestaurantMenuSearchFragment target = this.target;
    // A second unbind finds the target already null and throws, so each binding must be unbound
    // exactly once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mSearch = null;
    target.mList = null;
    target.mNoResultsView = null;
    target.restaurantBottomPanelView = null;
    target.showMenuCategoriesBtn = null;
    target.skeletonView = null;

    showCategoriesView.setOnClickListener(null);
    showCategoriesView = null;
  }
}
