/*
 * Builds a Google sign-in client for the bound activity only when it is first needed, asking for
 * an ID token tied to the web client id resource and for the user's email. Callers can sign out
 * through that client. Unbinding drops the client, so a later bind builds a new one. The class
 * also stores an integer action code for callers and defines an event that wraps a
 * ConnectionResult.
 */
package gr.bribenor.com.clickdelivery.binding;

import android.app.Activity;

import androidx.appcompat.app.AppCompatActivity;

import com.donesi.smart.R;
import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInClient;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.common.ConnectionResult;

import org.norvevik.g.utils.GlobalEnvSetting;

public class GoogleApiClientHelper extends ActivityComponent {

    private GoogleSignInClient mGoogleApiClient;
    /**
     * Starts at -1 until setAction stores a caller's code, and this class only stores and returns
     * it.
     */
    private int ACTION_GOOGLE_API = -1;

    private void googleApiSignOut() {
        mGoogleApiClient.signOut();
    }

    @Override
    public void bind(AppCompatActivity activity) {
        super.bind(activity);
    }

    public int getAction() {
        return ACTION_GOOGLE_API;
    }

    public GoogleSignInClient getGoogleApiClient() {
        // Stays null while GlobalEnvSetting.isHms() is true or while no activity is bound, so
        // callers must handle a null result.
        if (mGoogleApiClient == null && !GlobalEnvSetting.isHms()) {
            initGoogleApiClient();
        }
        return mGoogleApiClient;
    }

    public void initGoogleApiClient() {

        if (getActivity() == null) { // We're not even attached to an Activity yet.
            return;
        }

        final Activity activity = getActivity();

        final GoogleSignInOptions.Builder builder =
                new GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN);

        builder.requestIdToken(activity.getString(R.string.default_web_client_id));
        builder.requestEmail();

        mGoogleApiClient = GoogleSignIn.getClient(activity, builder.build());
    }

    public void setAction(int ACTION_GOOGLE_API) {
        this.ACTION_GOOGLE_API = ACTION_GOOGLE_API;
    }

    public void signOut() {
        if (mGoogleApiClient == null) {
            // Unlike getGoogleApiClient, this builds the client without the isHms check, and if no
            // activity is bound the client stays null and sign-out is skipped.
            initGoogleApiClient();
        }
        if (mGoogleApiClient != null) {
            googleApiSignOut();
        }
    }

    @Override
    public void unbind(AppCompatActivity activity) {
        mGoogleApiClient = null;
        super.unbind(activity);
    }

    public static class GoogleApiFailureEvent {
        private ConnectionResult mConnectionResult;

        GoogleApiFailureEvent(ConnectionResult connectionResult) {
            mConnectionResult = connectionResult;
        }

        ConnectionResult getConnectionResult() {
            return mConnectionResult;
        }
    }
}
