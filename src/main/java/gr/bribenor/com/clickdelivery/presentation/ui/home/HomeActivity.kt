/*
 * Main screen that reads an action code from its launch intent to choose which fragments to open,
 * and reports which account screen is on top of the back stack. While started it is registered on
 * the EventBus. It reacts to registration, password-reset and login events by starting the address
 * flow or changing the back stack. For logged-in users it asks the presenter for privacy data and
 * writes the result to the session user. Back presses that throw are recorded and retried once
 * after a short delay.
 */
package gr.bribenor.com.clickdelivery.presentation.ui.home

import android.content.Intent
import android.os.Bundle
import android.os.Handler

import androidx.fragment.app.Fragment

import com.donesi.smart.R
import com.google.firebase.crashlytics.FirebaseCrashlytics

import gr.bribenor.com.clickdelivery.App
import gr.bribenor.com.clickdelivery.auth.TransitionDirection
import gr.bribenor.com.clickdelivery.cart.UserSession as UserManager
import gr.bribenor.com.clickdelivery.data.model.response.UserPrivacyResponse
import gr.bribenor.com.clickdelivery.di.component.HomeActivityComponent
import gr.bribenor.com.clickdelivery.di.factory.HomePresenterModule
import gr.bribenor.com.clickdelivery.presentation.ui.account.login.LoginFragment
import gr.bribenor.com.clickdelivery.presentation.ui.account.password.reset.PasswordResetFragment
import gr.bribenor.com.clickdelivery.presentation.ui.account.password.reset.PasswordResetSuccessFragment
import gr.bribenor.com.clickdelivery.presentation.ui.account.register.RegisterFragment
import gr.bribenor.com.clickdelivery.presentation.ui.account.user.favourite.FavoriteFragment
import gr.bribenor.com.clickdelivery.presentation.ui.account.user.orders.UserOrdersFragment
import gr.bribenor.com.clickdelivery.presentation.ui.account.user.profile.UserProfileFragment
import gr.bribenor.com.clickdelivery.presentation.ui.account.user.ratings.UserRatingListFragment
import gr.bribenor.com.clickdelivery.presentation.ui.address.activity.AddressActivity
import gr.bribenor.com.clickdelivery.presentation.ui.base.BaseMvpActivity
import gr.bribenor.com.clickdelivery.presentation.ui.home.fragment.HomeFragment
import gr.bribenor.com.clickdelivery.presentation.ui.payment.creditcard.CreditCardListFragment
import gr.bribenor.com.clickdelivery.addresslist.AddressListFragment
import gr.bribenor.com.clickdelivery.address.region.presenter.RegionLandingFragment
import gr.bribenor.com.clickdelivery.privacy.UserPrivacyDataFragment
import gr.bribenor.com.clickdelivery.about.AboutFragment
import gr.bribenor.com.clickdelivery.util.ProgressHelper
import timber.log.Timber

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe

class HomeActivity : BaseMvpActivity<HomeView, HomePresenter>(), HomeView {

    /**
     * Reads only the name of the top back-stack entry and compares it with fragment simple class
     * names, so it matches only entries added under those names. An empty stack gives "home", and
     * any other name gives "other".
     */
    fun getScreenType(): String {
        var screenType: String = ""
        val fragmentManager = supportFragmentManager
        if (fragmentManager.backStackEntryCount > 0) {
            val fragment = fragmentManager.getBackStackEntryAt(fragmentManager.backStackEntryCount - 1)
            val fragmentName = fragment.name
            if (fragmentName == UserProfileFragment::class.java.simpleName) {
                screenType = "user_account"
            } else if (fragmentName == UserOrdersFragment::class.java.simpleName) {
                screenType = "user_orders"
            } else if (fragmentName == AddressListFragment::class.java.simpleName) {
                screenType = "user_addresses"
            } else if (fragmentName == FavoriteFragment::class.java.simpleName) {
                screenType = "user_favorites"
            } else if (fragmentName == UserRatingListFragment::class.java.simpleName) {
                screenType = "user_ratings"
            } else if (fragmentName == CreditCardListFragment::class.java.simpleName) {
                screenType = "user_payment_methods"
            } else if (fragmentName == UserPrivacyDataFragment::class.java.simpleName) {
                screenType = "privacy_data"
            } else if (fragmentName == AboutFragment::class.java.simpleName) {
                screenType = "faq"
            } else {
                screenType = "other"
            }
        } else {
            screenType = "home"
        }
        return screenType
    }

    override fun injectDependencies() {
        HomeActivityComponent.builder()
                .applicationComponent((application as App).component)
                .homeActivityModule(HomePresenterModule())
                .build()
                .inject(this)
    }

    override fun getLayout(): Int = R.layout.activity_home

