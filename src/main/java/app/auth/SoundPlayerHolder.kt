/*
 * Holds one shared, nullable MediaPlayer that any caller can set or clear.
 */
package app.auth

import android.media.MediaPlayer

object SoundPlayerHolder {
    var mediaPlayer:MediaPlayer? = null
}
