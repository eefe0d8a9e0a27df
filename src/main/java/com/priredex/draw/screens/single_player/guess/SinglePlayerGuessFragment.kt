/*
 * Hosts the single-player guessing screen: the layout is inflated in onCreateView, and once the
 * view exists the canvas view from that layout is bound to this fragment as its owner, registered
 * and started in single-player mode.
 */
package com.priredex.draw.screens.single_player.guess

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.priredex.draw.R
import com.priredex.draw.base.BaseFragment
import kotlinx.android.synthetic.main.fragment_singe_player_guess.*

/**
 * Single Player Game Fragment for Guessing
 */

class SinglePlayerGuessFragment : BaseFragment() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ) = inflater.inflate(R.layout.fragment_singe_player_guess, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // These three canvas calls run each time the view is created, in this order, after the
        // superclass setup.
        canvas.observeOwner(this)
        canvas.registerViewModel()
        canvas.startSinglePlayer()
    }

    override fun setupClickListeners() {}

    override fun observeViewModel() {}

}
