/*
 * Lists candidate words for the tutorial round and turns a tap into the next phase. When the view
 * is created, the words are copied from the shared GameRoundViewModel into a WordListAdapter.
 * Choosing a word stores it as currentGuess and sets the round state to DRAW, which makes
 * QTGamePlayActivity swap in the drawing fragment.
 */
package com.priredex.draw.screens.quick_tour.fragments

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.priredex.draw.R
import com.priredex.draw.base.BaseFragment
import app.draw.phase.DrawPhase
import app.ui.game.round.GameRoundViewModel
import app.ui.selection.WordListAdapter
import org.koin.androidx.viewmodel.ext.android.sharedViewModel

class QTChooseWordFragment : BaseFragment() {

    /**
     * sharedViewModel returns the host activity's instance, so the state change below reaches the
     * activity's observer.
     */
    private val viewModel: GameRoundViewModel by sharedViewModel()

    private val wordListAdapter: WordListAdapter =
        WordListAdapter({ selectedWord ->
            viewModel.apply {
                // The chosen word is stored before the phase moves on.
                currentGuess = selectedWord
                setRoundState(DrawPhase.DRAW)
            }
        })

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_q_t_choose_word, container, false)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun setupViews() {
    }

    override fun setupListeners() {
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        requireView().findViewById<RecyclerView>(R.id.wordListRv).apply {
            setHasFixedSize(true)
            layoutManager =
                LinearLayoutManager(this@QTChooseWordFragment.context, RecyclerView.VERTICAL, false)
            adapter = wordListAdapter
            // The list is cleared before copying so that a recreated view does not show
            // duplicates; an empty words list gives an empty list on screen.
            wordListAdapter.words.clear()
            wordListAdapter.words.addAll(viewModel.words)
            wordListAdapter.notifyDataSetChanged()
        }
    }
}
