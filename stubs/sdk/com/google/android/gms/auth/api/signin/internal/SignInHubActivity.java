// Stand-in for Google Sign-In (play-services-auth) sign-in screen: closes at once, cancelled.
package com.google.android.gms.auth.api.signin.internal;

import android.os.Bundle;

import androidx.fragment.app.FragmentActivity;

public class SignInHubActivity extends FragmentActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setResult(RESULT_CANCELED);
        finish();
    }
}
