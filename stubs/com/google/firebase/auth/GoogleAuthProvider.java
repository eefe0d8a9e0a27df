// Stand-in for Firebase Auth's GoogleAuthProvider (not served by the registry): wraps a Google ID
// token (see FirebaseAuth) into a credential. The access token is not used.
package com.google.firebase.auth;

public class GoogleAuthProvider {

    public static final String PROVIDER_ID = "google.com";

    private GoogleAuthProvider() {
    }

    public static AuthCredential getCredential(String idToken, String accessToken) {
        return new AuthCredential(PROVIDER_ID, idToken);
    }
}
