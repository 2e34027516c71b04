/*
 * Assigns the search fragment's view fields from views found by id under a root view, and clears
 * them again on unbind. The constructor looks up each of eight required views and casts it to the
 * field's type, and the lookup throws if a view is missing or has the wrong type. unbind drops the
 * binding's own reference first and then nulls the same eight fields, so the fragment keeps no
 * references into the discarded layout.
 */
package gr.bribenor.com.clickdelivery.presentation.ui.search;

import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.donesi.smart.R;
import com.google.android.material.tabs.TabLayout;

import gr.bribenor.com.clickdelivery.presentation.views.CustomSearchView;

public class SearchFragment_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until the first unbind; unbind also uses it as its already-cleared
   * marker.
   */
  private SearchFragment target;

  public SearchFragment_ViewBinding(SearchFragment target, View source) {
    this.target = target;

    target.mViewGroup = Utils.findRequiredViewAsType(source, R.id.view_group_tab_layout, "field 'mViewGroup'", ViewGroup.class);
    target.mTabLayout = Utils.findRequiredViewAsType(source, R.id.tab_layout_search_result, "field 'mTabLayout'", TabLayout.class);
    target.mPager = Utils.findRequiredViewAsType(source, R.id.pager_search_result, "field 'mPager'", ViewPager.class);
    target.tabViewPagerContainerLinearView = Utils.findRequiredViewAsType(source, R.id.tabViewPagerContainerLinearView, "field 'tabViewPagerContainerLinearView'", ViewGroup.class);
    target.mAutocompleteList = Utils.findRequiredViewAsType(source, R.id.autocomplete_list, "field 'mAutocompleteList'", RecyclerView.class);
    target.mPlaceHolderTabSimple = Utils.findRequiredViewAsType(source, R.id.placeholder_layout_simple, "field 'mPlaceHolderTabSimple'", ViewGroup.class);
    target.mPlaceHolderTabCard = Utils.findRequiredViewAsType(source, R.id.placeholder_layout_card, "field 'mPlaceHolderTabCard'", ViewGroup.class);
    target.mSearchView = Utils.findRequiredViewAsType(source, R.id.searchView, "field 'mSearchView'", CustomSearchView.class);
  }

  @Override
  public void unbind() {
    SearchFragment target = this.target;
    // A second unbind finds target null and throws, so each binding can be cleared only once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields so that this binding no longer holds the fragment even though the
    // fields are nulled afterwards.
    this.target = null;

    target.mViewGroup = null;
    target.mTabLayout = null;
    target.mPager = null;
    target.tabViewPagerContainerLinearView = null;
    target.mAutocompleteList = null;
    target.mPlaceHolderTabSimple = null;
    target.mPlaceHolderTabCard = null;
    target.mSearchView = null;
  }
}
