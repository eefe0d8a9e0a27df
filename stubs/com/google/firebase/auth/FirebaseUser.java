// Stand-in for Firebase Auth's FirebaseUser (not served by the registry): a guest or Google-linked
// user of the FirebaseAuth stand-in. Its ID token is the string "<uid>.<issuedAtEpochSeconds>"
// (the contract with the stand-in game server); getIdToken(true) issues a fresh one.
package com.google.firebase.auth;

import android.net.Uri;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.Collections;
import java.util.List;

/**
 * Unlike Firebase, whose user calls go to its servers and finish later, every Task returned here
 * is already complete, holding a result or an exception.
 */
public class FirebaseUser {

    private static final long TOKEN_LIFETIME_SECONDS = 3600;

    private final FirebaseAuth auth;
    private final String uid;
    private String displayName;
    private String email;
    private String photoUrl;
    /** The linked Google account and the profile it last gave; null for a guest. */
    private String googleAccountId;
    private String googleName;
    private String googleEmail;
    private String googlePhotoUrl;

    private String idToken;
    private long idTokenIssuedAt;

    FirebaseUser(FirebaseAuth auth, String uid) {
        this.auth = auth;
        this.uid = uid;
    }

    public String getUid() {
        return uid;
    }

    public String getDisplayName() {
        synchronized (auth) {
            return displayName;
        }
    }

    public String getEmail() {
        synchronized (auth) {
            return email;
        }
    }

    public Uri getPhotoUrl() {
        synchronized (auth) {
            return photoUrl == null ? null : Uri.parse(photoUrl);
        }
    }

    public boolean isAnonymous() {
        synchronized (auth) {
            return googleAccountId == null;
        }
    }

    public List<? extends UserInfo> getProviderData() {
        synchronized (auth) {
            if (googleAccountId == null) {
                return Collections.<UserInfo>emptyList();
            }
            return Collections.singletonList(
                    new ProviderInfo(GoogleAuthProvider.PROVIDER_ID, googleName, googleEmail, googlePhotoUrl));
        }
    }

    public Task<GetTokenResult> getIdToken(boolean forceRefresh) {
        synchronized (auth) {
            long now = System.currentTimeMillis() / 1000;
            // A cached token is reused until it is 3600 seconds old, so uid abc at second 1000
            // gives abc.1000, which is kept until second 4600. Firebase instead gets a signed JWT
            // from its servers.
            if (forceRefresh || idToken == null || now - idTokenIssuedAt >= TOKEN_LIFETIME_SECONDS) {
                idTokenIssuedAt = now;
                idToken = uid + "." + now;
            }
            return Tasks.forResult(new GetTokenResult(idToken));
        }
    }

    public Task<AuthResult> linkWithCredential(AuthCredential credential) {
        return auth.link(this, credential);
    }

    public Task<Void> updateProfile(UserProfileChangeRequest request) {
        synchronized (auth) {
            if (request.displayNameSet) {
                displayName = request.displayName;
            }
            if (request.photoUriSet) {
                photoUrl = request.photoUri == null ? null : request.photoUri.toString();
            }
            auth.save();
        }
        return Tasks.forResult(null);
    }

    public Task<Void> updateEmail(String newEmail) {
        // The only check here is an @ after at least one character, so a@ passes. Firebase checks
        // the address on its server and can refuse a user who has not signed in recently.
        if (newEmail == null || newEmail.indexOf('@') <= 0) {
            return Tasks.forException(new FirebaseAuthException("ERROR_INVALID_EMAIL",
                    "The email address is badly formatted."));
        }
        synchronized (auth) {
            email = newEmail;
            auth.save();
        }
        return Tasks.forResult(null);
    }

    String getGoogleAccountId() {
        return googleAccountId;
    }

    /** Links the Google account of the token claims; missing profile fields are taken from it. */
    void linkGoogleAccount(JSONObject claims) {
        googleAccountId = claims.optString("sub");
        refreshGoogleAccount(claims);
        if (displayName == null) {
            displayName = googleName;
        }
        if (email == null) {
            email = googleEmail;
        }
        if (photoUrl == null) {
            photoUrl = googlePhotoUrl;
        }
    }

    void refreshGoogleAccount(JSONObject claims) {
        googleName = claim(claims, "name");
        googleEmail = claim(claims, "email");
        googlePhotoUrl = claim(claims, "picture");
    }

    private static String claim(JSONObject json, String key) {
        return json.isNull(key) ? null : json.optString(key);
    }

    JSONObject toJson() throws JSONException {
        return new JSONObject()
                .put("name", displayName)
                .put("email", email)
                .put("photo", photoUrl)
                .put("google_sub", googleAccountId)
                .put("google_name", googleName)
                .put("google_email", googleEmail)
                .put("google_photo", googlePhotoUrl);
    }

    static FirebaseUser fromJson(FirebaseAuth auth, String uid, JSONObject json) {
        FirebaseUser user = new FirebaseUser(auth, uid);
        user.displayName = claim(json, "name");
        user.email = claim(json, "email");
        user.photoUrl = claim(json, "photo");
        user.googleAccountId = claim(json, "google_sub");
        user.googleName = claim(json, "google_name");
        user.googleEmail = claim(json, "google_email");
        user.googlePhotoUrl = claim(json, "google_photo");
        return user;
    }

    private static final class ProviderInfo implements UserInfo {
        private final String providerId;
        private final String displayName;
        private final String email;
        private final String photoUrl;

        ProviderInfo(String providerId, String displayName, String email, String photoUrl) {
            this.providerId = providerId;
            this.displayName = displayName;
            this.email = email;
            this.photoUrl = photoUrl;
        }

        @Override
        public String getProviderId() {
            return providerId;
        }

        @Override
        public String getDisplayName() {
            return displayName;
        }

        @Override
        public String getEmail() {
            return email;
        }

        @Override
        public Uri getPhotoUrl() {
            return photoUrl == null ? null : Uri.parse(photoUrl);
        }
    }
}
