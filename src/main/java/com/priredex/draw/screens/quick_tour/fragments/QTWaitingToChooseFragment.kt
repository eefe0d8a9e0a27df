/*
 * Shows the quick tour's waiting screen by inflating fragment_q_t_waiting_to_choose_word. Its
 * lifecycle overrides only call through to the base class, and initViews and observeViewModel are
 * empty, so it holds no state, no view-model links and no input handling.
 */
package com.priredex.draw.screens.quick_tour.fragments

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.priredex.draw.R
import com.priredex.draw.base.BaseFragment

class QTWaitingToChooseFragment : BaseFragment() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_q_t_waiting_to_choose_word, container, false)
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun initViews() {

    }

    override fun observeViewModel() {

    }
}
