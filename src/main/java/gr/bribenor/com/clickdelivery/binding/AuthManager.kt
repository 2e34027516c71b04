/*
 * Runs a Google sign-in through AppAuth and keeps the resulting AuthState in PreferenceStore under
 * "pref_key_auth_state". startGoogleSignIn launches the request with a PendingIntent for a custom
 * action. handleAuthorizationResponse reads the reply from an intent and exchanges its code for
 * tokens, and refreshGoogleToken reuses the stored state. Each successful exchange or refresh
 * saves and reloads the state, then posts a sticky TokenEvent on the default EventBus; a failed
 * token request or refresh posts a null token instead. Every entry point does nothing when given a
 * null context.
 */
package gr.bribenor.com.clickdelivery.binding

import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.text.TextUtils
import gr.bribenor.com.clickdelivery.core.storage.preferences.PreferenceStore
import net.openid.appauth.AuthorizationException
import net.openid.appauth.TokenResponse
import org.json.JSONException

/**
 * Helper class for interacting with the AppAuth authorization service.
 */
class AuthManager {
    /**
     * Holds the state read from preferences when the object is built and again after every save;
     * it is null when nothing parseable is stored.
     */
    private var authState: net.openid.appauth.AuthState? = null

    init {
        enablePostAuthorizationFlows()
    }

    /**
     * Saves the state as JSON, or passes null when there is none, then reloads the field from
     * preferences, so the field ends up holding the deserialized copy rather than the object
     * passed in.
     */
    private fun persistAuthState(authState: net.openid.appauth.AuthState?) {
        PreferenceStore.getInstance()
            .saveData("pref_key_auth_state", authState?.jsonSerializeString())
        enablePostAuthorizationFlows()
    }

    fun enablePostAuthorizationFlows() {
        authState = restoreAuthState()
    }

    fun handleAuthorizationResponse(intent: Intent, context: Context?) {
        if (context != null) {
            val authorizationResponse: net.openid.appauth.AuthorizationResponse? =
                net.openid.appauth.AuthorizationResponse.fromIntent(intent)
            val error: AuthorizationException? =
                AuthorizationException.fromIntent(intent)
            // The previous state is replaced at once, even when the intent holds no response; in
            // that case no token request is made, nothing is saved and no event is posted.
            authState = net.openid.appauth.AuthState(authorizationResponse, error)
            if (authorizationResponse != null) {
                val service = net.openid.appauth.AuthorizationService(context)
                service.performTokenRequest(
                    authorizationResponse.createTokenExchangeRequest(),
                    object : net.openid.appauth.AuthorizationService.TokenResponseCallback {
                        override fun onTokenRequestCompleted(
                            tokenResponse: TokenResponse?,
                            exception: AuthorizationException?
                        ) {
                            service.dispose()
                            if (exception != null) {
                                org.greenrobot.eventbus.EventBus.getDefault()
                                    .postSticky(TokenEvent(null))
                            } else {
                                // The token response is merged into the state before it is saved;
                                // the posted id token can still be null if the response carried
                                // none.
                                authState?.update(tokenResponse, exception)
                                persistAuthState(authState)
                                org.greenrobot.eventbus.EventBus.getDefault()
                                    .postSticky(
                                        TokenEvent(
                                            tokenResponse?.idToken
                                        )
                                    )
                            }
                        }
                    })
            }
        }
    }

    fun refreshGoogleToken(context: Context?) {
        if (context != null) {
            val authState = this.authState
            // Without a stored state nothing runs and no event is posted; otherwise AppAuth
            // refreshes the tokens if needed before it calls execute.
            if (authState != null) net.openid.appauth.AuthorizationService(context).let { service ->
                authState.performActionWithFreshTokens(
                service,
                object : net.openid.appauth.AuthState.AuthStateAction {
                    override fun execute(
                        accessToken: String?,
                        idToken: String?,
                        exception: AuthorizationException?
                    ) {
                        service.dispose()
                        if (exception != null) {
                            org.greenrobot.eventbus.EventBus.getDefault()
                                .postSticky(TokenEvent(null))
                            //Google refresh failed
                        } else {
                            // The refresh may have changed the tokens inside this state object, so
                            // it is saved again before the id token is posted.
                            persistAuthState(authState)
                            org.greenrobot.eventbus.EventBus.getDefault()
                                .postSticky(TokenEvent(idToken))
                        }
                    }
                }
            ) }
        }
    }

    /**
     * Missing or empty stored text and JSON that fails to parse both give null, so a corrupt entry
     * acts like no stored state.
     */
    fun restoreAuthState(): net.openid.appauth.AuthState? {
        val jsonString = PreferenceStore.getInstance()
            .loadStringData("pref_key_auth_state", "")
        if (!TextUtils.isEmpty(jsonString)) {
            try {
                return net.openid.appauth.AuthState.jsonDeserialize(jsonString)
            } catch (ignore: JSONException) {
            }
        }
        return null
    }

    /**
     * Builds an authorization-code request against Google's authorization and token endpoints with
     * the profile and email scopes; the result comes back through the PendingIntent below rather
     * than as a return value.
     */
    fun startGoogleSignIn(context: Context?) {
        if (context != null) {
            val AUTH_ENDPOINT_GOOGLE: Uri =
                Uri.parse("https://accounts.google.com/o/oauth2/v2/auth")
            val TOKEN_ENDPOINT_GOOGLE: Uri =
                Uri.parse("https://www.googleapis.com/oauth2/v4/token")
            val serviceConfig: net.openid.appauth.AuthorizationServiceConfiguration =
                net.openid.appauth.AuthorizationServiceConfiguration(
                    AUTH_ENDPOINT_GOOGLE,
                    TOKEN_ENDPOINT_GOOGLE
                )
            val clientId = "YOUR_CLIENT_ID.apps.googleusercontent.com"
            val redirectUri = Uri.parse("com.example.delivery:/oauth2callback")
            val builder: net.openid.appauth.AuthorizationRequest.Builder =
                net.openid.appauth.AuthorizationRequest.Builder(
                    serviceConfig,
                    clientId,
                    "code",
                    redirectUri
                )
            builder.setScope("profile email")
            val request: net.openid.appauth.AuthorizationRequest = builder.build()
            val authorizationService = net.openid.appauth.AuthorizationService(context)
            val action = "com.donesi.smart.HANDLE_AUTHORIZATION_RESPONSE"
            val authIntent = Intent(action)
            // The request's hash code serves as the PendingIntent request code, and the intent
            // carries only the custom action, so the receiving activity has to declare that
            // action.
            val postAuthorizationIntent = PendingIntent.getActivity(
                context, request.hashCode(), authIntent, 0
            )
            authorizationService.performAuthorizationRequest(request, postAuthorizationIntent)
            authorizationService.dispose()
        }
    }

    /**
     * Sticky event carrying the id token, or null after a failed exchange or refresh.
     */
    class TokenEvent(val token: String?)
    private object SingletonHolder {
        val INSTANCE = AuthManager()
    }

    companion object {
        const val USED_INTENT = "USED_INTENT"
        /**
         * The instance is built on first access, and its init loads the stored state at that
         * point.
         */
        val instance: AuthManager by lazy { SingletonHolder.INSTANCE }
    }
}
