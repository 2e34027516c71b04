/*
 * Binds the fragment's annotated view fields to views found by id in the inflated layout, and
 * clears them again on unbind. Construction resolves each id and checks its type, and each binding
 * may be unbound only once.
 */
package gr.bribenor.com.clickdelivery.presentation.ui.account.user.ratings;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.donesi.smart.R;

import gr.bribenor.com.clickdelivery.presentation.views.CustomSimpleToolbar;
import gr.bribenor.com.clickdelivery.presentation.views.EmptyStateView;

public class UserRatingListFragment_ViewBinding implements Unbinder {

    private UserRatingListFragment target;

    /**
     * Each lookup throws an exception naming the field if the view is missing or of a different
     * type, so the layout must contain all seven ids.
     */
    public UserRatingListFragment_ViewBinding(UserRatingListFragment target, View source) {

        this.target = target;

        target.mList = Utils.findRequiredViewAsType(source, R.id.list, "field 'mList'", RecyclerView.class);
        target.mUserOrderHeader = Utils.findRequiredViewAsType(source, R.id.userRatingHeader, "field 'mUserOrderHeader'", ViewGroup.class);
        target.mUserRatingsDescription = Utils.findRequiredViewAsType(source, R.id.userRatingDescription, "field 'mUserRatingsDescription'", TextView.class);
        target.mNoResultsView = Utils.findRequiredViewAsType(source, R.id.noResultContainer, "field 'mNoResultsView'", EmptyStateView.class);
        target.mToolbar = Utils.findRequiredViewAsType(source, R.id.userRatingToolbar, "field 'mToolbar'", CustomSimpleToolbar.class);
        target.nestedScrollView = Utils.findRequiredViewAsType(source, R.id.userRatingsScrollView, "field 'nestedScrollView'", NestedScrollView.class);
        target.skeletonView = Utils.findRequiredViewAsType(source, R.id.skeletonView, "field 'skeletonView'", ViewGroup.class);
    }

    @Override
    public void unbind() {

        UserRatingListFragment target = this.target;

        // A second unbind throws, because the first call drops the target reference.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }

        this.target = null;

        // Nulling the fields releases the views, so fragment code that touches these fields after
        // unbind sees null.
        target.mList = null;
        target.mUserOrderHeader = null;
        target.mUserRatingsDescription = null;
        target.mNoResultsView = null;
        target.mToolbar = null;
        target.nestedScrollView = null;
        target.skeletonView = null;
    }
}
