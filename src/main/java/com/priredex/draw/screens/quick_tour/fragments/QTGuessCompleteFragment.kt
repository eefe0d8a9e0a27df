/*
 * Plays the drawing-end sound and the clapping animation when the guess-complete screen appears.
 * The sound goes through the single MediaPlayer kept in SoundPlayerHolder, so it replaces whatever
 * that holder was playing.
 */
package com.priredex.draw.screens.quick_tour.fragments

import android.content.res.Resources
import android.media.MediaPlayer
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.priredex.draw.R
import com.priredex.draw.base.BaseApplication
import com.priredex.draw.base.BaseFragment
import app.auth.SoundPlayerHolder
import java.io.FileNotFoundException
import kotlinx.android.synthetic.main.fragment_q_t_guess_complete.*

class QTGuessCompleteFragment : BaseFragment() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View {
        return inflater.inflate(R.layout.fragment_q_t_guess_complete, container, false)
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun setClickListeners() {
    }

    override fun setObservers() {}

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {

        try {
            // The shared player is stopped and released before it is replaced, so an earlier sound
            // does not keep playing under this one.
            SoundPlayerHolder.mediaPlayer?.stop()
            SoundPlayerHolder.mediaPlayer?.release()
            // MediaPlayer.create returns null when it cannot prepare the resource, and the safe
            // call on start then skips playback.
            SoundPlayerHolder.mediaPlayer = MediaPlayer.create(
                BaseApplication.getApplicationContext(), R.raw.drawing_end
            )
            SoundPlayerHolder.mediaPlayer?.start()
        } catch (e: Resources.NotFoundException) {
            e.printStackTrace()
        } catch (e: FileNotFoundException) {
            e.printStackTrace()
        }

        // This runs after the try block, so the animation starts even if the sound failed.
        animationView.setAnimation(R.raw.clapping)
    }

}
