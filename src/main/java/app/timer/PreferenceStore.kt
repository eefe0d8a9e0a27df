/*
 * Wraps a private SharedPreferences file named preferenceName. putString2 writes the value
 * asynchronously through apply.
 */
package app.timer

import android.content.Context
import android.content.SharedPreferences

class PreferenceStore(mContext: Context, preferenceName: String) {
  val prefs: SharedPreferences =
    mContext.getSharedPreferences(preferenceName, Context.MODE_PRIVATE)
  
  fun putString2(key: String, value: String) {
      prefs.edit().putString(key, value).apply()
  }
}
