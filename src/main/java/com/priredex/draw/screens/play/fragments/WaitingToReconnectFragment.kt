/*
 * Inflates a static layout and nothing more. Its `BaseFragment` hooks for binding, configuration
 * and cache clearing are all empty, so it observes no view model state.
 */
package com.priredex.draw.screens.play.fragments

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.priredex.draw.R
import com.priredex.draw.base.BaseFragment

class WaitingToReconnectFragment : BaseFragment() {

    override fun bindViewModel() {

    }

    override fun onConfigure() {
    }

    override fun clearViewCache() {
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        // `attachToRoot` is false because the fragment manager adds the returned view to
        // `container` itself.
        return inflater.inflate(R.layout.fragment_waiting_to_reconnect, container, false)
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

}
