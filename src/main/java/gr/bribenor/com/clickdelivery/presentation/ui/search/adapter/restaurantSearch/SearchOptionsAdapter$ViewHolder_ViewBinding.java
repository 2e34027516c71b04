/*
 * Connects a SearchOptionsAdapter.ViewHolder to the views of one inflated row. The constructor
 * looks up the term text, logo and header views by id in source and stores them in the holder's
 * fields. unbind clears those fields and the stored holder. A second unbind throws
 * IllegalStateException because the holder reference is already null.
 */
package gr.bribenor.com.clickdelivery.presentation.ui.search.adapter.restaurantSearch;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.donesi.smart.R;

public class SearchOptionsAdapter$ViewHolder_ViewBinding implements Unbinder {
  private SearchOptionsAdapter.ViewHolder target;

  public SearchOptionsAdapter$ViewHolder_ViewBinding(SearchOptionsAdapter.ViewHolder target,
      View source) {
    this.target = target;

    target.mSearchTerm = Utils.findRequiredViewAsType(source, R.id.search_term_title, "field 'mSearchTerm'", TextView.class);
    target.mLogo = Utils.findRequiredViewAsType(source, R.id.logo, "field 'mLogo'", ImageView.class);
    target.mTitle = Utils.findRequiredViewAsType(source, R.id.header_title, "field 'mTitle'", TextView.class);
  }

  @Override
  public void unbind() {
    SearchOptionsAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mSearchTerm = null;
    target.mLogo = null;
    target.mTitle = null;
  }
}
