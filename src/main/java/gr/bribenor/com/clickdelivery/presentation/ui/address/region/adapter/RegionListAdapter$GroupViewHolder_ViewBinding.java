package gr.bribenor.com.clickdelivery.presentation.ui.address.region.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import org.norvevik.R;

/**
 * Finds the group row's text, arrow and divider views in the inflated row and assigns them to the
 * holder's fields. It fails if a view is missing or has the wrong type. unbind sets those fields
 * back to null, so the holder no longer refers to the views.
 */
public class RegionListAdapter$GroupViewHolder_ViewBinding implements Unbinder {
  private RegionListAdapter.GroupViewHolder target;

  public RegionListAdapter$GroupViewHolder_ViewBinding(RegionListAdapter.GroupViewHolder target, View source) {
    this.target = target;

    target.mTextView = Utils.findRequiredViewAsType(source, R.id.text, "field 'mTextView'", TextView.class);
    target.mArrow = Utils.findRequiredViewAsType(source, com.donesi.smart.R.id.arrow, "field 'mArrow'", ImageView.class);
    target.mDivider = Utils.findRequiredView(source, R.id.divider, "field 'mDivider'");
  }

  @Override
  public void unbind() {
    RegionListAdapter.GroupViewHolder target = this.target;
    // A second unbind call throws instead of passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTextView = null;
    target.mArrow = null;
    target.mDivider = null;
  }
}
