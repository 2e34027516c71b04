/*
 * Shows the shop that CartManager is currently viewing: a header with its title and round logo,
 * then a two-tab pager with ratings at index 0 and shop info at index 1. If no shop is being
 * viewed, it goes back after a short delay instead. Tab taps and page swipes keep each other in
 * step through their listeners. The starting tab comes from the InfoPage argument. On first
 * creation the shop id is posted to EventBus as RestaurantIdArgs.
 */
package gr.bribenor.com.clickdelivery.presentation.ui.restaurant.info;

import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Priority;
import com.donesi.smart.R;
import com.google.android.material.tabs.TabLayout;

import gr.bribenor.com.clickdelivery.data.domain.ShopInfoModel;
import gr.bribenor.com.clickdelivery.cart.CartManager;
import gr.bribenor.com.clickdelivery.presentation.ui.base.BaseFragment;
import gr.bribenor.com.clickdelivery.presentation.ui.restaurant.rating.RestaurantRatingListFragment;
import gr.bribenor.com.clickdelivery.events.RestaurantIdArgs;
import gr.bribenor.com.clickdelivery.util.ViewUtils;
import gr.bribenor.com.clickdelivery.view.image.ImageLoaderKt;
import gr.bribenor.com.clickdelivery.restaurantdetails.shopinfo.ShopInfoFragment;

import org.greenrobot.eventbus.EventBus;

public class RestaurantInfoFragment extends BaseFragment {

	/**
	 * Bundle key under which newInstance stores the InfoPage chosen as the starting tab.
	 */
	private static final String ARG_PAGE = "arg_page";

	private static final String ARG_CHAIN_RESTAURANTS = "arg_chain_restaurants";

	@BindView(R.id.restaurant_image)
	ImageView mImageView;

	@BindView(R.id.pager)
	ViewPager mPager;

	@BindView(R.id.tab_layout)
	TabLayout mTabLayout;

	@BindView(org.norvevik.R.id.title)
	TextView restTitle;

	@BindView(R.id.toolbar_title)
	TextView toolbarTitle;

	/**
	 * Set in onViewCreated and read by InfoPagerAdapter when it creates pages, so the adapter is
	 * attached only after this is assigned.
	 */
	private ShopInfoModel shopInfo;

	/**
	 * The selected tab's label turns bold dark grey and the unselected one regular grey. The
	 * getContext checks skip recoloring when the fragment is detached.
	 */
	private TabLayout.OnTabSelectedListener tabSelectedListener = new TabLayout.OnTabSelectedListener() {
		@Override
		public void onTabSelected(TabLayout.Tab tab) {
			if (tab.getCustomView() != null) {
				TextView tabTextView = tab.getCustomView().findViewById(R.id.tab_title);
				ViewUtils.setBoldFont(tabTextView);

				if (getContext() != null)
					tabTextView.setTextColor(ContextCompat.getColor(getContext(), R.color.greyDark));
			}

			// Moving the pager fires onPageSelected, which selects this same tab again. TabLayout
			// treats that as a reselect, and onTabReselected does nothing, so the loop stops
			// there.
			mPager.setCurrentItem(tab.getPosition());
		}

		@Override
		public void onTabUnselected(TabLayout.Tab tab) {
			if (tab.getCustomView() != null) {
				TextView tabTextView = tab.getCustomView().findViewById(R.id.tab_title);
				ViewUtils.setRegularFont(tabTextView);
				if (getContext() != null)
					tabTextView.setTextColor(ContextCompat.getColor(getContext(), R.color.grey));
			}
		}

		@Override
		public void onTabReselected(TabLayout.Tab tab) {

		}
	};

	@Override
	public int getLayout() {
		return R.layout.fragment_restaurant_info;
	}

    @Override
    public String getScreenType() {
	    return "";
    }

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// Requests dark status-bar icons and lets the layout extend under the status bar.
		if (getActivity() != null && getActivity().getWindow() != null) {
			getActivity().getWindow().getDecorView().setSystemUiVisibility(
					View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
		}
	}

