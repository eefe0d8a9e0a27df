/*
 * Plays a closing sound and a clapping animation when the tutorial drawing phase ends. On view
 * creation it replaces the app-wide player in SoundPlayerHolder with a new MediaPlayer for
 * drawing_end and starts it, then loads the clapping animation into the Lottie view.
 */
package com.priredex.draw.screens.quick_tour.fragments

import android.content.res.Resources
import android.media.MediaPlayer
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.airbnb.lottie.LottieAnimationView
import com.priredex.draw.R
import com.priredex.draw.base.BaseApplication
import com.priredex.draw.base.BaseFragment
import java.io.FileNotFoundException
import app.auth.SoundPlayerHolder

class QTDrawCompleteFragment : BaseFragment() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?

    ): View? {
        return inflater.inflate(R.layout.fragment_q_t_draw_complete, container, false)
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun setupViews() {
    }

    override fun setupListeners() {
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        try {
            // The player is shared, so any sound still playing is stopped and released before the
            // reference is replaced.
            SoundPlayerHolder.mediaPlayer?.stop()
            SoundPlayerHolder.mediaPlayer?.release()
            // MediaPlayer.create returns null when the player cannot be made, hence the ?. on
            // start. Lookup errors caught below are only printed, and the animation is still set
            // up afterwards.
            SoundPlayerHolder.mediaPlayer = MediaPlayer.create(
                BaseApplication.getApplicationContext(),
                R.raw.drawing_end
            )
            SoundPlayerHolder.mediaPlayer?.start()
        } catch (e: Resources.NotFoundException) {
            e.printStackTrace()
        } catch (e: FileNotFoundException) {
            e.printStackTrace()
        }

        requireView().findViewById<LottieAnimationView>(R.id.animationView).apply {
            setAnimation(R.raw.clapping)
        }
    }
}
