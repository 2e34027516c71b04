/*
 * Butter Knife binding for RestaurantInfoFragment. The constructor assigns the fragment's five
 * view fields from the layout and routes back-button clicks to onBackPressed through a debouncing
 * listener. unbind clears those fields and removes the click listener, and may run only once per
 * binding.
 */
package gr.bribenor.com.clickdelivery.presentation.ui.restaurant.info;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.donesi.smart.R;
import com.google.android.material.tabs.TabLayout;

public class RestaurantInfoFragment_ViewBinding implements Unbinder {

    private RestaurantInfoFragment target;

    /**
     * The back button is kept so unbind can remove the click listener set on it.
     */
    private View view7f0a00c2;

    public RestaurantInfoFragment_ViewBinding(RestaurantInfoFragment target, View source) {
        this.target = target;

        target.mTabLayout = Utils.findRequiredViewAsType(source, R.id.tab_layout, "field 'mTabLayout'", TabLayout.class);
        target.mPager = Utils.findRequiredViewAsType(source, R.id.pager, "field 'mPager'", ViewPager.class);
        target.mImageView = Utils.findRequiredViewAsType(source, R.id.restaurant_image, "field 'mImageView'", ImageView.class);
        // This id comes from org.norvevik.R rather than the app's own R class.
        target.restTitle = Utils.findRequiredViewAsType(source, org.norvevik.R.id.title, "field 'restTitle'", TextView.class);
        target.toolbarTitle = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'toolbarTitle'", TextView.class);
        
        View view = Utils.findRequiredView(source, R.id.back_btn, "method 'onBackPressed'");
        view7f0a00c2 = view;
        // DebouncingOnClickListener drops rapid repeat taps, so a double tap triggers one back
        // navigation.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onBackPressed();
            }
        });
    }

    @Override
    public void unbind() {
        RestaurantInfoFragment target = this.target;
        // target is nulled before anything is cleared, so a second unbind throws instead of
        // touching the fragment again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mTabLayout = null;
        target.mPager = null;
        target.mImageView = null;
        target.restTitle = null;
        target.toolbarTitle = null;

        // Removing the listener drops the back button's reference to the fragment held by the
        // anonymous listener.
        view7f0a00c2.setOnClickListener(null);
        view7f0a00c2 = null;
    }
}
