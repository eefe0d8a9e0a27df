// Stand-in for Firebase Auth's FirebaseAuthUserCollisionException (not served by the registry):
// linking failed because the Google account already belongs to another user.
package com.google.firebase.auth;

public class FirebaseAuthUserCollisionException extends FirebaseAuthException {

    public FirebaseAuthUserCollisionException(String errorCode, String detailMessage) {
        super(errorCode, detailMessage);
    }
}
