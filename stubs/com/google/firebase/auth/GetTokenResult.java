// Stand-in for Firebase Auth's GetTokenResult (not served by the registry): holds an ID token of
// the form "<uid>.<issuedAtEpochSeconds>" (see FirebaseUser).
package com.google.firebase.auth;

public class GetTokenResult {

    private final String token;

    GetTokenResult(String token) {
        this.token = token;
    }

    public String getToken() {
        return token;
    }
}
