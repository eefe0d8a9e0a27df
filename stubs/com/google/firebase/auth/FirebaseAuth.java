// Stand-in for Firebase Auth (not served by the registry): guest (anonymous) and Google sign-in
// for the default app, with no server. A Google credential carries a Google ID token shaped like
// an unsigned JWT, base64url(header).base64url(payload).signature, whose payload JSON holds "sub"
// (the Google account id), "email", "name" and "picture"; the payload is read without any
// signature check. Users and the signed-in uid are kept in memory and in the app's private
// SharedPreferences, so they outlast a process restart.
package com.google.firebase.auth;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Base64;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.google.firebase.FirebaseApp;

import org.json.JSONException;
import org.json.JSONObject;

import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;

public class FirebaseAuth {

    private static final String PREFS_NAME = "com.google.firebase.auth.standin";
    private static final String UID_CHARS = "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789";
    private static final SecureRandom RANDOM = new SecureRandom();

    private static FirebaseAuth instance;

    private final FirebaseApp app;
    private final SharedPreferences prefs;
    private final Map<String, FirebaseUser> users = new LinkedHashMap<>();
    private String currentUid;

    private FirebaseAuth(FirebaseApp app) {
        this.app = app;
        this.prefs = app.getApplicationContext().getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        load();
    }

    public static synchronized FirebaseAuth getInstance() {
        FirebaseApp app = FirebaseApp.getInstance();
        if (instance == null || instance.app != app) {
            instance = new FirebaseAuth(app);
        }
        return instance;
    }

    public synchronized FirebaseUser getCurrentUser() {
        return currentUid == null ? null : users.get(currentUid);
    }

    /** Signs in a new guest user with a random uid. */
    public synchronized Task<AuthResult> signInAnonymously() {
        FirebaseUser user = new FirebaseUser(this, newUid());
        users.put(user.getUid(), user);
        currentUid = user.getUid();
        save();
        return Tasks.forResult(new AuthResult(user));
    }

    /** Signs in the user linked to the credential's Google account, creating it the first time. */
    public synchronized Task<AuthResult> signInWithCredential(AuthCredential credential) {
        JSONObject claims;
        try {
            claims = googleClaims(credential);
        } catch (FirebaseAuthException e) {
            return Tasks.forException(e);
        }
        FirebaseUser user = findByGoogleAccount(claims.optString("sub"));
        if (user == null) {
            user = new FirebaseUser(this, newUid());
            users.put(user.getUid(), user);
            user.linkGoogleAccount(claims);
        } else {
            user.refreshGoogleAccount(claims);
        }
        currentUid = user.getUid();
        save();
        return Tasks.forResult(new AuthResult(user));
    }

    public synchronized void signOut() {
        currentUid = null;
        save();
    }

    /** Links the credential's Google account to user, unless another user already has it. */
    synchronized Task<AuthResult> link(FirebaseUser user, AuthCredential credential) {
        JSONObject claims;
        try {
            claims = googleClaims(credential);
        } catch (FirebaseAuthException e) {
            return Tasks.forException(e);
        }
        if (user.getGoogleAccountId() != null) {
            return Tasks.forException(new FirebaseAuthException("ERROR_PROVIDER_ALREADY_LINKED",
                    "User has already been linked to the given provider."));
        }
        if (findByGoogleAccount(claims.optString("sub")) != null) {
            return Tasks.forException(new FirebaseAuthUserCollisionException("ERROR_CREDENTIAL_ALREADY_IN_USE",
                    "This credential is already associated with a different user account."));
        }
        user.linkGoogleAccount(claims);
        save();
        return Tasks.forResult(new AuthResult(user));
    }

    private FirebaseUser findByGoogleAccount(String googleAccountId) {
        for (FirebaseUser user : users.values()) {
            if (googleAccountId.equals(user.getGoogleAccountId())) {
                return user;
            }
        }
        return null;
    }

    private static JSONObject googleClaims(AuthCredential credential) throws FirebaseAuthException {
        String idToken = credential.getIdToken();
        String[] parts = idToken == null ? new String[0] : idToken.split("\\.", -1);
        if (parts.length == 3) {
            try {
                byte[] payload = Base64.decode(parts[1], Base64.URL_SAFE | Base64.NO_PADDING | Base64.NO_WRAP);
                JSONObject claims = new JSONObject(new String(payload, StandardCharsets.UTF_8));
                if (!claims.optString("sub").isEmpty()) {
                    return claims;
                }
            } catch (IllegalArgumentException | JSONException ignored) {
                // reported below as a malformed credential
            }
        }
        throw new FirebaseAuthException("ERROR_INVALID_CREDENTIAL",
                "The supplied auth credential is malformed or has expired.");
    }

    private static String newUid() {
        StringBuilder uid = new StringBuilder(28);
        for (int i = 0; i < 28; i++) {
            uid.append(UID_CHARS.charAt(RANDOM.nextInt(UID_CHARS.length())));
        }
        return uid.toString();
    }

    private void load() {
        try {
            JSONObject stored = new JSONObject(prefs.getString("users", "{}"));
            for (Iterator<String> uids = stored.keys(); uids.hasNext(); ) {
                String uid = uids.next();
                users.put(uid, FirebaseUser.fromJson(this, uid, stored.getJSONObject(uid)));
            }
        } catch (JSONException e) {
            users.clear();
        }
        String uid = prefs.getString("current_uid", null);
        currentUid = users.containsKey(uid) ? uid : null;
    }

    /** Writes every user and the signed-in uid; called under this object's lock after each change. */
    synchronized void save() {
        JSONObject stored = new JSONObject();
        try {
            for (FirebaseUser user : users.values()) {
                stored.put(user.getUid(), user.toJson());
            }
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
        prefs.edit().putString("users", stored.toString()).putString("current_uid", currentUid).commit();
    }
}