    /**
     * A back press that fails is recorded and retried once, 100 ms later, on this thread's Looper.
     * A second failure is only recorded and never rethrown.
     */
    override fun onBackPressed() {
        try {
            super.onBackPressed()
        } catch (e: Exception) {
            FirebaseCrashlytics.getInstance().recordException(e)
            val handler = Handler()
            handler.postDelayed({
                try {
                    super.onBackPressed()
                } catch (e: Exception) {
                    FirebaseCrashlytics.getInstance().recordException(e)
                }
            }, 100)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Skipped when state is being restored, because the restored fragment manager brings its
        // fragments back.
        if (savedInstanceState == null && intent != null) {
            val bundle = intent.extras

            if (bundle != null) {
                var fragment: Fragment?
                val action = bundle?.getInt(ACTION, ACTION_HOME)

                // Action 5 builds the home fragment from the cuisine name and filter extras, using
                // an empty string when one is absent. Every other action, ACTION_HOME included,
                // starts from the plain home fragment.
                if (action != null && action == 5) {
                    fragment = HomeFragment.newInstance(
                            bundle?.getString("extra_cuisine_name", ""),
                            bundle?.getString("extra_filters", ""))
                    openFragment(fragment, addToBackStack = false, transition = TransitionDirection.NONE)
                } else {
                    openHomeFragment()
                }

                Timber.d("__action : $action")
                // The base fragment above is not on the back stack, so the screens opened below go
                // on top of it and back returns to home. Example: action 1 opens home and then
                // LoginFragment, and onUserLoggedIn later pops the login form.
                if (action == null || action != 1) {
                    // Action 6 needs both the email extra and the reset-key extra. If either is
                    // missing, nothing is opened on top of home.
                    if (action != null && action == 6 && bundle!!.containsKey("extra_email") && bundle.containsKey("extra_password_reset_key")) {
                        fragment = PasswordResetFragment.newInstance(
                                bundle.getString("extra_email", ""),
                                bundle.getString("extra_password_reset_key", ""))
                        openFragment(fragment, addToBackStack = true)
                    } else if (action != null && action == 4) {
                        fragment = RegionLandingFragment.newInstance()
                        openFragment(fragment, addToBackStack = true)
                    } else if (action != null && action == 10) {
                        // Action 10 clears user data and then opens the home fragment a second
                        // time.
                        clearUserData()
                        openHomeFragment()
                    }
                } else {
                    fragment = LoginFragment.newInstance()
                    openFragment(fragment, addToBackStack = true)
                }
                // Any action can carry a message. The title is null when extra_message_title is
                // absent.
                if (bundle != null && bundle.containsKey("extra_message")) {
                    val message = bundle.getString("extra_message")
                    openErrorBottomSheet(bundle.getString("extra_message_title", null), message)
                }
            }
        }
    }

    /**
     * Shows a please-wait progress indicator while loading and hides it otherwise.
     */
    fun onProgressChanged(loading: Boolean) {
        if (loading) {
            ProgressHelper.showProgress(this, R.string.please_wait)
        } else {
            ProgressHelper.hideProgress(this)
        }
    }

    override fun onStart() {
        super.onStart()
        // Registering here and unregistering in onStop limit event delivery to the started state.
        EventBus.getDefault().register(this)

        val session = UserManager.getInstance()

        // Privacy data is requested on every start, but only for a logged-in user.
        if (session.isLoggedIn) {
            presenter?.requestPrivacyDataFetch()
        }
    }

    override fun onStop() {
        EventBus.getDefault().unregister(this)
        super.onStop()
    }

    override fun onUserPrivacyDataFetchError(e: Throwable?) {
        // no op
    }

    override fun onUserPrivacyDataFetched(userPrivacyDataResponse: UserPrivacyResponse) {

        val session = UserManager.getInstance()

        // Login is checked again when the response arrives, so a reply that lands after logout
        // leaves the session alone.
        if (session.isLoggedIn) {
            UserManager.getInstance().user.setHasBanDeletion(userPrivacyDataResponse.hasBanDeletion())
        }
    }

    /**
     * Sticky, as home is stopped behind AuthActivity when the registration is posted.
     */
    @Subscribe(sticky = true)
    fun onUserRegisteredIn(event: RegisterFragment.RegisterUserEvent) {
        // Removing the sticky event makes sure it is handled once. Otherwise every later
        // registration in onStart would deliver it again and restart the address flow.
        EventBus.getDefault().removeStickyEvent(event)
        val intent = Intent(this, AddressActivity::class.java)
        // Uses the same ACTION key as this activity's own launch intents, with the value 3.
        intent.putExtra(ACTION, 3)
        startActivity(intent)
    }

    /**
     * The reset link hosts the form here: a good token leaves the form for the success screen.
     */
    @Subscribe
    fun onPasswordResetEvent(event: PasswordResetFragment.PasswordResetSuccessEvent?) {
        // popBackStackImmediate removes the form synchronously, so the success fragment opens on
        // top of what was beneath the form, not on top of the form.
        supportFragmentManager.popBackStackImmediate()
        openFragment(PasswordResetSuccessFragment())
    }

    /**
     * The login link hosts the form here too: a good login leaves the form for home.
     */
    @Subscribe
    fun onUserLoggedIn(event: LoginFragment.LoginUserEvent) {
        supportFragmentManager.popBackStackImmediate()
    }

    private fun openHomeFragment() {
        // The reorder id stays 0 when the intent or its extras are missing or when the extra is
        // absent.
        var id: Long = 0
        if (intent != null && intent.extras != null) {
            id = intent.getLongExtra("extra_reorder_id", 0)
        }
        val fragment = HomeFragment.newInstance(id)
        openFragment(fragment, addToBackStack = false, transition = TransitionDirection.NONE)
    }

    companion object {
        /**
         * ACTION is the extra key read in onCreate. ACTION_HOME is its default and the value
         * ExploreShopsActivity sends to return home.
         */
        const val ACTION = "action"
        const val ACTION_HOME = 0
    }

}
