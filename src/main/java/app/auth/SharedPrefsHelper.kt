/*
 * Wraps one private preferences file and relays its change events. In init the object registers
 * itself as the file's listener, and it forwards each change to every listener in the set, which
 * callers add to and remove from themselves.
 */
package app.auth

import android.content.Context
import android.content.SharedPreferences
import com.priredex.draw.base.BaseApplication

object SharedPrefsHelper:SharedPreferences.OnSharedPreferenceChangeListener {
    val listeners = mutableSetOf<SharedPreferences.OnSharedPreferenceChangeListener>()
    val prefs = BaseApplication.getApplicationContext().getSharedPreferences("panda-draw-sharedpref", Context.MODE_PRIVATE)
    val editor:SharedPreferences.Editor = prefs.edit()
    val preferences: SharedPreferences
        get() = prefs
    init {
        prefs.registerOnSharedPreferenceChangeListener(this)
    }
    fun setZenbeDex(quick:Boolean){
        // The editor is created once and reused; apply writes to disk in the background.
        editor.putBoolean("QUICK_TOUR",quick).apply()
    }
    override fun onSharedPreferenceChanged(sharedPreferences: SharedPreferences?, key: String?) {
        listeners.forEach {
            it.onSharedPreferenceChanged(sharedPreferences,key)
        }
    }
}
