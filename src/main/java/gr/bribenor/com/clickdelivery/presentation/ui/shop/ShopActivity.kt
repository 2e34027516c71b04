/*
 * Hosts the shop screen: onCreate reads ShopOptions from the launching intent's extras and opens
 * an ExploreShopFragment for them, or returns to HomeActivity when the options or the fragment are
 * missing. Between onStart and onStop the activity is registered on the default EventBus and binds
 * two helpers, and onStop undoes this in reverse order. A back-stack listener resets the status
 * bar whenever the stack empties, using the shopProfileStatusBarIsDefault flag. A RESULT_OK for
 * request 101 is rebroadcast as a SessionInfo(true) event.
 */
package gr.bribenor.com.clickdelivery.presentation.ui.shop

import android.app.Activity
import android.content.Intent
import android.os.Bundle

import androidx.core.content.ContextCompat
import androidx.fragment.app.FragmentManager

import com.donesi.smart.R

import gr.bribenor.com.clickdelivery.App
import gr.bribenor.com.clickdelivery.auth.TransitionDirection
import gr.bribenor.com.clickdelivery.binding.MenuEventHandler
import gr.bribenor.com.clickdelivery.cart2.CartContents
import gr.bribenor.com.clickdelivery.di.component.DaggerShopActivityComponent
import gr.bribenor.com.clickdelivery.di.factory.ShopPresenterModule
import gr.bribenor.com.clickdelivery.pinata.shop.PinataScreen
import gr.bribenor.com.clickdelivery.presentation.ui.base.BaseMvpActivity
import gr.bribenor.com.clickdelivery.presentation.ui.base.MvpView
import gr.bribenor.com.clickdelivery.presentation.ui.home.HomeActivity
import gr.bribenor.com.clickdelivery.presentation.ui.restaurant.options.ShopOptions
import gr.bribenor.com.clickdelivery.presentation.views.unavailableitems.UnavailableItemsBottomSheet
import gr.bribenor.com.clickdelivery.exploreshop.ExploreShopFragment
import gr.bribenor.com.clickdelivery.shopmenu.SessionInfo

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe

import timber.log.Timber

class ShopActivity : BaseMvpActivity<MvpView, ShopView>(), MvpView {

    /**
     * Null means the back-stack listener leaves the status bar alone; true picks the default text
     * colour, false white text.
     */
    var shopProfileStatusBarIsDefault: Boolean? = null
    private val shopHelper = MenuEventHandler()
    private val pinataHelper = PinataScreen()

    companion object {
        const val ARG_OPTIONS = "options"
    }

    override fun injectDependencies() {
        Timber.d("[INVOKER] ShopActivity injected")
        DaggerShopActivityComponent.builder()
            .applicationComponent((application as? App)?.component)
            .shopActivityModule(ShopPresenterModule())
            .build().inject(this)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        // Only this request code with RESULT_OK reaches EventBus subscribers; any other code or
        // result has no effect here.
        if (resultCode == Activity.RESULT_OK && requestCode == 101) {
            EventBus.getDefault().post(SessionInfo(true))
        }
    }

    /**
     * EventBus calls this for each CartContents posted while the activity is registered; null
     * events are skipped, and nothing is shown while paused.
     */
    @Subscribe
    fun onCartValidationErrorProductsEvent(cart: CartContents?) {
        if(!isPaused && cart != null) {
            UnavailableItemsBottomSheet(cart.products, cart.offers).show(supportFragmentManager, null)
        }
    }

    /**
     * Used as the fallback whenever the shop cannot be opened; CLEAR_TOP drops activities above an
     * existing HomeActivity, and finish removes this screen.
     */
    private fun backToHomeFragment() {
        val intent = Intent(this, HomeActivity::class.java)
        intent.putExtra("action", 0)
        intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TOP
        startActivity(intent)
        finish()
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val intent = intent
        var args: Bundle? = null
        // The also block copies the extras into args as part of the null check; a missing intent
        // or missing extras gives null options.
        val options: ShopOptions? = if (intent != null && intent.extras.also { args = it } != null) {
            args?.getParcelable(ARG_OPTIONS)
        } else {
            null
        }
        if (options != null) {
            val shopFragment = ExploreShopFragment.newInstance(options)
            // newInstance can return null, which sends the user home instead of leaving an empty
            // screen.
            if(shopFragment != null) {
                openFragment(shopFragment, true, false, true, TransitionDirection.NONE)
            } else {
                backToHomeFragment()
            }
        } else {
            backToHomeFragment()
        }

        // Fires on every back-stack change but acts only when the stack reaches zero entries, i.e.
        // back at the first screen.
        supportFragmentManager.addOnBackStackChangedListener(object : FragmentManager.OnBackStackChangedListener {
            override fun onBackStackChanged() {
                if (supportFragmentManager.backStackEntryCount == 0) {
                    if (shopProfileStatusBarIsDefault != null) {
                        window?.statusBarColor = ContextCompat.getColor(this@ShopActivity, R.color.transparent)

                        // The null check above guarantees a value; the bar itself is made
                        // transparent first, then the text colour is chosen.
                        when (shopProfileStatusBarIsDefault!!) {
                            true -> {
                                setDefaultStatusBarTextColor()
                            }

                            false -> {
                                setWhiteStatusBarTextColor()
                            }
                        }
                    }
                }
            }
        })
    }

    override fun getLayout(): Int {
        return R.layout.activity_shop
    }

    override fun getTransitionType(): TransitionDirection {
        return TransitionDirection.RIGHT_TO_LEFT
    }

    override fun onStart() {
        super.onStart()
        EventBus.getDefault().register(this)
        pinataHelper.bind(this)
        shopHelper.bind(this)
    }

    /**
     * Helpers are unbound and EventBus unregistered before super, reversing onStart.
     */
    override fun onStop() {
        pinataHelper.unbind(this)
        shopHelper.unbind(this)
        EventBus.getDefault().unregister(this)
        super.onStop()
    }
}
