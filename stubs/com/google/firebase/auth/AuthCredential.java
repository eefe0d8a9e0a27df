// Stand-in for Firebase Auth's AuthCredential (not served by the registry): a provider credential,
// here a Google ID token handed to FirebaseAuth.signInWithCredential or
// FirebaseUser.linkWithCredential.
package com.google.firebase.auth;

public class AuthCredential {

    private final String provider;
    private final String idToken;

    AuthCredential(String provider, String idToken) {
        this.provider = provider;
        this.idToken = idToken;
    }

    public String getProvider() {
        return provider;
    }

    String getIdToken() {
        return idToken;
    }
}
