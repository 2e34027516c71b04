/*
 * Runs the splash screen: it plays a Lottie animation, restores or refreshes the login, runs
 * provisioning and waits for a location before it leaves for the next screen. Several callbacks
 * can finish in any order: the animation end, location, login, user, provisioning, address and UDL
 * results. Each one sets its flag and calls moveToNextScreen, and that method goes on only when
 * shouldMoveToNextScreen sees every flag done. The target comes from the parsed deep link, the
 * login state and whether a country is stored. With no stored country the app goes to the country
 * selector. Events such as login results, deep-link info and navigation targets are sent to the
 * rest of the app over EventBus.
 */
package gr.bribenor.com.clickdelivery.presentation.ui.splash

import android.animation.Animator
import android.content.Intent
import android.location.Location
import android.net.ParseException
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.text.TextUtils
import android.util.Log
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.core.content.ContextCompat

import com.adjust.sdk.Adjust
import com.airbnb.lottie.LottieAnimationView
import com.donesi.smart.R
import com.facebook.login.LoginManager
import com.google.firebase.iid.FirebaseInstanceId
import com.google.gson.Gson
import com.zopim.android.sdk.api.ZopimChat

import gr.bribenor.com.clickdelivery.App
import gr.bribenor.com.clickdelivery.ViewIds
import gr.bribenor.com.clickdelivery.binding.AuthManager
import gr.bribenor.com.clickdelivery.binding.GoogleApiClientHelper
import gr.bribenor.com.clickdelivery.binding.LocaleHelper
import gr.bribenor.com.clickdelivery.binding.LocationTracker
import gr.bribenor.com.clickdelivery.core.storage.preferences.PreferenceStore
import gr.bribenor.com.clickdelivery.cart.CartManager
import gr.bribenor.com.clickdelivery.cart.PinataManager
import gr.bribenor.com.clickdelivery.cart.UserSession as UserManager
import gr.bribenor.com.clickdelivery.auth.LoginType
import gr.bribenor.com.clickdelivery.data.model.Address
import gr.bribenor.com.clickdelivery.data.model.UserStatistics
import gr.bribenor.com.clickdelivery.data.model.user.UserProfile
import gr.bribenor.com.clickdelivery.di.component.DaggerSplashActivityComponent
import gr.bribenor.com.clickdelivery.di.factory.SplashPresenterModule
import gr.bribenor.com.clickdelivery.events.DeepLinkInfo
import gr.bribenor.com.clickdelivery.events.ErrorLoginArgs
import gr.bribenor.com.clickdelivery.events.NavigationTarget
import gr.bribenor.com.clickdelivery.events.PageTypeInfo
import gr.bribenor.com.clickdelivery.events.UserHolder
import gr.bribenor.com.clickdelivery.events.UserLoginArgs
import gr.bribenor.com.clickdelivery.presentation.global.AppSettings
import gr.bribenor.com.clickdelivery.presentation.helper.deeplink.DeepLinkParser
import gr.bribenor.com.clickdelivery.presentation.ui.account.user.UserAccountActivity
import gr.bribenor.com.clickdelivery.presentation.ui.base.BaseMvpActivity
import gr.bribenor.com.clickdelivery.presentation.ui.exploreShops.ExploreShopsActivity
import gr.bribenor.com.clickdelivery.presentation.ui.home.HomeActivity
import gr.bribenor.com.clickdelivery.presentation.ui.restaurant.options.ShopOptions
import gr.bribenor.com.clickdelivery.presentation.ui.shop.ShopActivity
import gr.bribenor.com.clickdelivery.presentation.ui.splash.coutry.CountrySelectorActivity
import gr.bribenor.com.clickdelivery.util.ViewUtils

import java.lang.ref.WeakReference

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.norvevik.g.utils.GlobalEnvSetting

import logging.core.ErrorHandler

/**
 * Serves as the presenter's SplashView and as the location tracker's listener. The presenter is
 * injected in injectDependencies and can be null in the checks below, so most calls to it use the
 * safe-call operator.
 */
