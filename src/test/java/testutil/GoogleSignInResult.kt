package testutil

import android.content.Intent
import android.net.Uri
import android.util.Base64
import com.google.android.gms.auth.api.signin.GoogleSignInAccount
import com.google.android.gms.common.api.Scope
import org.json.JSONObject

/**
 * What Google's sign-in service, which can't be had here, hands back as the activity result: an
 * account whose ID token is an unsigned JWT-shaped token base64url(header).base64url(payload).
 * with the claims sub, email, name and picture, which the Firebase Auth stand-in reads.
 */
fun googleSignInResult(sub: String, email: String, name: String, picture: String = ""): Intent {
    fun part(json: JSONObject) =
        Base64.encodeToString(json.toString().toByteArray(), Base64.URL_SAFE or Base64.NO_PADDING or Base64.NO_WRAP)
    val claims = JSONObject(mapOf("sub" to sub, "email" to email, "name" to name, "picture" to picture))
    val idToken = part(JSONObject(mapOf("alg" to "none"))) + "." + part(claims) + "."
    val account = GoogleSignInAccount.zaa(sub, idToken, email, name, null, null,
        if (picture.isEmpty()) null else Uri.parse(picture), System.currentTimeMillis() / 1000 + 3600, sub,
        setOf(Scope("openid"), Scope("email"), Scope("profile")))
    return Intent().putExtra("googleSignInAccount", account)
}