	@Override
	public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);

		// With no shop being viewed, the fragment waits 800 ms and then navigates back. The return
		// skips all setup, so shopInfo stays null and the pager never gets an adapter.
		if (CartManager.getInstance().getViewingShop() == null) {
			new Handler().postDelayed(new Runnable() {
				@Override
				public void run() {
					onBackPressed();
				}
			}, 800);
			return;
		}


		shopInfo = CartManager.getInstance().getViewingShop().getInfo();
		restTitle.setText(shopInfo.getTitle());
		toolbarTitle.setText(shopInfo.getTitle());
		ImageLoaderKt.loadCircleImage(mImageView, shopInfo.getImages().getLogo(), Priority.IMMEDIATE);

		setupTabLayout();

		// savedInstanceState is null only on first creation, so a recreated fragment does not post
		// the shop id again.
		if (savedInstanceState == null)
			EventBus.getDefault().post(new RestaurantIdArgs(shopInfo.getId()));
	}

	private void setupTabLayout() {
		// The adapter must be attached before the tabs are built, because createCategoryTab reads
		// each title from it.
		mPager.setAdapter(new InfoPagerAdapter(getChildFragmentManager()));
		mPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
			@Override
			public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
			}

			@Override
			public void onPageSelected(int position) {
				// The two tabs match the adapter's two pages, so every page position has a tab.
				mTabLayout.getTabAt(position).select();
			}

			@Override
			public void onPageScrollStateChanged(int state) {
			}
		});

		// The listener is registered before the tabs are added, so adding the first tab to the
		// empty TabLayout auto-selects it and moves the pager to page 0.
		mTabLayout.addOnTabSelectedListener(tabSelectedListener);

		mTabLayout.addTab(createCategoryTab(0), 0);
		mTabLayout.addTab(createCategoryTab(1), 1);

		// Arguments come from newInstance. A missing or DETAILS page falls through to tab 1 below.
		final InfoPage page = (InfoPage) getArguments().getSerializable(ARG_PAGE);

		if (getView() == null || mTabLayout == null) return;

		// Deferred until the view's queued work has run, then RATINGS selects tab 0 and anything
		// else selects tab 1.
		getView().post(() -> {
			if (mTabLayout.getTabCount() > 0) {
				mTabLayout.getTabAt(page == InfoPage.RATINGS ? 0 : 1).select();
			}
		});
	}

	private TabLayout.Tab createCategoryTab(int position) {
		// Returns null when the tab layout is unbound, so callers get no tab.
		if (null == mTabLayout) return null;
		final View view = LayoutInflater.from(getContext())
				.inflate(R.layout.custom_tab_layout, mTabLayout, false);

		TextView tabText = view.findViewById(R.id.tab_title);
		if (mPager.getAdapter() != null) {
			tabText.setText(mPager.getAdapter().getPageTitle(position));
		}

		TabLayout.Tab tab = mTabLayout.newTab();
		// The tag records the tab's position.
		tab.setTag(position);
		tab.setCustomView(view);
		return tab;
	}

	/**
	 * The binding class wires this to the back button through a debouncing listener, and the
	 * delayed runnable in onViewCreated also calls it.
	 */
	@OnClick
	void onBackPressed() {
		if (getActivity() != null) {
			getActivity().onBackPressed();
		}
	}

	public static RestaurantInfoFragment newInstance(InfoPage page) {
		// 3 is only an initial capacity hint; one entry is stored.
		Bundle args = new Bundle(3);
		args.putSerializable(ARG_PAGE, page);

		RestaurantInfoFragment fragment = new RestaurantInfoFragment();
		fragment.setArguments(args);

		return fragment;
	}

	public enum InfoPage {
		DETAILS,
		RATINGS
	}

	/**
	 * Pager adapter with the ratings page first and the info page second
	 */
	private class InfoPagerAdapter extends FragmentPagerAdapter {

		InfoPagerAdapter(FragmentManager fm) {
			super(fm);
		}

		@Override
		public Fragment getItem(int position) {
			// Position 1 is the shop info page and every other position is the ratings list; both
			// are built from shopInfo.
			if (position == 1) {
				return ShopInfoFragment.Companion.newInstance(shopInfo);
			} else {
				return RestaurantRatingListFragment.newInstance(shopInfo);
			}
		}

		@Override
		public int getItemPosition(@NonNull Object object) {
			// Delegates to the default, which reports every page as unchanged, so a data-set
			// change does not rebuild pages.
			return super.getItemPosition(object);
		}

		@Nullable
		@Override
		public CharSequence getPageTitle(int position) {
			if (position == 1) {
				return getString(R.string.restaurant_info);
			} else {
				return getString(R.string.restaurant_ratings);
			}
		}

		@Override
		public int getCount() {
			// Must match the two tabs that setupTabLayout adds.
			return 2;
		}
	}
}