class SplashActivity : BaseMvpActivity<SplashView, LoginPresenterContract>(), SplashView,
    LocationTracker.OnLocationListener {

    companion object {

        /**
         * Key for an extra holding an Address as JSON. onProvisioningCompleted reads it only for a
         * user who is not logged in.
         */
        const val EXTRA_ADDRESS = "extra_address"
        /**
         * Key for a launcher shortcut id. onCreate reads it on a cold start only and maps it to a
         * NavigationTarget.
         */
        const val EXTRA_SHORTCUT_ID = "extra_shortcut_id"

        /**
         * Key for a string extra that getReferrerCompat falls back to below API 22, after the Uri
         * extra is found missing.
         */
        private const val EXTRA_REFERRER_NAME = "android.intent.extra.EXTRA_REFERRER_NAME"
        private const val REQUEST_LOCATION_TIMEOUT = 1000
    }

    /**
     * Set by the Lottie end callback. It is one of the gates in shouldMoveToNextScreen, so
     * navigation never happens before the animation finishes.
     */
    private var animationHasEnded = false
    /**
     * Becomes true once onAddressLoad runs. This stops moveToNextScreen from asking again for the
     * deep link's address on the next pass.
     */
    private var mAddressLoaded = false
    /**
     * Set in onCreate, in onNewIntent and after UDL resolution. It is cleared when a shop or shop
     * list opens and when a magic-link login ends, so a later pass falls through to the home
     * screen.
     */
    private var mDeepLinkAction: DeepLinkParser.DeepLinkAction? = null
    /**
     * Set by onLocation and also by the animation end, so the gate does not wait for a location
     * after the animation is over.
     */
    private var mRequestLocationCompleted = false
    /**
     * Stays true while a Google silent login is in progress. shouldMoveToNextScreen refuses to
     * navigate until it is cleared here, in doSilentLogin or in onGoogleSignInResponse.
     */
    private var mShouldLoginWithGoogle = false

    /**
     * Its queued callbacks are cleared when navigation starts and in onStop.
     */
    private val mRequestLocationTimeOut = Handler()
    private val moveToNextScreenHandler = Handler()
    /**
     * Bound in onStart and unbound in onStop. setup in requestLocation makes it report back
     * through onLocation.
     */
    private var locationHelper = LocationTracker()
    /**
     * Lazy, so the helper is only built on the path where GlobalEnvSetting.isHms() is false and
     * onCreate binds it.
     */
    private val googleApiClientHelper: GoogleApiClientHelper by lazy { GoogleApiClientHelper() }

    override fun getLayout(): Int {
        return R.layout.activity_splash
    }

    /**
     * Carries on the login that loginIfPossible started, or goes on to provisioning when there is
     * no Google login to do. It is also called from requestLocation on every onStart, so it must
     * cope with the flag being already cleared.
     */
    private fun doSilentLogin() {
        if (mShouldLoginWithGoogle) {
            // On this path the token comes back later as a sticky AuthManager.TokenEvent in
            // onGoogleSignInResponse. mShouldLoginWithGoogle stays true until then, which keeps
            // navigation blocked.
            if (GlobalEnvSetting.isHms()) {
                AuthManager.instance.refreshGoogleToken(this)
            } else {
                val googleApiClient = googleApiClientHelper.googleApiClient

                if (googleApiClient != null) {
                    val pendingResult = googleApiClient.silentSignIn()
                    // The flag is cleared right after the sign-in call. From here every outcome
                    // either starts a login request or moves on to provisioning.
                    mShouldLoginWithGoogle = false
                    if (pendingResult.isSuccessful) {
                        val googleSignInAccount = pendingResult.result
                        val token = googleSignInAccount?.idToken
                        if (!TextUtils.isEmpty(token)) {
                            presenter?.requestLogin(token, LoginType.GOOGLE)
                            return
                        } else {
                            // An empty id token is reported as a Google login failure, and startup
                            // then carries on through provisioning without a login.
                            EventBus.getDefault().post(
                                ErrorLoginArgs(
                                    getString(R.string.error_google_login_failure),
                                    LoginType.GOOGLE
                                )
                            )
                            requestProvisioning()
                            return
                        }
                    } else {
                        requestProvisioning()
                        return
                    }
                }
                // Reached only when there is no Google client. The flag is cleared so the gate can
                // open, and provisioning goes ahead.
                mShouldLoginWithGoogle = false
                requestProvisioning()
            }
        } else {
            // Without a Google login, provisioning starts only when the presenter has no request
            // in flight. With a null presenter it starts at once.
            if (presenter == null || !presenter!!.hasPendingRequests()) {
                requestProvisioning()
            }
        }
    }

    /**
     * Builds the splash component from the App's application component and injects this activity,
     * which provides the presenter used throughout.
     */
    override fun injectDependencies() {
        DaggerSplashActivityComponent.builder()
            .applicationComponent((application as App).component)
            .splashActivityModule(SplashPresenterModule())
            .build()
            .inject(this)
    }

    /**
     * From API 22 it returns Activity.referrer. Below that it tries the EXTRA_REFERRER Uri extra
     * first, then parses the string stored under EXTRA_REFERRER_NAME. It returns null when neither
     * extra is present.
     */
    private fun getReferrerCompat(): Uri? {
        return if (Build.VERSION.SDK_INT >= 22) {
            referrer
        } else {
            val intent = intent

            val referrer = intent.getParcelableExtra<Uri>(Intent.EXTRA_REFERRER)

            if (referrer != null) {
                return referrer
            }

            val referrerName = intent.getStringExtra(EXTRA_REFERRER_NAME)

            try {
                referrerName?.let { Uri.parse(it) }
            } catch (ignored: ParseException) {
                null
            }

        }
    }

    /**
     * Tries stored credentials in a fixed order: email with password, then the Facebook token,
     * then a Google token (on the non-isHms path), then restored authorized state (on the isHms
     * path), then the magic-link token. For example, if both an email/password pair and a Facebook
     * token are stored, only the email login is requested. It returns true when a login was
     * started, and onUserError uses this to decide whether to navigate at once.
     */
    private fun loginIfPossible(): Boolean {

        val email = PreferenceStore.getInstance().loadStringData("pref_key_user_email", null)
        val password = PreferenceStore.getInstance().loadStringData("pref_key_user_password", null)
        val fbToken = PreferenceStore.getInstance().loadStringData("pref_key_fb_token", null)
        val googleToken = PreferenceStore.getInstance().loadStringData("pref_key_google_token", null)
        val magicLinkToken = PreferenceStore.getInstance().loadStringData("pref_key_magic_link_token", null)
        return when {
            !TextUtils.isEmpty(email) && !TextUtils.isEmpty(password) -> {
                presenter?.requestLogin(email, password)
                true
            }
            !TextUtils.isEmpty(fbToken) -> {
                presenter?.requestLogin(fbToken, LoginType.FACEBOOK)
                true
            }
            // A stored Google token only marks that a Google login should happen. The token itself
            // is not sent: doSilentLogin fetches a fresh one.
            !TextUtils.isEmpty(googleToken) && !GlobalEnvSetting.isHms() -> {
                mShouldLoginWithGoogle = true
                doSilentLogin()
                true
            }
            GlobalEnvSetting.isHms() && AuthManager.instance.restoreAuthState()?.isAuthorized == true -> {
                mShouldLoginWithGoogle = true
                doSilentLogin()
                true
            }
            !TextUtils.isEmpty(magicLinkToken) -> {
                presenter?.requestLogin(magicLinkToken, LoginType.MAGIC_LINK)
                true
            }
            else -> false
        }
    }

    /**
     * Does nothing until every gate in shouldMoveToNextScreen has passed. After that, any callback
     * that calls it again re-runs the whole decision, which is why the address and UDL branches
     * can return early and wait to be called back.
     */
    private fun moveToNextScreen() {
        if (!shouldMoveToNextScreen()) {
            return
        }
        if (AppSettings.getInstance().hasStoredCountry()) {

            // Clears the timeout handler's pending callbacks before any screen starts.
            mRequestLocationTimeOut.removeCallbacksAndMessages(null)

            // A null action or a HOME_SCREEN action skips this block and ends in startHomeActivity
            // below.
            if (mDeepLinkAction != null && mDeepLinkAction!!.screen != DeepLinkParser.DeepLinkAction.Screen.HOME_SCREEN) {

                // Links that don't fit the current login state open the home screen
                if (mDeepLinkAction!!.screen == DeepLinkParser.DeepLinkAction.Screen.USER_ACCOUNT_SCREEN && !UserManager.getInstance().isLoggedIn) {
                    startHomeActivity()
                    return
                } else if (mDeepLinkAction!!.screen == DeepLinkParser.DeepLinkAction.Screen.USER_LOGIN_SCREEN && UserManager.getInstance().isLoggedIn) {
                    startHomeActivity()
                    return
                } else if (mDeepLinkAction!!.screen == DeepLinkParser.DeepLinkAction.Screen.USER_ADDRESSES_SCREEN && !UserManager.getInstance().isLoggedIn) {
                    startHomeActivity()
                    return
                } else if (mDeepLinkAction!!.screen == DeepLinkParser.DeepLinkAction.Screen.USER_ORDERS_SCREEN && !UserManager.getInstance().isLoggedIn) {
                    startHomeActivity()
                    return
                } else if (mDeepLinkAction!!.screen == DeepLinkParser.DeepLinkAction.Screen.USER_RATINGS_SCREEN && !UserManager.getInstance().isLoggedIn) {
                    startHomeActivity()
                    return
                } else if (mDeepLinkAction!!.screen == DeepLinkParser.DeepLinkAction.Screen.USER_FAVOURITES_SCREEN && !UserManager.getInstance().isLoggedIn) {
                    startHomeActivity()
                    return
                } else if (mDeepLinkAction!!.screen == DeepLinkParser.DeepLinkAction.Screen.USER_ORDER_SCREEN && (!UserManager.getInstance().isLoggedIn || !mDeepLinkAction!!.hasId())) {
                    startHomeActivity()
                    return
                } else if (mDeepLinkAction!!.screen == DeepLinkParser.DeepLinkAction.Screen.USER_ORDER_RATING_SCREEN && (!UserManager.getInstance().isLoggedIn || !mDeepLinkAction!!.hasId())) {
                    startHomeActivity()
                    return
                } else if (mDeepLinkAction!!.screen == DeepLinkParser.DeepLinkAction.Screen.CHECKOUT && (!UserManager.getInstance().isLoggedIn || !mDeepLinkAction!!.hasId())) {
                    startHomeActivity()
                    return
                } else if (mDeepLinkAction!!.screen == DeepLinkParser.DeepLinkAction.Screen.UNKNOWN) {
                    val extras = Bundle(2)
                    extras.putString("extra_message_title", getString(R.string.deep_link_unknown_web_uri_title))
                    extras.putString("extra_message", getString(R.string.deep_link_unknown_web_uri))
                    startHomeActivity(extras)
                    finish()
                    return
                } else if (mDeepLinkAction!!.hasAddressId() && UserManager.getInstance().isLoggedIn && !mAddressLoaded) {
                    presenter?.requestAddress(if (mDeepLinkAction!!.addressId == null) 0 else mDeepLinkAction!!.addressId!!)
                    return
                }

                // Opens the shop list when a delivery address is already selected, or when the
                // link has an area slug (passed as extra_area_slug). With neither, it goes home.
                // Filters are passed whenever the link has them.
                if (mDeepLinkAction!!.screen == DeepLinkParser.DeepLinkAction.Screen.RESTAURANT_LIST_SCREEN) {
                    val extras = Bundle()
                    if (mDeepLinkAction!!.hasFilters()) {
                        extras.putString("extra_filters", mDeepLinkAction!!.filters)
                    }
                    if (CartManager.getInstance().hasSelectedAddress()) {
                        // The shop-list and shop screens do not finish this activity. Clearing
                        // mDeepLinkAction inside those starters means a later pass goes to home
                        // instead.
                        startRestaurantActivity(extras)
                        return
                    } else if (mDeepLinkAction!!.slug != null) {
                        extras.putString("extra_area_slug", mDeepLinkAction!!.slug)
                        startRestaurantActivity(extras)
                        return
                    }
                    startHomeActivity()
                    finish()
                    return
                } else if (mDeepLinkAction!!.screen == DeepLinkParser.DeepLinkAction.Screen.RESTAURANT_SCREEN) {
                    if (mDeepLinkAction!!.hasId()) {
                        val options = ShopOptions(mDeepLinkAction?.id)
                        options.menuItemCode = mDeepLinkAction!!.menuItemCode
                        startShopActivity(options)
                        return
                    } else if (mDeepLinkAction!!.hasSlug()) {
                        val options = ShopOptions(null, mDeepLinkAction!!.slug)
                        options.menuItemCode = mDeepLinkAction!!.menuItemCode
                        options.isChainModel = mDeepLinkAction!!.isChainModel ?: false
                        startShopActivity(options)
                        return
                    }
                    startHomeActivity()
                    finish()
                    return
                } else if (mDeepLinkAction!!.screen == DeepLinkParser.DeepLinkAction.Screen.REGIONS_SCREEN) {
                    val extras = Bundle(1)
                    // Home reads the "action" int to choose what to open. This branch passes 4.
                    extras.putInt("action", 4)
                    startHomeActivity(extras)
                    finish()
                    return
                } else if (mDeepLinkAction!!.screen == DeepLinkParser.DeepLinkAction.Screen.CUISINE_SCREEN) {
                    // The cuisine action and its extras are added only when the link has a slug.
                    // Otherwise home opens with an empty bundle.
                    val extras = Bundle(2)
                    if (mDeepLinkAction!!.hasSlug()) {
                        extras.putInt("action", 5)
                        extras.putString("extra_cuisine_name", mDeepLinkAction!!.slug)
                        extras.putString("extra_filters", mDeepLinkAction!!.filters)
                    }
                    startHomeActivity(extras)
                    finish()
                    return
                } else if (mDeepLinkAction!!.screen == DeepLinkParser.DeepLinkAction.Screen.USER_ADDRESSES_SCREEN) {
                    // Each account link maps to its own user_account_action code. For example,
                    // USER_ORDER_SCREEN with id 42 sends code 7 with extra_order_id 42. A null id
                    // sends 0L.
                    val extras = Bundle(1)
                    extras.putInt("user_account_action", 13)
                    startUserAccountActivity(extras)
                    finish()
                    return
                } else if (mDeepLinkAction!!.screen == DeepLinkParser.DeepLinkAction.Screen.USER_ORDERS_SCREEN) {
                    val extras = Bundle(1)
                    extras.putInt("user_account_action", 2)
                    startUserAccountActivity(extras)
                    finish()
                    return
                } else if (mDeepLinkAction!!.screen == DeepLinkParser.DeepLinkAction.Screen.USER_ORDER_SCREEN) {
                    val extras = Bundle(1)
                    extras.putInt("user_account_action", 7)
                    extras.putLong("extra_order_id", mDeepLinkAction?.id ?: 0L)
                    startUserAccountActivity(extras)
                    finish()
                    return
                } else if (mDeepLinkAction!!.screen == DeepLinkParser.DeepLinkAction.Screen.USER_ORDER_TRACKING_SCREEN) {
                    val extras = Bundle(1)
                    extras.putInt("user_account_action", 15)
                    extras.putLong("extra_order_id", mDeepLinkAction?.id ?: 0L)
                    startUserAccountActivity(extras)
                    finish()
                    return
                } else if (mDeepLinkAction!!.screen == DeepLinkParser.DeepLinkAction.Screen.USER_ORDER_RATING_SCREEN) {
                    val extras = Bundle(1)
                    extras.putInt("user_account_action", 8)
                    extras.putLong("extra_order_id", mDeepLinkAction?.id ?: 0L)
                    startUserAccountActivity(extras)
                    finish()
                    return
                } else if (mDeepLinkAction!!.screen == DeepLinkParser.DeepLinkAction.Screen.USER_ACCOUNT_SCREEN) {
                    val extras = Bundle(1)
                    extras.putInt("user_account_action", 11)
                    startUserAccountActivity(extras)
                    finish()
                    return
                } else if (mDeepLinkAction!!.screen == DeepLinkParser.DeepLinkAction.Screen.USER_LOGIN_SCREEN) {
                    val extras = Bundle(1)
                    extras.putInt("action", 1)
                    startHomeActivity(extras)
                    finish()
                    return
                } else if (mDeepLinkAction!!.screen == DeepLinkParser.DeepLinkAction.Screen.USER_PASSWORD_RESET_SCREEN) {
                    // Passes the link's email and key so home can open its password-reset flow
                    // with them.
                    val extras = Bundle(3)
                    extras.putInt("action", 6)
                    extras.putString("extra_email", mDeepLinkAction!!.email)
                    extras.putString("extra_password_reset_key", mDeepLinkAction!!.key)
                    startHomeActivity(extras)
                    finish()
                    return
                } else if (mDeepLinkAction!!.screen == DeepLinkParser.DeepLinkAction.Screen.USER_RATINGS_SCREEN) {
                    val extras = Bundle(1)
                    extras.putInt("user_account_action", 3)
                    startUserAccountActivity(extras)
                    finish()
                    return
                } else if (mDeepLinkAction!!.screen == DeepLinkParser.DeepLinkAction.Screen.USER_FAVOURITES_SCREEN) {
                    val extras = Bundle(1)
                    extras.putInt("user_account_action", 12)
                    startUserAccountActivity(extras)
                    finish()
                    return
                } else if (mDeepLinkAction!!.screen == DeepLinkParser.DeepLinkAction.Screen.CHECKOUT && UserManager.getInstance().isLoggedIn && mDeepLinkAction!!.hasId()) {
                    val extras = Bundle(1)
                    extras.putLong("extra_reorder_id", mDeepLinkAction?.id ?: 0L)
                    startHomeActivity(extras)
                    finish()
                    return
                } else if (mDeepLinkAction!!.screen == DeepLinkParser.DeepLinkAction.Screen.UDL) {
                    // The presenter resolves the path; a null path is sent as an empty string. The
                    // answer comes back in onParseUDLSuccess or onParseUDLError, and both of those
                    // re-enter this method.
                    presenter?.requestUDL(mDeepLinkAction!!.path ?: "")
                    return
                } else if (mDeepLinkAction!!.screen == DeepLinkParser.DeepLinkAction.Screen.USER_MAGIC_LINK) {
                    // The current user is dropped before the magic-link login. Both onLoginSuccess
                    // and onLoginError then clear mDeepLinkAction so the link is not used twice.
                    UserManager.getInstance().user = null
                    presenter?.requestLogin(mDeepLinkAction!!.key, LoginType.MAGIC_LINK)
                    return
                }
                return
            }
            startHomeActivity()
        } else {
            // With no stored country, clearing this flag closes the gate, so no later callback can
            // run navigation again while the country selector starts.
            animationHasEnded = false
            startRegionsActivity()
        }
    }

    /**
     * Called from every onStart. It applies the saved language, moves the login on, then starts
     * the location lookup. The tracker gets a WeakReference, so it does not keep the activity
     * strongly reachable.
     */
    private fun requestLocation() {
        LocaleHelper.applyLanguage(this)
        doSilentLogin()
        locationHelper.setup(WeakReference(this), false)
    }

    private fun requestProvisioning() {
        presenter?.requestProvisioning()
    }

    /**
     * Hides the static logo and plays the Lottie splash. Its end callback is the only place that
     * sets animationHasEnded.
     */
    private fun setSplashLogo() {
        ViewUtils.setVisibility(findViewById<ImageView>(ViewIds.logoImageView), View.GONE)
        ViewUtils.setVisibility(findViewById<LottieAnimationView>(ViewIds.logoLottieAnimationView), View.VISIBLE)
        val lottieAnimationView: LottieAnimationView? = findViewById(ViewIds.logoLottieAnimationView)
        lottieAnimationView?.addAnimatorListener(object : Animator.AnimatorListener {
            override fun onAnimationStart(animator: Animator) {

            }

            override fun onAnimationEnd(animator: Animator) {
                // The animation end also counts as location done, so a missing location fix cannot
                // hold the splash screen past the animation.
                mRequestLocationCompleted = true
                animationHasEnded = true
                moveToNextScreen()
            }

            override fun onAnimationCancel(animator: Animator) {

            }

            override fun onAnimationRepeat(animator: Animator) {

            }
        })
        lottieAnimationView?.setAnimation("splash_screen.json")
        lottieAnimationView?.playAnimation()
    }

    /**
     * All five conditions must hold. A null presenter makes `null == false` evaluate to false, so
     * with no presenter the gate stays closed.
     */
    private fun shouldMoveToNextScreen(): Boolean {
        return mRequestLocationCompleted
                && animationHasEnded
                && presenter?.hasPendingRequests() == false
                && presenter?.isLoggingIn() == false
                && !mShouldLoginWithGoogle
    }

    /**
     * Opens home with CLEAR_TOP, passing an empty bundle when no extras are given, and finishes
     * the splash. Callers that call finish again after it are harmless.
     */
    private fun startHomeActivity(extras: Bundle? = null) {
        val intent = Intent(this@SplashActivity, HomeActivity::class.java)
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
        intent.putExtras(extras ?: Bundle(1))
        startActivity(intent)
        overridePendingTransition(R.anim.fade_in, R.anim.fade_out)
        finish()
    }

    private fun startRegionsActivity() {
        val intent = Intent(this@SplashActivity, CountrySelectorActivity::class.java)
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
        startActivity(intent)
        overridePendingTransition(R.anim.fade_in, R.anim.fade_out)
        finish()
    }

    /**
     * Unlike the home and account starters, this one neither finishes the splash nor sets a
     * transition.
     */
    private fun startRestaurantActivity(extras: Bundle) {
        mDeepLinkAction = null
        val intent = Intent(this@SplashActivity, ExploreShopsActivity::class.java)
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
        intent.putExtras(extras)
        startActivity(intent)
    }

    private fun startShopActivity(options: ShopOptions) {
        mDeepLinkAction = null
        val intent = Intent(this@SplashActivity, ShopActivity::class.java)
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
        intent.putExtra("options", options)
        startActivity(intent)
    }

    /**
     * Marks the extras with extra_is_deep_link set to true. It builds a fresh bundle when none is
     * given.
     */
    private fun startUserAccountActivity(extras: Bundle? = null) {
        val intent = Intent(this@SplashActivity, UserAccountActivity::class.java)
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
        val bundle = extras ?: Bundle(2)
        bundle.putBoolean("extra_is_deep_link", true)
        intent.putExtras(bundle)
        startActivity(intent)
        overridePendingTransition(R.anim.fade_in, R.anim.fade_out)
        finish()
    }

    private fun trackScreen() {
        // Reports the page type "splash" over EventBus.
        EventBus.getDefault().post(PageTypeInfo("splash"))
    }

    /**
     * Any activity result, whatever its code, sends the user to home.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        startHomeActivity()
    }

    /**
     * EventBus is registered before login starts, so a sticky Google TokenEvent is delivered as
     * soon as registration happens. The cart and Pinata storage are reset on every creation. Login
     * or user refresh runs only when a country is stored.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        LocaleHelper.initWebViewWorkaround(this)
        window?.statusBarColor = ContextCompat.getColor(this, R.color.colorBasic)
        EventBus.getDefault().register(this)
        if (!GlobalEnvSetting.isHms()) {
            googleApiClientHelper.bind(this)
        }
        setSplashLogo()
        CartManager.getInstance().reset(true)
        PinataManager.clearStorage()
        PinataManager.getInstance().clear()
        val intent = intent
        val data = intent.data
        mDeepLinkAction = DeepLinkParser.parseUri(data)
        trackScreen()
        if (AppSettings.getInstance().hasStoredCountry()) {
            // A logged-in session is refreshed with requestUser, and the result lands in onUser or
            // onUserError. Otherwise stored credentials are tried, unless a login is already in
            // progress.
            if (UserManager.getInstance().isLoggedIn) {
                presenter?.requestUser()
            } else if (presenter?.isLoggingIn() != true) {
                loginIfPossible()
            }
        }

        // args should only be sent on cold start.
        if (savedInstanceState == null) {
            val referrer = getReferrerCompat()
            // Sends the referrer, the link data and the Adjust attribution as DeepLinkInfo.
            EventBus.getDefault().post(DeepLinkInfo(referrer, data, Adjust.getAttribution()))

            val extras = intent?.extras
            if (extras?.containsKey(EXTRA_SHORTCUT_ID) == true) {
                val shortcutId = extras.getString(EXTRA_SHORTCUT_ID)
                // Known shortcut ids map to a destination. Any other id still posts a
                // NavigationTarget, with a null destination.
                EventBus.getDefault().post(
                    NavigationTarget(
                        when (shortcutId) {
                            "shortcut_id_login" -> NavigationTarget.Destination.LOGIN
                            "shortcut_id_orders" -> NavigationTarget.Destination.USER_ORDERS
                            "shortcut_id_with_address" -> NavigationTarget.Destination.RESTAURANT_LIST
                            else -> null
                        }
                    ))
            }
        }

        // Hands the Firebase instance token to ZopimChat as its push token. A failure is only
        // logged and does not affect startup.
        FirebaseInstanceId.getInstance().instanceId
            .addOnCompleteListener { task ->
                if (!task.isSuccessful) {
                    Log.d("@Firebase_Token", "cannot generate token")
                } else {
                    if (task.result != null) {
                        ZopimChat.setPushToken(task.result?.token)
                    }
                }
            }
    }

    override fun onDestroy() {
        EventBus.getDefault().unregister(this)
        super.onDestroy()
    }

    /**
     * A sticky subscriber, so a token posted before registration is still received. The event is
     * removed at the end so it is not delivered again on the next registration.
     */
    @Subscribe(sticky = true)
    fun onGoogleSignInResponse(event: AuthManager.TokenEvent) {
        mShouldLoginWithGoogle = false
        // A null or empty token counts as a Google login failure, and startup carries on through
        // provisioning.
        if (event.token == null || TextUtils.isEmpty(event.token)) {
            EventBus.getDefault()
                .post(ErrorLoginArgs(getString(R.string.error_google_login_failure), LoginType.GOOGLE))
            requestProvisioning()
        } else {
            presenter?.requestLogin(event.token, LoginType.GOOGLE)
        }
        EventBus.getDefault().removeStickyEvent(event)
    }

    /**
     * The location value is not read. Only the arrival of a result matters, and it marks the
     * location step as done.
     */
    override fun onLocation(location: Location?) {
        mRequestLocationCompleted = true

        if ((presenter == null || !presenter!!.hasPendingRequests())) {
            moveToNextScreen()
        }
    }

    /**
     * Picks the error message from the login type. A failed Facebook login also logs out of the
     * Facebook SDK. A failed magic-link login drops the pending magic-link action so it is not
     * tried again. Provisioning then runs so startup can go on without a login.
     */
    override fun onLoginError(error: Throwable?, loginType: LoginType?) {
        val errorLoginMessageId = when (loginType) {
            LoginType.FACEBOOK -> {
                LoginManager.getInstance().logOut()
                R.string.error_fb_login_failure
            }
            LoginType.GOOGLE -> R.string.error_google_login_failure
            LoginType.MAGIC_LINK -> {
                if (mDeepLinkAction?.screen == DeepLinkParser.DeepLinkAction.Screen.USER_MAGIC_LINK) {
                    mDeepLinkAction = null
                }
                R.string.error_magic_link_login_failure
            }
            else -> R.string.error_login_failure
        }
        EventBus.getDefault().post(ErrorLoginArgs(getString(errorLoginMessageId), loginType))
        presenter?.requestProvisioning()
    }

    override fun onLoginSuccess(
        user: UserProfile,
        userStatistics: UserStatistics,
        loginType: LoginType?
    ) {
        // Posts the login statistics. For magic-link logins it also clears the link, so the next
        // pass goes home instead of logging in again.
        EventBus.getDefault().post(UserLoginArgs(userStatistics, loginType))
        if (loginType == LoginType.MAGIC_LINK) {
            mDeepLinkAction = null
        }
        moveToNextScreen()
    }

    /**
     * Only replaces the parsed link. It takes effect the next time moveToNextScreen passes its
     * gate.
     */
    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        mDeepLinkAction = DeepLinkParser.parseUri(intent.data)
    }

    /**
     * When the UDL cannot be resolved, navigation continues with DEFAULT_ACTION.
     */
    override fun onParseUDLError(error: Throwable?) {
        mDeepLinkAction = DeepLinkParser.DEFAULT_ACTION
        moveToNextScreen()
    }

    override fun onParseUDLSuccess(uri: String) {
        // Parses the resolved URI and runs navigation again with the new action.
        mDeepLinkAction = DeepLinkParser.parseUri(Uri.parse(uri))
        moveToNextScreen()
    }

    /**
     * Shows the logging-in status text only while the presenter reports a login in progress.
     */
    fun onProgressChanged(isLoading: Boolean) {
        if (presenter?.isLoggingIn() == true) {
            findViewById<TextView>(ViewIds.status)?.setText(R.string.status_logging_in)
        }
    }

    /**
     * For a user who is not logged in, an Address passed as JSON in EXTRA_ADDRESS becomes the
     * cart's selected address. A parse failure is reported to ErrorHandler and then ignored.
     * Navigation is attempted only when no request is pending.
     */
    override fun onProvisioningCompleted() {
        val intent = intent
        if (intent.extras != null) {
            val extras = intent.extras
            if (extras?.containsKey(EXTRA_ADDRESS) == true && !UserManager.getInstance().isLoggedIn) {
                try {
                    val address =
                            Gson().fromJson(intent.extras?.getString(EXTRA_ADDRESS), Address::class.java)
                    CartManager.getInstance().selectedAddress = address
                } catch (e: Exception) {
                    ErrorHandler.e(e)
                }
            }
        }

        if ((presenter == null || !presenter!!.hasPendingRequests())) {
            moveToNextScreen()
        }
    }

    /**
     * The tracker is bound before super.onStart, and the location and login steps run after it, on
     * every start.
     */
    override fun onStart() {
        locationHelper.bind(this)
        super.onStart()
        requestLocation()
    }

    /**
     * Unbinds the tracker and the Google helper and drops every queued handler callback, so
     * nothing runs against a stopped activity.
     */
    override fun onStop() {
        locationHelper.unbind(this)
        mRequestLocationTimeOut.removeCallbacksAndMessages(null)
        moveToNextScreenHandler.removeCallbacksAndMessages(null)
        if (!GlobalEnvSetting.isHms()) {
            googleApiClientHelper.unbind(this)
        }
        super.onStop()
    }

    override fun onUser(user: UserProfile) {
        // Keeps the stored user's session id on the freshly fetched profile before it replaces the
        // stored user.
        user.sessionId = UserManager.getInstance().user.sessionId
        UserManager.getInstance().user = user

        EventBus.getDefault().post(UserHolder(user))

        moveToNextScreen()
    }

    override fun onUserError(status: String?, error: Throwable?) {
        // The stale user is dropped and stored credentials are tried. If loginIfPossible starts
        // nothing, navigation is attempted at once as a guest.
        UserManager.getInstance().user = null
        if (!loginIfPossible()) {
            moveToNextScreen()
        }
    }

    override fun onAddressLoad(address: Address?) {
        // A null address is stored as given. mAddressLoaded is set before moveToNextScreen so the
        // address branch does not request it again.
        CartManager.getInstance().selectedAddress = address
        mAddressLoaded = true
        moveToNextScreen()
    }
}
