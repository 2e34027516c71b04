/*
 * Shows the user's favourites screen as two tabs in a ViewPager: favourite restaurants at position
 * 0 and the user's orders at position 1. onStart sets the action bar title and colour, saves the
 * action bar's current elevation and then calls hasElevatedActionbar(false). onStop puts the saved
 * elevation back. mTabLayout and mPager are filled in by the view binding before onViewCreated
 * wires them together.
 */
package gr.bribenor.com.clickdelivery.presentation.ui.account.user.favourite;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.app.ActionBar;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.donesi.smart.R;
import com.google.android.material.tabs.TabLayout;

import gr.bribenor.com.clickdelivery.presentation.ui.account.user.orders.UserOrdersFragment;
import gr.bribenor.com.clickdelivery.presentation.ui.base.mvp.BaseFragment;

public class UserFavoritesFragment extends BaseFragment {

    @BindView(R.id.tab_layout)
    TabLayout mTabLayout;
    @BindView(R.id.pager)
    ViewPager mPager;
    /**
     * Saved in onStart and restored in onStop; it stays 0 if there is no support action bar.
     */
    float mActionBarElevation;

    public static UserFavoritesFragment newInstance() {
        return new UserFavoritesFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_user_favorites, container, false);
    }

    @Override
    public void onStart() {
        super.onStart();
        setActionBarTitle(R.string.drawer_favorites);
        setActionbarColor(R.color.colorPrimary);
        ActionBar supportActionBar = getAppCompatActivity().getSupportActionBar();
        if (supportActionBar != null) {
            // Read before hasElevatedActionbar(false) runs, so the elevation saved is the one that
            // was there before this screen.
            mActionBarElevation = supportActionBar.getElevation();
        }
        hasElevatedActionbar(false);
    }

    @Override
    public void onStop() {
        ActionBar supportActionBar = getAppCompatActivity().getSupportActionBar();
        if (supportActionBar != null) {
            supportActionBar.setElevation(mActionBarElevation);
        }
        super.onStop();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        mTabLayout.setSelectedTabIndicatorColor(
                ContextCompat.getColor(getContext(), R.color.colorAccent));
        // The TabLayout is linked before the pager has an adapter; it listens for adapter changes
        // on the pager, so the tabs and titles fill in once setAdapter runs.
        mTabLayout.setupWithViewPager(mPager);
        mTabLayout.setTabTextColors(
                ContextCompat.getColor(getContext(), R.color.tabTextColorSelected),
                ContextCompat.getColor(getContext(), R.color.tabTextColor));
        // The child fragment manager ties the page fragments to this fragment, not to the
        // activity.
        mPager.setAdapter(new FavoritesPagerAdapter(getChildFragmentManager()));
    }

    @Override
    protected String getScreenType() {
        return "user_favorites";

    }

    /**
     * An inner, non-static class because getPageTitle calls the enclosing fragment's getText.
     */
    class FavoritesPagerAdapter extends FragmentStatePagerAdapter {

        FavoritesPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            // With getCount fixed at 2, position 1 gives the orders page and position 0 gives the
            // favourite restaurants page.
            if (position == 1) {
                return UserOrdersFragment.Companion.newInstance(null);
            }
            return FavoriteFragment.Companion.newInstance();
        }

        @Override
        public int getCount() {
            return 2;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            // Titles follow the same mapping as getItem: 1 is "user_orders", anything else is
            // "restaurants".
            int titleResId = position == 1 ? R.string.user_orders : R.string.restaurants;
            return getText(titleResId);
        }
    }
}
