/*
 * Shows a full-screen step that loads a shop before displaying it. The fragment reads ShopOptions
 * from its arguments and asks the presenter to load the shop. The presenter answers through
 * openRestaurantShop, openGroceriesShop or onLoadShopError. Both open paths store the shop type in
 * the user session, then replace this screen without a back stack entry. A load failure presses
 * back, and an exception while swapping fragments finishes the activity.
 */
package gr.bribenor.com.clickdelivery.exploreshop

import android.os.Bundle
import android.view.View
import android.widget.ImageButton

import androidx.fragment.app.Fragment

import com.donesi.smart.R
import com.google.firebase.crashlytics.FirebaseCrashlytics

import gr.bribenor.com.clickdelivery.ViewIds
import gr.bribenor.com.clickdelivery.auth.TransitionDirection
import gr.bribenor.com.clickdelivery.cart.UserSession as UserManager
import gr.bribenor.com.clickdelivery.di.shopprofile.ExploreShopComponentImpl
import gr.bribenor.com.clickdelivery.di.restaurant.factories.ShopPresenterModule
import gr.bribenor.com.clickdelivery.presentation.ui.base.BaseActivity
import gr.bribenor.com.clickdelivery.presentation.ui.base.BaseMvpFragment
import gr.bribenor.com.clickdelivery.presentation.ui.restaurant.options.ShopOptions
import gr.bribenor.com.clickdelivery.shopmenu.ShopMenuFragment
import gr.bribenor.com.clickdelivery.shop.profile.ShopProfileFragment
import gr.bribenor.com.clickdelivery.view.extensions.applyStatusBarTopPadding

class ExploreShopFragment :
    BaseMvpFragment<ExploreShopViewContract, ExploreShopPresenterContract>(),
    ExploreShopViewContract {

    companion object {
        const val EXPLORE_SHOP_ARG_OPTIONS: String = "explore_arg_options"

        private fun openExploreShopFragment(options: ShopOptions): ExploreShopFragment {
            return ExploreShopFragment().apply {
                arguments = Bundle().apply {
                    putParcelable(EXPLORE_SHOP_ARG_OPTIONS, options)
                }
            }
        }

        /**
         * Packs the options as a parcelable under EXPLORE_SHOP_ARG_OPTIONS, the key onViewCreated
         * reads them back from.
         */
        fun newInstance(shopOptions: ShopOptions): ExploreShopFragment {
            return openExploreShopFragment(shopOptions)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        requireView().findViewById<ImageButton>(ViewIds.shimmer_button_back)?.let {
            it.applyStatusBarTopPadding()
        }

        // load shop from arguments
        arguments?.let {
            val shopOptions: ShopOptions? = it.getParcelable<ShopOptions>(EXPLORE_SHOP_ARG_OPTIONS)
            // getShop returns Unit, so the let runs and returns whenever a presenter is present.
            // Missing arguments, missing options or a null presenter all fall through to
            // onLoadShopError below.
            shopOptions?.let { opts ->
                presenter?.getShop(opts)?.let {
                    return
                }
            }
        }

        onLoadShopError()
    }

    override fun getScreenType() = "other"

    override fun getLayout(): Int {
        return R.layout.fragment_explore_shop
    }

    /**
     * Builds the explore-shop component on top of the application component, with a
     * ShopPresenterModule, and injects this fragment.
     */
    override fun injectDependencies() {
        ExploreShopComponentImpl.builder()
            .applicationComponent(app?.getComponent())
            .exploreShopModule(ShopPresenterModule())
            .build()
            .inject(this)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // this is a fullscreen fragment
        setViewFullScreen(true)
    }

    override fun openRestaurantShop(shopOptions: ShopOptions) {
        // Both open methods store the shop type in the UserSession singleton before navigating, so
        // it is set before the shop fragment is created.
        UserManager.getInstance().shopType = shopOptions.shopType

        val fragment = ShopMenuFragment.newInstance(shopOptions)
        openShopFragment(fragment)
    }

    override fun openGroceriesShop(shopOptions: ShopOptions) {
        UserManager.getInstance().shopType = shopOptions.shopType

        val fragment = ShopProfileFragment.newInstance(shopOptions)
        openShopFragment(fragment)
    }


    /**
     * Acts only while the activity is attached and not finishing. If back stack entries exist and
     * the last fragment is an ExploreShopFragment, it is popped synchronously first. The target
     * then replaces the screen with no back stack entry and no transition, so pressing back does
     * not return here.
     */
    private fun openShopFragment(fragment: Fragment) {
        try {

            // pop an explore shop fragment left on top of the stack before opening the shop
            activity?.let { a ->
                if (!a.isFinishing) {
                    if (a.supportFragmentManager.backStackEntryCount > 0) {
                        if (a.supportFragmentManager.fragments.last() != null && a.supportFragmentManager.fragments.last() is ExploreShopFragment) {
                            a.supportFragmentManager.popBackStackImmediate()
                        }
                    }

                    (a as? BaseActivity)?.openFragment(
                        fragment,
                        addToBackStack = false,
                        transition = TransitionDirection.NONE
                    )
                }
            } ?: run {
                // fragment not attached to an activity.
                onLoadShopError()
            }


        } catch (exc: Exception) {
            // Any exception while swapping, from the fragment manager or the open call, ends the
            // activity instead of leaving this loading screen up.
            exc.printStackTrace()
            activity?.finish()
        }
    }

    /**
     * Leaves the screen by pressing back on the activity. An exception from that call is printed
     * and reported to Crashlytics instead of being thrown.
     */
    override fun onLoadShopError() {
        try {
            activity?.onBackPressed()
        } catch (exc: Exception) {
            exc.printStackTrace()
            FirebaseCrashlytics.getInstance().recordException(exc)
        }
    }

}
