// Stand-in for Firebase's Kotlin entry point (not served by the registry): the object that the
// Firebase Kotlin extensions (here Firebase.dynamicLinks) hang from.
package com.google.firebase.ktx

object Firebase
