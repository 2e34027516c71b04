/*
 * Binds UserFavoritesFragment's tab layout and pager from the inflated view by id, throwing if
 * either is missing or of the wrong type. unbind nulls both fields. A second unbind call throws
 * because the target has already been cleared.
 */
package gr.bribenor.com.clickdelivery.presentation.ui.account.user.favourite;

import android.view.View;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.donesi.smart.R;
import com.google.android.material.tabs.TabLayout;

public class UserFavoritesFragment_ViewBinding implements Unbinder {

    private UserFavoritesFragment target;

    public UserFavoritesFragment_ViewBinding(UserFavoritesFragment target, View source) {
        this.target = target;

        target.mTabLayout = Utils.findRequiredViewAsType(source, R.id.tab_layout, "field 'mTabLayout'", TabLayout.class);
        target.mPager = Utils.findRequiredViewAsType(source, R.id.pager, "field 'mPager'", ViewPager.class);
    }

    @Override
    public void unbind() {
        UserFavoritesFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mTabLayout = null;
        target.mPager = null;
    }
}
