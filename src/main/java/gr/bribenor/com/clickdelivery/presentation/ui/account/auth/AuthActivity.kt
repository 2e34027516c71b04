/*
 * Runs the sign-in, registration, phone verification and logout flows, choosing one from the int
 * action in the launching intent on first creation. Social sign-in goes through Facebook's
 * LoginManager, a Google API client, or, on HMS devices, Huawei ID and AuthManager. The provider
 * token comes back through onActivityResult, the Facebook callback or a sticky EventBus event, and
 * is then handed to the presenter's socialLogin. The presenter answers through AuthView: success
 * finishes with RESULT_OK, an error shows a bottom sheet whose dismissal finishes with
 * RESULT_CANCELED, and a completed logout restarts HomeActivity. EventBus registration lasts from
 * onStart to onStop, so fragment and token events are received only while the activity is started.
 */
package gr.bribenor.com.clickdelivery.presentation.ui.account.auth

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import com.donesi.smart.R
import com.facebook.AccessToken
import com.facebook.CallbackManager
import com.facebook.FacebookCallback
import com.facebook.FacebookException
import com.facebook.login.LoginManager
import com.facebook.login.LoginResult
import com.google.android.gms.auth.api.Auth
import com.google.android.gms.auth.api.signin.GoogleSignInResult
import com.google.android.gms.auth.api.signin.GoogleSignInStatusCodes
import com.google.android.gms.common.api.CommonStatusCodes
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.huawei.hms.support.hwid.HuaweiIdAuthManager
import com.huawei.hms.support.hwid.request.HuaweiIdAuthParams
import com.huawei.hms.support.hwid.request.HuaweiIdAuthParamsHelper
import com.huawei.hms.support.hwid.service.HuaweiIdAuthService
import gr.bribenor.com.clickdelivery.App
import gr.bribenor.com.clickdelivery.auth.LoginType
import gr.bribenor.com.clickdelivery.data.model.user.UserProfile
import gr.bribenor.com.clickdelivery.di.component.DaggerAuthActivityComponent
import gr.bribenor.com.clickdelivery.di.factory.AuthPresenterModule
import gr.bribenor.com.clickdelivery.events.ErrorLoginArgs
import gr.bribenor.com.clickdelivery.analytics.AppboyTracker
import gr.bribenor.com.clickdelivery.smsverification.SmsVerificationFragment
import gr.bribenor.com.clickdelivery.phoneverification.AddMobileNumberFragment
import gr.bribenor.com.clickdelivery.binding.AuthManager
import gr.bribenor.com.clickdelivery.binding.GoogleApiClientHelper
import gr.bribenor.com.clickdelivery.presentation.ui.account.login.LoginFragment
import gr.bribenor.com.clickdelivery.presentation.ui.account.register.RegisterFragment
import gr.bribenor.com.clickdelivery.presentation.ui.base.BaseMvpActivity
import gr.bribenor.com.clickdelivery.presentation.ui.base.bottomsheet.BaseBottomSheet
import gr.bribenor.com.clickdelivery.presentation.ui.base.bottomsheet.confirmation.ConfirmationAnswer
import gr.bribenor.com.clickdelivery.presentation.ui.home.HomeActivity
import gr.bribenor.com.clickdelivery.util.SocialLoginChecker
import gr.bribenor.com.clickdelivery.view.extensions.newTaskOrClearTask
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.norvevik.g.utils.GlobalEnvSetting

