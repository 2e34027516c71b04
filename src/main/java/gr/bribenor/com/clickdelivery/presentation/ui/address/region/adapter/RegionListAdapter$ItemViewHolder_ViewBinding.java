package gr.bribenor.com.clickdelivery.presentation.ui.address.region.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import org.norvevik.R;

/**
 * Assigns the text view and divider found in an item row to the holder's fields, failing if either
 * is missing or has the wrong type. unbind sets them back to null.
 */
public class RegionListAdapter$ItemViewHolder_ViewBinding implements Unbinder {
  private RegionListAdapter.ItemViewHolder target;

  public RegionListAdapter$ItemViewHolder_ViewBinding(RegionListAdapter.ItemViewHolder target, View source) {
    this.target = target;

    target.mTextView = Utils.findRequiredViewAsType(source, R.id.text, "field 'mTextView'", TextView.class);
    target.mDivider = Utils.findRequiredView(source, R.id.divider, "field 'mDivider'");
  }

  @Override
  public void unbind() {
    RegionListAdapter.ItemViewHolder target = this.target;
    // Clearing target first makes unbind usable once; a repeat call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTextView = null;
    target.mDivider = null;
  }
}
