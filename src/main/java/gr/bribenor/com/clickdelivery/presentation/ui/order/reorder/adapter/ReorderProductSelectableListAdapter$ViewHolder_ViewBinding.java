/*
 * Puts the child views of a reorder list row into its holder and later releases them. The
 * constructor looks up each required child of the row view by id, casts it to the expected widget
 * type and stores it in the matching holder field. unbind clears those fields and drops the holder
 * reference, so it can succeed only once per binding.
 */
package gr.bribenor.com.clickdelivery.presentation.ui.order.reorder.adapter;

import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.donesi.smart.R;

import gr.bribenor.com.clickdelivery.presentation.views.TextBadgeView;

public class ReorderProductSelectableListAdapter$ViewHolder_ViewBinding implements Unbinder {
    private ReorderProductSelectableListAdapter.ViewHolder target;

    public ReorderProductSelectableListAdapter$ViewHolder_ViewBinding(ReorderProductSelectableListAdapter.ViewHolder target, View source) {
        this.target = target;

        // findRequiredViewAsType fails if no view with this id exists or if it has another type.
        // The quoted field name is used in that failure message.
        target.mCheck = Utils.findRequiredViewAsType(source, R.id.check, "field 'mCheck'", CheckBox.class);
        target.mTitleView = Utils.findRequiredViewAsType(source, org.norvevik.R.id.title, "field 'mTitleView'", TextView.class);
        target.mDescriptionView = Utils.findRequiredViewAsType(source, R.id.description, "field 'mDescriptionView'", TextView.class);
        target.mPriceView = Utils.findRequiredViewAsType(source, R.id.price, "field 'mPriceView'", TextView.class);
        target.badge = Utils.findRequiredViewAsType(source, R.id.view_badge, "field 'badge'", TextBadgeView.class);
    }

    @Override
    public void unbind() {
        ReorderProductSelectableListAdapter.ViewHolder target = this.target;
        // A second unbind call throws here because the first call already set the target to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mCheck = null;
        target.mTitleView = null;
        target.mDescriptionView = null;
        target.mPriceView = null;
        target.badge = null;
    }
}
