// Stand-in for Google Sign-In (play-services-auth) GoogleSignInAccount.
package com.google.android.gms.auth.api.signin;

public class GoogleSignInAccount {
    private final String idToken;

    /**
     * Public here, unlike Google's class.
     */
    public GoogleSignInAccount(String idToken) {
        this.idToken = idToken;
    }

    public String getIdToken() {
        return idToken;
    }
}
