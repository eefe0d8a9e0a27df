/*
 * Declares an object with no members, which @Keep protects from shrinking.
 */
package com.priredex.draw.utils.db

import androidx.annotation.Keep

@Keep
object FirestoreFields