class AuthActivity : BaseMvpActivity<AuthView, AuthPresenter>(), AuthView,
    AddMobileNumberFragment.SavePhoneListener, SmsVerificationFragment.Listener {

    companion object {
        /**
         * Carries one of the ACTION_ values; onCreate falls back to ACTION_LOGIN when the extra is
         * absent.
         */
        const val AUTH_ACTION_EXTRA = "auth_action_extra"
        const val DOB_EXTRA = "auth_dob_extra"

        const val ACTION_AUTH: Int = 1
        const val ACTION_LOGIN: Int = 2
        const val ACTION_GOOGLE_LOGIN: Int = 3
        const val ACTION_FACEBOOK_LOGIN: Int = 4
        const val ACTION_REGISTER: Int = 5
        const val ACTION_MOBILE_CONFIRM: Int = 6
        const val ACTION_SMS_VERIFICATION: Int = 7
        const val ACTION_DOB: Int = 8
        const val ACTION_HUAWEI_LOGIN: Int = 9
        const val ACTION_LOGOUT: Int = 21


        /**
         * Request code for the Huawei ID sign-in intent, matched in onActivityResult; the Google
         * intent uses the literal 100 instead.
         */
        const val HUAWEI_SIGN_IN = 124

        /**
         * User logged in successfully.
         */
        const val RESULT_USER_LOGGED_IN: Int = 1

        /**
         * User registered successfully.
         */
        const val RESULT_USER_REGISTERED: Int = 2

        /**
         * User confirmed successfully.
         */
        const val RESULT_USER_CONFIRMED: Int = 3
    }

    override fun getLayout(): Int = R.layout.activity_auth

    /**
     * Created on first use; it is bound in initSocialLogin and unbound in onStop only on non-HMS
     * devices.
     */
    private val googleApiClientHelper: GoogleApiClientHelper by lazy { GoogleApiClientHelper() }

    /**
     * Registered with LoginManager in initSocialLogin, and fed activity results only when the
     * result code is RESULT_OK.
     */
    private val facebookCallbackManager: CallbackManager by lazy { CallbackManager.Factory.create() }

    enum class HmsGoogleLoginState(val value: Int) {
        NO_HMS_GOOGLE_LOGIN(0),
        STARTED_HMS_GOOGLE_LOGIN(1),
        CANCELED_HMS_GOOGLE_LOGIN(2)
    }

    /**
     * Detects an abandoned HMS Google sign-in. doGoogleLogin sets STARTED, each onResume turns
     * STARTED into CANCELED, and a resume while CANCELED finishes the activity. A token event
     * resets it to NO first: the sticky event is delivered on registration in onStart, which runs
     * before onResume.
     */
    private var hasStartedHmsGoogleLogin: HmsGoogleLoginState = HmsGoogleLoginState.NO_HMS_GOOGLE_LOGIN

    private val facebookLoginCallback: FacebookCallback<LoginResult> =
        object : FacebookCallback<LoginResult> {
            // A null or empty token sends nothing to the presenter and leaves the activity open.
            override fun onSuccess(loginResult: LoginResult) {
                val accessToken: AccessToken = loginResult.accessToken
                val token: String? = accessToken.token
                if (!TextUtils.isEmpty(token)) {
                    presenter?.socialLogin(token.orEmpty(), LoginType.FACEBOOK)
                }
            }

            // Cancelling or failing the Facebook flow goes back instead of showing the error
            // sheet.
            override fun onCancel() {
                onBackPressed()
            }

            override fun onError(error: FacebookException?) {
                val ex: String = error?.message ?: ""
                timber.log.Timber.e(ex)
                onBackPressed()
            }
        }

    /**
     * The application component is null when the application is not App, and is passed to the
     * builder as is.
     */
    override fun injectDependencies() {
        DaggerAuthActivityComponent.builder()
            .applicationComponent(
                application.let {
                    if (it is App) it.component else null
                }
            )
            .authModule(AuthPresenterModule())
            .build()
            .inject(this)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        initSocialLogin()

        val authAction: Int = intent.getIntExtra(AUTH_ACTION_EXTRA, ACTION_LOGIN)
        // Skipped on recreation so that a restored activity neither adds a second fragment nor
        // restarts a social sign-in.
        if (savedInstanceState == null) {
            openFragmentByAction(authAction)
        }
    }

    override fun onSavePhone() {
        // Pops the top back-stack entry synchronously, so the phone entry step is gone before the
        // SMS step opens.
        supportFragmentManager.popBackStackImmediate()
        openSmsCodeVerificationFragment()
    }

    private fun openSmsCodeVerificationFragment() {
        openFragment(SmsVerificationFragment().newInstance(this), false)
    }

    override fun onRetry() {
        val popBackState = false
        //open AddMobileNumberFragment with retry data
        openFragment(AddMobileNumberFragment().newInstance(AddMobileNumberFragment.MobileStep.TRY_AGAIN, this), popBackState)
    }

    /**
     * A finished SMS verification ends the activity the same way as a successful login.
     */
    override fun onVerify() {
        sentResultOk()
    }


    private fun initSocialLogin() {
        if (SocialLoginChecker.isFacebookLoginEnabled(this)) {
            LoginManager.getInstance()
                .registerCallback(facebookCallbackManager, facebookLoginCallback)
        }

        // Off HMS, the Google client must be bound before doGoogleLogin can get a sign-in intent
        // from it.
        if (!GlobalEnvSetting.isHms()) {
            googleApiClientHelper.bind(this)
        }
    }

    /**
     * Shared end for user cancellation, non-OK activity results and dismissal of the error sheet.
     */
    private fun canceledLogin() {
        setResult(Activity.RESULT_CANCELED)
        finish()
    }

    /**
     * Signs out of the provider on the device, then asks the presenter to log out; completion
     * arrives in onLogoutCompleted.
     */
    private fun doLogOut() {
        AppboyTracker.getInstance().disableTracking(this)
        if (!GlobalEnvSetting.isHms()) {
            googleApiClientHelper.signOut()
        } else {
            val huaweiService = getHuaweiService()
            huaweiService?.cancelAuthorization()
            huaweiService?.signOut()
        }
        presenter?.requestLogout()
    }

    /**
     * Builds a new service on each call, asking for access token, ID token, email and profile; it
     * serves both the sign-in intent and the sign-out.
     */
    private fun getHuaweiService(): HuaweiIdAuthService? {
        val authParams = HuaweiIdAuthParamsHelper(HuaweiIdAuthParams.DEFAULT_AUTH_REQUEST_PARAM)
                .setAccessToken()
                .setIdToken()
                .setEmail()
                .setProfile()
                .createParams()

        val service = HuaweiIdAuthManager.getService(this, authParams)

        return service
    }

    /**
     * Dismissing the sheet, whatever the answer, cancels and finishes the activity. If opening the
     * sheet throws, the exception is logged and sent to Crashlytics and the activity stays open.
     */
    private fun showErrorBottomSheet(title: String, message: String) {
        try {
            val bottomSheet = openErrorBottomSheet(title, message)
            bottomSheet?.setBottomSheetDismissListener(object : BaseBottomSheet.BottomSheetDismissListener {
                override fun onBottomSheetDismiss(bottomSheetDismissState: ConfirmationAnswer) {
                    canceledLogin()
                }
            })
        } catch (e: Exception) {
            e.printStackTrace()
            FirebaseCrashlytics.getInstance().recordException(e)
        }
    }

    /**
     * Any action value without a branch here leaves through onBackPressed.
     */
    private fun openFragmentByAction(action: Int) {
        when (action) {
            ACTION_LOGIN -> openLoginFragment()
            ACTION_GOOGLE_LOGIN -> doGoogleLogin()
            ACTION_HUAWEI_LOGIN -> doHuaweiLogin()
            ACTION_FACEBOOK_LOGIN -> doFacebookLogin()
            ACTION_REGISTER -> openRegisterFragment()
            ACTION_AUTH -> openAuthFullFragment()
            ACTION_SMS_VERIFICATION -> openSmsCodeVerificationFragment()
            ACTION_MOBILE_CONFIRM -> openAuthMobileConfirm()
            ACTION_LOGOUT -> doLogOut()
            else -> onBackPressed()
        }
    }

    fun doFacebookLogin() {
        // The result returns through onActivityResult into facebookCallbackManager, which calls
        // facebookLoginCallback.
        LoginManager.getInstance().logInWithReadPermissions(this, listOf("public_profile", "email"))
    }

    fun doGoogleLogin() {
        // On HMS the token arrives later as a sticky AuthManager.TokenEvent, not in
        // onActivityResult.
        if (GlobalEnvSetting.isHms()) {
            hasStartedHmsGoogleLogin = HmsGoogleLoginState.STARTED_HMS_GOOGLE_LOGIN
            AuthManager.instance.startGoogleSignIn(this)
        } else {
            // If the client is not available, nothing is started and the activity stays on screen.
            googleApiClientHelper.getGoogleApiClient()?.let { googleApiClient ->
                val googleIntent = googleApiClient.signInIntent
                startActivityForResult(googleIntent, 100)
            }
        }
    }

    fun doHuaweiLogin() {
        startActivityForResult(getHuaweiService()?.signInIntent, HUAWEI_SIGN_IN)
    }


    private fun openLoginFragment() {
        val fragment = LoginFragment.newInstance()
        openFragment(fragment, addToBackStack = false)
    }

    private fun openRegisterFragment() {
        val fragment = RegisterFragment.newInstance()
        openFragment(fragment, addToBackStack = false)
    }

    private fun openAuthFullFragment() {
        val fragment = AuthFragment.newInstance()
        openFragment(fragment, addToBackStack = false)
    }

    private fun openAuthMobileConfirm() {
        val fragment = AddMobileNumberFragment().newInstance(AddMobileNumberFragment.MobileStep.VERIFY_MOBILE, this)
        openFragment(fragment, addToBackStack = false)
    }

    @Suppress("DEPRECATION")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        // Any result code other than RESULT_OK cancels the whole flow, whichever provider started
        // it.
        if (resultCode == Activity.RESULT_OK) {
            facebookCallbackManager.onActivityResult(requestCode, resultCode, data)

            var token: String? = ""
            // Success with an account sends its token. A cancelled status ends the flow as
            // cancelled. A network error shows the connection strings. Anything else
            // shows the generic Google failure.
            if (requestCode == 100) {
                val result: GoogleSignInResult? =
                    Auth.GoogleSignInApi.getSignInResultFromIntent(data)

                if (result != null && result.isSuccess && result.signInAccount != null) {
                    token = result.signInAccount?.getIdToken() ?: ""
                    presenter?.socialLogin(token.orEmpty(), LoginType.GOOGLE)
                } else {
                    if (result != null) {
                        if (GoogleSignInStatusCodes.SIGN_IN_CANCELLED == result.status?.getStatusCode()) {
                            // Returning here skips the error sheet for a user who backed out.
                            return canceledLogin()
                        }
                    }
                    var title = getString(R.string.failure)
                    var message = getString(R.string.error_google_login_failure)

                    if (result != null) {
                        if (CommonStatusCodes.NETWORK_ERROR == result.status?.getStatusCode()) {
                            title = getString(R.string.connection_error)
                            message = getString(R.string.connection_error_desc)
                        }
                    }
                    showErrorBottomSheet(title, message)
                }
            } else if (requestCode == HUAWEI_SIGN_IN) {
                var task = HuaweiIdAuthManager.parseAuthResultFromIntent(data)
                if (task.isSuccessful) {
                    token = task.result?.idToken ?: ""
                    presenter?.socialLogin(token.orEmpty(), LoginType.HUAWEI)
                } else {
                    // Only a result status of 2012 is treated as cancellation. Any other
                    // unsuccessful status shows the generic failure unless it equals 9000.
                    if (task.result?.status == 2012) {
                        // USER CANCELED REQUEST
                        return canceledLogin()
                    }
                    var title = getString(R.string.failure)
                    var message = getString(R.string.error_google_login_failure)

                    if (task.result?.status == 9000) {
                        title = getString(R.string.connection_error)
                        message = getString(R.string.connection_error_desc)
                    }
                    showErrorBottomSheet(title, message)
                }
            }
        } else {
            canceledLogin()
        }
    }

    /**
     * Picks the message by provider. A Google error also signs out of the Google client, logging
     * any exception instead of letting it interrupt the error display. ErrorLoginArgs is posted
     * for other subscribers before the sheet is shown.
     */
    override fun onLoginError(throwable: Throwable, loginType: LoginType) {
        val message = when (loginType) {
            LoginType.FACEBOOK -> R.string.error_fb_login_failure
            LoginType.GOOGLE -> {
                try {
                    googleApiClientHelper.getGoogleApiClient()?.signOut()
                } catch (e: Exception) {
                    timber.log.Timber.e(e, "Could not sign out from Google")
                }

                R.string.error_google_login_failure
            }
            else -> R.string.error_login_failure
        }
        val title = getString(R.string.failure)
        val messageTxt = getString(message)
        EventBus.getDefault().post(ErrorLoginArgs(getString(message), loginType))

        showErrorBottomSheet(title, messageTxt)
    }

    /**
     * The returned profile and login type are not used; every successful login ends with
     * RESULT_OK.
     */
    override fun onLoginSuccess(user: UserProfile, loginType: LoginType) {
        sentResultOk()
    }

    /**
     * Starts HomeActivity with action 0 through newTaskOrClearTask, then finishes this activity.
     */
    override fun onLogoutCompleted() {
        val intent = Intent(this@AuthActivity, HomeActivity::class.java)
        intent.putExtra("action", 0)
        intent.newTaskOrClearTask()
        startActivity(intent)
        finish()
    }

    /**
     * The common exit for login, registration and SMS verification success.
     */
    private fun sentResultOk() {
        val resultCode = Activity.RESULT_OK
        setResult(resultCode)
        finish()
    }

    override fun onStart() {
        super.onStart()
        // A sticky TokenEvent posted while the activity was stopped is delivered during this
        // registration.
        EventBus.getDefault().register(this)
    }

    override fun onStop() {
        // Unbinding happens only off HMS, matching the bind in initSocialLogin.
        if (!GlobalEnvSetting.isHms()) {
            googleApiClientHelper.unbind(this)
        }
        EventBus.getDefault().unregister(this)
        super.onStop()
    }

    /**
     * Posted by LoginFragment for an email login; it finishes the activity like a social login
     * success.
     */
    @Subscribe
    fun onUserLoggedIn(event: LoginFragment.LoginUserEvent) {
        sentResultOk()
    }

    @Subscribe
    fun onUserRegistered(event: RegisterFragment.RegisterUserEvent) {
        sentResultOk()
    }

    /**
     * The sticky event is removed after handling so that the next onStart does not deliver it
     * again. A null token or missing presenter opens the sheet without a dismiss listener, so
     * dismissing it does not finish the activity.
     */
    @Subscribe(sticky = true)
    fun onGoogleSignInResponse(event: AuthManager.TokenEvent) {
        hasStartedHmsGoogleLogin = HmsGoogleLoginState.NO_HMS_GOOGLE_LOGIN
        val token = event.token
        if (token != null && presenter != null) {
            presenter?.socialLogin(token, LoginType.GOOGLE)
        } else {
            val title = getString(R.string.failure)
            val message = getString(R.string.error_google_login_failure)
            openErrorBottomSheet(title, message)
        }
        EventBus.getDefault().removeStickyEvent(event)
    }

    override fun onResume() {
        super.onResume()

        // Example: the action is Google on HMS. onCreate sets STARTED, the first resume sets
        // CANCELED, and returning from the sign-in screen with no token resumes again and
        // finishes.
        if (hasStartedHmsGoogleLogin == HmsGoogleLoginState.STARTED_HMS_GOOGLE_LOGIN) {
            hasStartedHmsGoogleLogin = HmsGoogleLoginState.CANCELED_HMS_GOOGLE_LOGIN
        } else if (hasStartedHmsGoogleLogin == HmsGoogleLoginState.CANCELED_HMS_GOOGLE_LOGIN) {
            finish()
        }

    }

}
