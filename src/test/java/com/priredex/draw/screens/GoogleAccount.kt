/*
 * Signs a Google account in through a hand-built ID token and writes that account's profile to
 * users/{uid}, returning the uid.
 */
package com.priredex.draw.screens

import android.util.Base64
import com.google.firebase.auth.FirebaseAuth
import com.google.firebase.auth.GoogleAuthProvider
import com.google.firebase.firestore.FirebaseFirestore

/** Signs in with a Google account: a turtle avatar, the name and 40 XP in users/{uid}. */
fun signInGoogle(name: String): String {
    // Base64 URL-safe with no padding and no line breaks is the encoding of each token segment.
    val part = { s: String -> Base64.encodeToString(s.toByteArray(), Base64.URL_SAFE or Base64.NO_WRAP or Base64.NO_PADDING) }
    // The token is three dot-joined parts: the header "{}", a payload whose sub is "g-" plus the
    // name, so the same name gives the same account, and the literal "sig".
    val token = part("{}") + "." + part("""{"sub":"g-$name","email":"$name@example.com","name":"$name"}""") + ".sig"
    val uid = FirebaseAuth.getInstance().signInWithCredential(GoogleAuthProvider.getCredential(token, null)).result!!.user!!.uid
    FirebaseFirestore.getInstance().collection("users").document(uid).set(mapOf("uid" to uid, "user_name" to name,
        "xp" to 40L, "panda_avatar" to mapOf("bg_color" to "#17C1FF", "avatar_code" to "@turtle")))
    return uid
}
