/*
 * Holds Firestore collection names, such as users for user documents.
 */
package com.priredex.draw.utils.db

import androidx.annotation.Keep

@Keep
object FirestoreCollections {
    const val USERS = "users"
    const val STATS: String = "stats"
}
