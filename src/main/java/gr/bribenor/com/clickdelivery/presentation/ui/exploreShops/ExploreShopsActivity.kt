/*
 * Hosts the shop list screen. On creation it builds a RestaurantListFragment from either an area
 * slug in the intent or the cart's selected address, and falls back to HomeActivity when it has
 * neither. A back press goes to the list fragment first, and the shared shouldGoToHome flag can
 * turn that back press into a jump home. The navigation and pinata helpers are bound in onStart
 * and unbound in onStop, and pinata rejection is passed on to the injected presenter.
 */
package gr.bribenor.com.clickdelivery.presentation.ui.exploreShops

import android.content.Intent
import android.os.Bundle

import com.donesi.smart.R
import com.google.firebase.crashlytics.FirebaseCrashlytics

import gr.bribenor.com.clickdelivery.App
import gr.bribenor.com.clickdelivery.auth.TransitionDirection
import gr.bribenor.com.clickdelivery.binding.ShopNavigationHandler
import gr.bribenor.com.clickdelivery.cart.CartManager
import gr.bribenor.com.clickdelivery.cart.UserSession as UserManager
import gr.bribenor.com.clickdelivery.di.component.ExploreShopsComponent
import gr.bribenor.com.clickdelivery.di.factory.ExploreShopsPresenterModule
import gr.bribenor.com.clickdelivery.filters.RestaurantListFragment
import gr.bribenor.com.clickdelivery.pinata.shop.PinataShopController
import gr.bribenor.com.clickdelivery.presentation.ui.base.BaseMvpActivity
import gr.bribenor.com.clickdelivery.presentation.ui.base.MvpView
import gr.bribenor.com.clickdelivery.presentation.ui.home.HomeActivity
import gr.bribenor.com.clickdelivery.util.AppUtils

class ExploreShopsActivity : BaseMvpActivity<MvpView, ExploreShopsPresenter>(), MvpView {

    private val exploreShopsHelper = ShopNavigationHandler()

    private val pinataHelper = PinataShopController()

    override fun getLayout(): Int = R.layout.activity_restaurant

    override fun getTransitionType(): TransitionDirection {
        return TransitionDirection.RIGHT_TO_LEFT
    }

    override fun injectDependencies() {
        // Builds the DI component for each activity. The application is cast with as?, so an
        // application that is not an App passes a null component to the builder.
        ExploreShopsComponent.builder()
                .applicationComponent((application as? App)?.component)
                .exploreShopsActivityModule(ExploreShopsPresenterModule())
                .build()
                .inject(this)
    }

    override fun onBackPressed() {
        AppUtils.closeKeyboard(this)

        try {
            // The list fragment is looked up with its simple class name as the tag, so it is found
            // only if it was added under that tag. Its onBack runs before the go-home check.
            val restaurantListFragment: RestaurantListFragment? = supportFragmentManager.findFragmentByTag(RestaurantListFragment::class.java.simpleName) as? RestaurantListFragment

            restaurantListFragment?.onBack()

            // shouldGoToHome lives in the companion, so all instances share it. It stays set until
            // a back press over a visible list uses it up here.
            if (shouldGoToHome && restaurantListFragment != null && restaurantListFragment.isVisible) {
                shouldGoToHome = false
                backToHomeFragment()
                return
            }
        } catch (e : Exception) {
            // Any failure while handling the back press is recorded, and the user is sent home
            // instead of getting the default back behaviour.
            FirebaseCrashlytics.getInstance().recordException(e)
            backToHomeFragment()
            return
        }


        super.onBackPressed()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        val bundle = intent.extras

        val searchFiltersJson = bundle?.getString(EXTRA_FILTERS)

        var fragment: RestaurantListFragment? = null

        // An explicit area slug wins: the cart's selected address is cleared before the list is
        // built from the slug.
        if (bundle != null && bundle.containsKey(EXTRA_AREA_SLUG)) {
            CartManager.getInstance().selectedAddress = null
            fragment = RestaurantListFragment.newInstance(bundle.getString(EXTRA_AREA_SLUG), searchFiltersJson)
        } else if (CartManager.getInstance().selectedAddress != null) {
            fragment = RestaurantListFragment.newInstance(null, searchFiltersJson)
        }

        if (fragment != null) {
            openFragment(fragment, addToBackStack = false, transition = TransitionDirection.OPEN)
        } else {
            backToHomeFragment()
        }
    }

    fun onRejectPinata() {
        updateShouldRejectPinata()
    }

    override fun onResume() {
        super.onResume()
        UserManager.getInstance().resetShopType()
    }

    override fun onStart() {
        super.onStart()
        // Binding here and unbinding in onStop keep the helpers attached only while the activity
        // is started, so the two calls must stay paired.
        exploreShopsHelper.bind(this)
        pinataHelper.bind(this)
    }

    override fun onStop() {
        exploreShopsHelper.unbind(this)
        pinataHelper.unbind(this)
        super.onStop()
    }

    /**
     * The presenter marks a rejection only while a pinata request is in flight. When presenter is
     * null this does nothing.
     */
    fun updateShouldRejectPinata() {
        presenter?.updateShouldRejectPinata()
    }

    private fun backToHomeFragment() {
        // With ACTION_HOME (0), HomeActivity opens only its home fragment. CLEAR_TOP closes any
        // activities above an existing HomeActivity, and finish removes this screen.
        val intent = Intent(this@ExploreShopsActivity, HomeActivity::class.java)
        intent.putExtra(HomeActivity.ACTION, HomeActivity.ACTION_HOME)
        intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TOP
        startActivity(intent)
        finish()
    }

    companion object {
        /**
         * Intent extra keys read in onCreate.
         */
        const val EXTRA_AREA_SLUG: String = "extra_area_slug"
        const val EXTRA_FILTERS = "extra_filters"
        var shouldGoToHome = false
    }
}
