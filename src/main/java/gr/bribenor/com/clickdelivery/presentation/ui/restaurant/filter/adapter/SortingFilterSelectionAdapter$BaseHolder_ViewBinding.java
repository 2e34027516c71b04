/*
 * Butter Knife view binding for the sort-list row holder. The constructor finds the row container,
 * label and radio button in the inflated row and stores them on the holder, and unbind clears
 * them. Each lookup throws if the id is missing or the view has another type.
 */
package gr.bribenor.com.clickdelivery.presentation.ui.restaurant.filter.adapter;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.donesi.smart.R;

public class SortingFilterSelectionAdapter$BaseHolder_ViewBinding implements Unbinder {

    private SortingFilterSelectionAdapter.BaseHolder target;

    public SortingFilterSelectionAdapter$BaseHolder_ViewBinding(SortingFilterSelectionAdapter.BaseHolder target, View source) {
        this.target = target;

        // findRequiredViewAsType throws IllegalStateException with this field description if the
        // id is absent from the row layout.
        target.mItem = Utils.findRequiredViewAsType(source, R.id.sort_list_item, "field 'mItem'", LinearLayout.class);
        target.mText = Utils.findRequiredViewAsType(source, R.id.text_sort_filter, "field 'mText'", TextView.class);
        target.mRadioButton = Utils.findRequiredViewAsType(source, R.id.radioButton_sort_filter, "field 'mRadioButton'", RadioButton.class);
    }

    @Override
    public void unbind() {
        SortingFilterSelectionAdapter.BaseHolder target = this.target;
        // target is nulled before the fields are cleared, so a second unbind on the same binding
        // throws instead of running twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mItem = null;
        target.mText = null;
        target.mRadioButton = null;
    }
}
